/*
 * parseJson turns the reply's data array into PntStation objects, one per element in array order,
 * and getData returns that list.
 */
package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's stations from /station/listUserStations; data is the list.
 */
public class PntStationList extends BaseEntity {
    private List<PntStation> data = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // KEY_DATA comes from BaseEntity; the data must be an array of station objects, since
        // getJSONArray and getJSONObject are used on it.
        JSONArray list = new JSONReader(jsonObject).getJSONArray(KEY_DATA);
        // A fresh list on each parse, so parsing twice replaces the stations instead of appending.
        data = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONReader item = new JSONReader(list.getJSONObject(i));
            PntStation station = new PntStation();
            station.setStationCode(item.getString("stationCode"));
            station.setStationName(item.getString("stationName"));
            data.add(station);
        }
        return true;
    }

    public List<PntStation> getData() {
        return data;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
