/*
 * Holds one string flag telling whether a device exists, set through setDevExists. parseJson and
 * fillSimulationData both return false without changing it, and setServerRet ignores its argument.
 */
package com.huawei.solar.bean.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class IsDevExists extends BaseEntity{

    private String isDevExists;

    public String isDevExists() {
        return isDevExists;
    }

    public void setDevExists(String devExists) {
        isDevExists = devExists;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object requestBean) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
