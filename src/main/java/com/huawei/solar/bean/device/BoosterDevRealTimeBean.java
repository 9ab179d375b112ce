/*
 * Turns a bay's real-time reply into a BoosterDevRealTimeData. parseJson finds the object under
 * KEY_DATA and gives its text to Gson, and a caller reads the result through
 * getBoosterDevRealTimeData once parseJson has returned true. The server result arrives separately
 * through setServerRet and is kept beside the data.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * Reply of /devManager/getIntervalSignalData: a bay's real-time data, read from "data".
 */
public class BoosterDevRealTimeBean extends BaseEntity {

    private ServerRet mServerRet;

    private BoosterDevRealTimeData boosterDevRealTimeData;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONObject data = new JSONReader(jsonObject).getJSONObject(KEY_DATA);
        if (data == null) {
            return false;
        }
        // Gson matches keys to field names exactly as they are, so a key missing from data leaves
        // that field null or 0 instead of failing.
        boosterDevRealTimeData = new Gson().fromJson(data.toString(), BoosterDevRealTimeData.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mServerRet = serverRet;
    }

    public ServerRet getServerRet() {
        return mServerRet;
    }

    public BoosterDevRealTimeData getBoosterDevRealTimeData() {
        return boosterDevRealTimeData;
    }
}
