/*
 * Reads one page of station states from a reply, or builds three demo stations, into the list and
 * total that the getters return. parseJson takes total as the reply sends it, while the demo sets
 * total to the list size.
 */
package com.huawei.solar.bean.station;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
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
            // A null reply gives false, and the previous list and total stay as they were.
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
        // Three stations, one in each running state.
        String[] states = {"health", "trouble", "disconnected"};
        list = new ArrayList<>();
        // For i = 0, 1, 2 the codes are 06666, 16666 and 26666, the capacities 1000, 2000 and
        // 3000, the equHours 3.5, 2.5 and 1.5, and the alarm counts 0, 1 and 2.
        for (int i = 0; i < states.length; i++) {
            StationStateInfo station = new StationStateInfo();
            station.setStationCode(i + "6666");
            station.setStationName(i + "号电站");
            station.setStationStatus(states[i]);
            station.setCapacity(1000 * (i + 1));
            // Index 2 is the disconnected state, and it gets 0 for both power values; the others
            // get 600 and 1200.
            station.setRealTimePower(i == 2 ? 0 : 600 * (i + 1));
            station.setPerMWPower(i == 2 ? 0 : 600);
            station.setEquHours(3.5 - i);
            station.setDevAlarm(i);
            list.add(station);
        }
        // Here total is 3.
        total = list.size();
        return true;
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
