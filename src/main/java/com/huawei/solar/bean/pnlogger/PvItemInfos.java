package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The string capacities of the devices under an ESN ("data" of /devPV/queryDevPVCapacity), one
 * object per device.
 */
public class PvItemInfos extends BaseEntity {
    private JSONArray data;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        data = jsonObject.getJSONArray("data");
        return true;
    }

    public JSONArray getData() {
        return data;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
