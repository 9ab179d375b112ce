package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices connected under a data logger, from /station/getDevByEsn. The reply's data holds the
 * device itself ("dev") and, only when the device is a data logger, its "subDevList".
 */
public class SecondDeviceBean extends BaseEntity {
    private static final String KEY_SUB_DEV_LIST = "subDevList";

    private List<SecondInfo> subDevList = new ArrayList<>();

    /**
     * False when the reply's data has no subDevList, that is when the ESN is not a data logger's.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        JSONReader reader = new JSONReader(jsonObject);
        JSONObject data = reader.getJSONObject(KEY_DATA);
        if (!data.has(KEY_SUB_DEV_LIST)) {
            return false;
        }
        JSONArray list = new JSONReader(data).getJSONArray(KEY_SUB_DEV_LIST);
        subDevList = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONReader item = new JSONReader(list.getJSONObject(i));
            SecondInfo info = new SecondInfo();
            info.setBusiName(item.getString("busiName"));
            info.setEsnCode(item.getString("esnCode"));
            info.setDevTypeId(item.getInt("devTypeId"));
            subDevList.add(info);
        }
        return true;
    }

    public List<SecondInfo> getSubDevList() {
        return subDevList;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
