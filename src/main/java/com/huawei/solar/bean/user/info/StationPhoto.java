/*
 * Holds a list of photo URL strings for a station, storing and returning the list reference
 * exactly as passed to its setter. The BaseEntity hooks do nothing, so parseJson returns false and
 * leaves the list untouched.
 */
package com.huawei.solar.bean.user.info;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.List;

import org.json.JSONObject;

public class StationPhoto extends BaseEntity {

    /**
     *地址
     */
    private List<String> stationPhotoUrl;

    public List<String> getStationPhotoUrl() {
        return stationPhotoUrl;
    }

    public void setStationPhotoUrl(List<String> stationPhotoUrl) {
        this.stationPhotoUrl = stationPhotoUrl;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
