/*
 * Supplies one page of online diagnosis results, either from a server reply or from canned
 * samples. parseJson reads total and the list array through JSONReader and Gson, while
 * fillSimulationData builds three sample devices and sets total to their count. Both paths fill
 * the same fields that getDispersionInfos and getTotal return.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.Arrays;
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
        // total is read before the list, so it is already set if reading the list then throws.
        total = reader.getInt("total");
        dispersionInfos = new Gson().fromJson(reader.getJSONArray("list").toString(),
                new TypeToken<List<EquipmentDispersionInfo>>() {
                }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // Three devices: low and high dispersion, and an abnormal one ("null").
        String[] ratios = {"3.5", "12.0", "null"};
        dispersionInfos = new ArrayList<>();
        for (int i = 0; i < ratios.length; i++) {
            EquipmentDispersionInfo info = new EquipmentDispersionInfo();
            // For i = 1 this gives devId "2", station code "16666" and dispersion "12.0"; ids
            // count from 1, while names and codes start from the index 0.
            info.setDevId(String.valueOf(i + 1));
            info.setDeviceName(i + "号设备");
            info.setStationCode(i + "6666");
            info.setStationName(i + "号电站");
            info.setDispersion(ratios[i]);
            // Every sample device gets the same two string readings.
            info.setPvs(Arrays.asList("600.5/8.2", "598.0/8.1"));
            dispersionInfos.add(info);
        }
        total = dispersionInfos.size();
        return true;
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
