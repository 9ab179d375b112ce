/*
 * Reads one page of devices. parseJson takes the object under KEY_DATA, keeps its total and has
 * Gson turn its list array into DevBean objects, which getTotal and getList return afterwards.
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
 * A page of devices: "data" holds the total and the "list" of devices.
 */
public class DevList extends BaseEntity {

    private ServerRet mServerRet;

    private int total;

    /**
     * Starts empty, so getList gives an empty list rather than null when the reply has no list
     * array. A parse that finds the array replaces this list instead of adding to it.
     */
    private List<DevBean> list = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONObject data = new JSONReader(jsonObject).getJSONObject(KEY_DATA);
        if (data == null) {
            return false;
        }
        JSONReader reader = new JSONReader(data);
        total = reader.getInt("total");
        JSONArray array = reader.getJSONArray("list");
        if (array != null) {
            // The anonymous TypeToken keeps the element type List<DevBean> at run time, which Gson
            // needs to build DevBean items instead of generic maps.
            list = new Gson().fromJson(array.toString(), new TypeToken<List<DevBean>>() {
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
        mServerRet = serverRet;
    }

    public ServerRet getServerRet() {
        return mServerRet;
    }

    public int getTotal() {
        return total;
    }

    public List<DevBean> getList() {
        return list;
    }
}
