package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.List;

import org.json.JSONObject;

/**
 * One page of the online diagnosis list: the devices under "list" and the count of all matching
 * devices under "total", both beside "success".
 */
public class DispersionListInfo extends BaseEntity {

    private List<EquipmentDispersionInfo> dispersionInfos;
    private int total;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject);
        total = reader.getInt("total");
        dispersionInfos = new Gson().fromJson(reader.getJSONArray("list").toString(),
                new TypeToken<List<EquipmentDispersionInfo>>() {
                }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<EquipmentDispersionInfo> getDispersionInfos() {
        return dispersionInfos;
    }

    public int getTotal() {
        return total;
    }
}
