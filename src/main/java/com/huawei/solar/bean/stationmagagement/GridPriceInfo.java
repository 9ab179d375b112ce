/*
 * Reads the domain price from "data" with Gson into a GridPrice. The price stays null when the
 * reply carries no data object.
 */
package com.huawei.solar.bean.stationmagagement;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * The system grid price of a domain (/station/getGridPrice with stationId "system"); null when the
 * domain has none.
 */
public class GridPriceInfo extends BaseEntity {
    private GridPrice gridPrice;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        // optJSONObject returns null both for a missing key and for a value that is not an object,
        // such as JSON null, so either case leads to a null price and not an exception.
        JSONObject data = response.optJSONObject("data");
        // GridPrice has no no-argument constructor, so Gson builds it without running one; price
        // and periods come only from the JSON keys, and absent periods stays null.
        gridPrice = data == null ? null : new Gson().fromJson(data.toString(), GridPrice.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public GridPrice getGridPrice() {
        return gridPrice;
    }
}
