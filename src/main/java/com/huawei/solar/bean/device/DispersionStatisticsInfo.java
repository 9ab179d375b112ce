/*
 * Holds an array of integer dispersion values. parseJson fills it from the JSON array under
 * "dispersion", and fillSimulationData fills it with six random values instead. The server result
 * is stored separately through setServerRet and has no effect on the array.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

public class DispersionStatisticsInfo extends BaseEntity {
    public static final String TAG = "DispersionStatisticsInfo";
    public static final String KEY_DISPERSION = "dispersion";
    private int[] dispersions;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (null == jsonObject) {
            return false;
        }
        JSONReader root = new JSONReader(jsonObject);
        JSONArray array = root.getJSONArray(KEY_DISPERSION);
        // A fresh array sized to the JSON array replaces any earlier contents, so an empty JSON
        // array gives a zero-length result.
        dispersions = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // getInt throws JSONException for an element it cannot convert to int. That exception
            // leaves parseJson through its throws clause.
            dispersions[i] = array.getInt(i);
        }

        return true;
    }

    @Override
    public boolean fillSimulationData(Object request) {
        // Six random values in [0, 100)
        dispersions = new int[6];
        for (int i = 0; i < 6; i++) {
            dispersions[i] = new SecureRandom().nextInt(100);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    /**
     * Returns the internal array itself, so changes a caller makes are seen by this object.
     */
    public int[] getDispersions() {
        return dispersions;
    }

    public void setDispersions(int[] dispersions) {
        this.dispersions = dispersions;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }
}
