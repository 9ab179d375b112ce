/*
 * Builds a list of DevInfo from the JSON array under "data", one entry per array element in the
 * same order. Each element is handed to DevInfo.parseJson.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevInfoListBean extends BaseEntity{
    private ArrayList<DevInfo> devInfoArrayList;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        // The list is replaced before reading, so a second parse drops earlier entries; if "data"
        // is missing, getJSONArray throws and the list stays empty.
        devInfoArrayList = new ArrayList<>();

        JSONArray jsonArray = response.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            DevInfo devInfo = new DevInfo();
            // The element is added whatever its parseJson returns.
            devInfo.parseJson(jsonArray.getJSONObject(i));
            devInfoArrayList.add(devInfo);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public ArrayList<DevInfo> getData() {
        return devInfoArrayList;
    }

    public void setData(ArrayList<DevInfo> data) {
        this.devInfoArrayList = data;
    }
}
