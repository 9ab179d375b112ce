/*
 * Wraps one YhqLocationBean that callers set and read directly; parseJson and fillSimulationData
 * each return false without filling it, and the status handed to setServerRet is discarded.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class YhqLocationInfo extends BaseEntity {
    private YhqLocationBean yhqLocationBean;

    public YhqLocationBean getYhqLocationBean() {
        return yhqLocationBean;
    }

    public void setYhqLocationBean(YhqLocationBean yhqLocationBean) {
        this.yhqLocationBean = yhqLocationBean;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object resultData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
