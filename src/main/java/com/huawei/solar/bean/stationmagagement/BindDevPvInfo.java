package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The string capacities already set for the asked devices: "data" maps a device id to its total
 * capacity in kW. Devices without capacities are left out.
 */
public class BindDevPvInfo extends BaseEntity {
    private List<String> idList = new ArrayList<>();
    private Map<String, String> map = new HashMap<>();

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                idList.add(id);
                map.put(id, data.getString(id));
            }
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

    public List<String> getIdList() {
        return idList;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
