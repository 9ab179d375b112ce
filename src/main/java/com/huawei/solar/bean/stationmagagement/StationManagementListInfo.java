/*
 * Maps the /station/page reply onto StationManegementList through Gson. The list stays null until
 * parseJson has run with a non-null reply, and a reply Gson cannot map throws out of parseJson.
 */
package com.huawei.solar.bean.stationmagagement;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * The station management list reply, mapped whole onto StationManegementList.
 */
public class StationManagementListInfo extends BaseEntity {
    private StationManegementList stationManegementList;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        // The whole reply goes in, not just "data", because StationManegementList mirrors the top
        // level with its own data field.
        stationManegementList = new Gson().fromJson(response.toString(), StationManegementList.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public StationManegementList getStationManegementList() {
        return stationManegementList;
    }
}
