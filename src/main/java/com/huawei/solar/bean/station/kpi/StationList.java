/*
 * Maps one page of the user's stations into StationInfo objects field by field, or builds one demo
 * station, and getStationInfoList returns the result. Only the list inside data is read; total,
 * pageNo and pageSize are not kept.
 */
package com.huawei.solar.bean.station.kpi;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the user's stations: "data" holds {total, pageNo, pageSize, list}, and each entry
 * of "list" becomes a StationInfo with the figures the station list and the map show.
 */
public class StationList extends BaseEntity
{
    private static final String KEY_LIST = "list";

    private static final String KEY_STATION_CODE = "stationCode";

    private static final String KEY_STATION_NAME = "stationName";

    private static final String KEY_PLANT_ADDR = "plantAddr";

    private static final String KEY_INSTALL_CAP = "installCap";

    private static final String KEY_CURRENT_POWER = "currentPower";

    private static final String KEY_CUR_DAY = "curDay";

    private static final String KEY_LATITUDE = "latitude";

    private static final String KEY_LONGITUDE = "longitude";

    private static final String KEY_PIC = "pic";

    /**
     * Null until a parse or the demo runs; each run replaces it with a new list.
     */
    private List<StationInfo> stationInfoList;

    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception
    {
        if (jsonObject == null)
        {
            // A null reply gives false and keeps the previous list.
            return false;
        }
        // Reads two levels down: the page object sits under data, and the stations sit under its
        // list.
        JSONReader data = new JSONReader(new JSONReader(jsonObject).getJSONObject(KEY_DATA));
        JSONArray list = data.getJSONArray(KEY_LIST);
        stationInfoList = new ArrayList<>();
        for (int i = 0; i < list.length(); i++)
        {
            JSONReader item = new JSONReader(list.getJSONObject(i));
            StationInfo stationInfo = new StationInfo();
            // The station code is stored as the StationInfo's sId, so readers of StationInfo find
            // the code there.
            stationInfo.setsId(item.getString(KEY_STATION_CODE));
            stationInfo.setStationName(item.getString(KEY_STATION_NAME));
            stationInfo.setPlantAddr(item.getString(KEY_PLANT_ADDR));
            // Figures are read as doubles, so a capacity sent as 100 is kept as 100.0.
            stationInfo.setInstallCapacity(item.getDouble(KEY_INSTALL_CAP));
            stationInfo.setCurrentPower(item.getDouble(KEY_CURRENT_POWER));
            stationInfo.setCurDay(item.getDouble(KEY_CUR_DAY));
            stationInfo.setLatitude(item.getDouble(KEY_LATITUDE));
            stationInfo.setLongitude(item.getDouble(KEY_LONGITUDE));
            // The picture comes from the key pic and is stored as the station picture.
            stationInfo.setStationPic(item.getString(KEY_PIC));
            stationInfoList.add(stationInfo);
        }
        return true;
    }

    /**
     * One sample station, with the sample figures of StationInfo.
     */
    @Override
    public boolean fillSimulationData(Object requestObj)
    {
        StationInfo stationInfo = new StationInfo();
        // This runs before setsId, so the demo id replaces any id that fillSimulationData set.
        stationInfo.fillSimulationData(null);
        stationInfo.setsId("demo");
        stationInfoList = new ArrayList<>();
        stationInfoList.add(stationInfo);
        // The demo always succeeds, whatever requestObj holds.
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet)
    {
        this.serverRet = serverRet;
    }

    public List<StationInfo> getStationInfoList()
    {
        return stationInfoList;
    }
}
