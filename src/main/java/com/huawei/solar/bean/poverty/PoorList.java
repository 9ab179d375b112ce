/*
 * parseJson replaces total and list from the reply's data object, while fillSimulationData builds
 * five fixed households instead; both return true, and the getters return whatever the last of
 * them set.
 */
package com.huawei.solar.bean.poverty;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 贫困户列表 (/povertyAll/listPoor): one page of the households a poverty-relief station supports,
 * read from "data" {total, list}.
 */
public class PoorList extends BaseEntity {
    private int total;
    private List<PoorHousehold> list = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        JSONReader data = new JSONReader(new JSONReader(jsonObject).getJSONObject("data"));
        // total is taken as the server reports it and is not compared with how many entries the
        // list holds.
        total = data.getInt("total");
        list = new ArrayList<>();
        JSONArray jsonArray = data.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONReader item = new JSONReader(jsonArray.getJSONObject(i));
            // Income stays text as read; it is not parsed as a number.
            list.add(new PoorHousehold(item.getString("name"), item.getString("stationName"), item.getString("income")));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // i % 2 + 1 alternates the station: i = 1 gives Station 2, i = 2 gives Station 1;
            // incomes run from 2600 for i = 1 to 3000 for i = 5.
            list.add(new PoorHousehold("Household " + i, "Station " + (i % 2 + 1), String.valueOf(2500 + i * 100)));
        }
        // Here total equals the list size, 5.
        total = list.size();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public int getTotal() {
        return total;
    }

    public List<PoorHousehold> getList() {
        return list;
    }

    /**
     * One household: its name, the station that supports it and its yearly income from the station.
     */
    public static class PoorHousehold {
        private String name;
        private String stationName;
        private String income;

        /**
         * No setters, so a household is fixed once built.
         */
        public PoorHousehold(String name, String stationName, String income) {
            this.name = name;
            this.stationName = stationName;
            this.income = income;
        }

        public String getName() {
            return name;
        }

        public String getStationName() {
            return stationName;
        }

        public String getIncome() {
            return income;
        }
    }
}
