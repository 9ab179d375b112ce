/*
 * Reads the stations that alarms can come from out of a server reply into a list of code and name
 * pairs. parseJson turns the "list" array into StationSource objects by way of Gson.
 */
package com.huawei.solar.bean.alarm;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.List;

import org.json.JSONObject;

/**
 * The stations the user's alarms can come from (/realTimeAlarm/queryStationSource), under "list"
 * beside "success"; the alarm filters offer them.
 */
public class StationSourceInfo extends BaseEntity {

    /**
     * Null until parseJson succeeds.
     */
    private List<StationSource> list;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // The array is turned back into JSON text and read by Gson, which matches stationCode and
        // stationName by field name; the TypeToken subclass carries the List element type.
        list = new Gson().fromJson(new JSONReader(jsonObject).getJSONArray("list").toString(),
                new TypeToken<List<StationSource>>() {
                }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // No simulated data: returns false and leaves list null.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<StationSource> getList() {
        return list;
    }

    public static class StationSource {
        private String stationCode;
        private String stationName;

        public String getStationCode() {
            return stationCode;
        }

        public String getStationName() {
            return stationName;
        }
    }
}
