package com.huawei.solar.bean.station;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.List;

import org.json.JSONObject;

/**
 * One page of stations with their running state (/station/stationStatusList): "list" of
 * StationStateInfo and "total" beside "success".
 */
public class StationStateListInfo extends BaseEntity {

    private List<StationStateInfo> list;
    private int total;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject);
        total = reader.getInt("total");
        list = new Gson().fromJson(reader.getJSONArray("list").toString(), new TypeToken<List<StationStateInfo>>() {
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

    public List<StationStateInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
