/*
 * StationInfo subtype that hands parsing and simulation to the parent.
 */
package com.huawei.solar.bean.station.kpi;

import org.json.JSONObject;

public class StatinInfoForList extends StationInfo {


    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // The parent's result is dropped, so this returns true even for null json.
        super.parseJson(json);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object bodyes) {
        super.fillSimulationData(bodyes);
        return true;
    }

}
