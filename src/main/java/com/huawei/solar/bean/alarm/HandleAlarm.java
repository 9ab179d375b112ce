/*
 * Result bean for handling or confirming an alarm that holds no data. parseJson returns true,
 * simulation returns false, and setServerRet ignores its argument.
 */
package com.huawei.solar.bean.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * 处理告警-或者确认告警
 */

public class HandleAlarm extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {

        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestBean) {

        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
