package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * Result of a logger setting sent through the server (settings, version rollback): whether it
 * was applied, and the failCode of a refused one.
 */
public class BErrorInfo extends BaseEntity {
    private int failCode;

    @Override
    public void preParse(JSONObject jsonObject) throws Exception {
        failCode = jsonObject.optInt("failCode");
        super.preParse(jsonObject);
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return true;
    }

    public int getFailCode() {
        return failCode;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
