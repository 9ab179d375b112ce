/*
 * Gives a list of ten PatrolItemInfo demo rows. parseJson ignores its JSON argument and calls
 * initDemoData, while fillSimulationData reports failure.
 */
package com.huawei.solar.bean.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PatrolItems extends BaseEntity {

    private List<PatrolItemInfo> patrolItemInfos;

    public List<PatrolItemInfo> getPatrolItemInfos() {
        return patrolItemInfos;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) {
        initDemoData();
        return true;
    }

    /**
     * The list is created on first use and cleared on every call, so repeated calls always leave
     * exactly ten entries.
     */
    public void initDemoData() {
        if (null == patrolItemInfos)
            patrolItemInfos = new ArrayList<>();

        patrolItemInfos.clear();

        for (int i = 0; i < 10; i++) {
            PatrolItemInfo item = new PatrolItemInfo();

            item.setPatrolAddr("山头镇电站");
            item.setPatrolDistance("19.1 km");

            // The non-short-circuit | returns the same result here as ||. Items 2 and 4 are
            // routine and item 6 is regular, which leaves seven defect entries.
            if (i == 2 | i == 4) {
                item.setPatrolType("例行");
                // String concatenation appends the digits: for i = 2, "201701200" + 2 + 2 gives
                // "20170120022" followed by the suffix.
                item.setPatrolName("201701200" + 2 + i + "号例行巡检");
            } else if (i == 6) {
                item.setPatrolType("常规");
                item.setPatrolName("201701200" + 2 + i + "号常规巡检");
            } else {
                item.setPatrolType("缺陷");
                item.setPatrolName("201701200" + 2 + i + "号缺陷单");
            }

            patrolItemInfos.add(item);
        }
    }
}
