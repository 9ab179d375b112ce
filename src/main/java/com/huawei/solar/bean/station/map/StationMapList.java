/*
 * Builds the list of station positions from a server reply. parseJson walks the "data" array and
 * turns each object into a StationForMapInfo, while fillSimulationData supplies an empty list.
 * getStationMapLists returns null until one of the two has run, and each run replaces the list
 * rather than adding to it.
 */
package com.huawei.solar.bean.station.map;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The positions of all the user's stations, one StationForMapInfo per entry of the "data" array
 * ({stationCode, latitude, longitude}).
 */
public class StationMapList extends BaseEntity
{
    private static final String KEY_STATION_CODE = "stationCode";

    private static final String KEY_LATITUDE = "latitude";

    private static final String KEY_LONGITUDE = "longitude";

    private List<StationForMapInfo> stationMapLists;

    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception
    {
        // A null reply returns false before any state changes, so a list built earlier stays in
        // place.
        if (jsonObject == null)
        {
            return false;
        }
        // KEY_DATA is inherited from BaseEntity; the entries are read in array order, so the list
        // keeps the server's order.
        JSONArray array = new JSONReader(jsonObject).getJSONArray(KEY_DATA);
        // A fresh list on every parse, so parsing a second reply does not duplicate entries.
        stationMapLists = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONReader item = new JSONReader(array.getJSONObject(i));
            // Each entry gives its code, latitude and longitude in the constructor's order.
            stationMapLists.add(new StationForMapInfo(item.getString(KEY_STATION_CODE), item.getDouble(KEY_LATITUDE),
                    item.getDouble(KEY_LONGITUDE)));
        }
        return true;
    }

    /**
     * No positions: the stations keep the coordinates of the station list.
     */
    @Override
    public boolean fillSimulationData(Object requestObj)
    {
        // Empty rather than null, so a caller can loop over the result with no null check.
        stationMapLists = new ArrayList<>();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet)
    {
        this.serverRet = serverRet;
    }

    public List<StationForMapInfo> getStationMapLists()
    {
        return stationMapLists;
    }
}
