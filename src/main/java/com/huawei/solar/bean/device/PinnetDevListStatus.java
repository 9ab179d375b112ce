/*
 * Parses a device status reply into the id and state pairs that screens read through getList.
 * parseJson passes the "data" array as text to Gson, which replaces the list. fillSimulationData
 * gives no demo data, and setServerRet keeps nothing.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Online state of the devices asked for (/devManager/listDevStatus): "data" lists devId and
 * devRuningStatus (CONNECTED or DISCONNECTED).
 */
public class PinnetDevListStatus extends BaseEntity {

    /**
     * Starts empty, so getList returns an empty list rather than null before any parse or when the
     * reply has no "data" array.
     */
    private List<PinnetDevStatus> list = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONArray array = new JSONReader(jsonObject).getJSONArray(KEY_DATA);
        // A reply without the array keeps the earlier list and still returns true.
        if (array != null) {
            list = new Gson().fromJson(array.toString(), new TypeToken<List<PinnetDevStatus>>() {
            }.getType());
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<PinnetDevStatus> getList() {
        return list;
    }

    /**
     * Gson fills both fields by name. devRuningStatus matches the reply's key as spelled, so
     * renaming the field would leave it null.
     */
    public static class PinnetDevStatus {
        private String devId;
        private String devRuningStatus;

        public String getDevId() {
            return devId;
        }

        public String getDevRuningStatus() {
            return devRuningStatus;
        }
    }
}
