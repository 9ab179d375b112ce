/*
 * Turns one page of the inverter report reply into a list of rows, each pairing a station with
 * that inverter's figures, or builds ten demo rows when simulated data is asked for. Either
 * parseJson or fillSimulationData fills the list that getInverterReportKpiLists returns; before
 * either runs, the getter returns null.
 */
package com.huawei.solar.bean.report;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the inverter report. Like StationReportKpiList, the page sits beside "success"; its
 * "list" elements hold a "station" and a "kpiModel" object.
 */
public class InverterReportKpi extends BaseEntity {

    private static final String KEY_LIST = "list";

    private static final String KEY_STATION = "station";

    private static final String KEY_KPI_MODEL = "kpiModel";

    /**
     * Each parse or demo run replaces this with a new list, so rows from an earlier call never
     * remain.
     */
    private List<InverterReportKpiList> inverterReportKpiLists;

    private ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject o) throws Exception {
        // A null reply gives false and leaves the previous list untouched.
        if (o == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(o);
        Gson gson = new Gson();
        inverterReportKpiLists = new ArrayList<>();
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_LIST);
        // Rows keep the order of the reply's list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONReader reader = new JSONReader(jsonArray.getJSONObject(i));
            // The station and kpiModel objects are turned back into text so that Gson can map them
            // onto the row types by field name.
            StationReportKpiInfo station = gson.fromJson(reader.getJSONObject(KEY_STATION).toString(),
                    StationReportKpiInfo.class);
            InverterModel model = gson.fromJson(reader.getJSONObject(KEY_KPI_MODEL).toString(), InverterModel.class);
            inverterReportKpiLists.add(new InverterReportKpiList(station, model));
        }
        return true;
    }

    /**
     * Ten inverters of one demo station.
     */
    @Override
    public boolean fillSimulationData(Object requestData) {
        inverterReportKpiLists = new ArrayList<>();
        // i runs from 0 to 9, so productPower is 180 + 5i, from 180 to 225.
        for (int i = 0; i < 10; i++) {
            StationReportKpiInfo station = new StationReportKpiInfo();
            station.setStationName("Demo station");
            InverterModel model = new InverterModel();
            model.setdName("Inverter-" + (i + 1));
            model.setInstalledCapacity("50");
            model.setProductPower(String.valueOf(180 + i * 5));
            // The ratio divides that power by the capacity of 50 set above; for i = 3 this gives
            // 195 / 50.0 = 3.9.
            model.setPerpowerRatio(String.valueOf((180 + i * 5) / 50.0));
            inverterReportKpiLists.add(new InverterReportKpiList(station, model));
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        // Keeps the ServerRet as given, with no check.
        mRetCode = ret;
    }

    public List<InverterReportKpiList> getInverterReportKpiLists() {
        return inverterReportKpiLists;
    }
}
