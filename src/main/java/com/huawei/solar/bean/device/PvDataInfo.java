/*
 * Holds one PvData through its accessors. parseJson always returns false and never sets it, so
 * pvData stays null unless setPvData is called.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class PvDataInfo extends BaseEntity{

    private PvData pvData;

    public PvData getPvData() {
        return pvData;
    }

    public void setPvData(PvData pvData) {
        this.pvData = pvData;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object request) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
