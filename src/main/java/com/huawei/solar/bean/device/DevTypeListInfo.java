/*
 * Reads the device type list: parseJson takes the array under KEY_DATA and lets Gson turn it into
 * DevType objects of id and name, which getDevTypes hands out.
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
 * The device types the server knows (/signalconf/getDevTypeInfo): "data" is a list of id and name.
 */
public class DevTypeListInfo extends BaseEntity {

    /**
     * Starts empty and is replaced only when an array is found, so a reply without one leaves it
     * as it was.
     */
    private List<DevType> devTypes = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONArray array = new JSONReader(jsonObject).getJSONArray(KEY_DATA);
        // A missing array still yields true.
        if (array != null) {
            devTypes = new Gson().fromJson(array.toString(), new TypeToken<List<DevType>>() {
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

    public List<DevType> getDevTypes() {
        return devTypes;
    }

    public static class DevType {
        /**
         * Gson fills id and name by reflection; there are no setters.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
