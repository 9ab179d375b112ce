/*
 * Turns a server reply into a list of StationAlarmInfo objects, or builds ten fixed sample alarms
 * when simulation data is requested instead. parseJson reads the array under the "list" key and
 * copies eleven named fields from each element into a new StationAlarmInfo through its setters.
 * fillSimulationData produces a list of the same shape without reading its argument. The server
 * result is stored separately through setServerRet, and the two getters return whatever the last
 * calls left.
 */
package com.huawei.solar.bean.station;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationAlarmList extends BaseEntity
{
    private static final String TAG = "StationAlarmList";

    private static final String KEY_LIST = "list";

    /**
     * Stays null until parseJson or fillSimulationData runs, and each of those replaces it with a
     * new list rather than appending to it.
     */
    List<StationAlarmInfo> stationAlarmInfoList;

    ServerRet mRetCode;

    private static final String KEY_ID = "id";
    private static final String KEY_DEV_ID = "devId";
    private static final String KEY_STATION_ID = "stationId";
    private static final String KEY_BUSI_CODE = "busiCode";
    private static final String KEY_ALARM_ID = "alarmId";
    private static final String KEY_ALARM_NAME = "alarmName";
    private static final String KEY_DEV_NAME = "devName";
    private static final String KEY_DEV_TYPE_ID = "devTypeId";
    private static final String KEY_HAPPEN_TIME = "happenTime";
    private static final String KEY_RECOVERED_TIME = "recoveredTime";
    private static final String KEY_REPAIR_SUGGESTION = "repairSuggestion";

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object returns false and keeps any earlier list, since the list is only replaced
        // after this check.
        if (jsonObject == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(jsonObject);
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_LIST);
        stationAlarmInfoList = new ArrayList<StationAlarmInfo>();
        // Elements are read in array order, so the list keeps the server's ordering. An empty
        // array gives an empty list and still returns true.
        for (int i = 0; i < jsonArray.length(); ++i) {
            StationAlarmInfo stationAlarmInfo = new StationAlarmInfo();
            JSONReader jsonReader1 = new JSONReader(jsonArray.getJSONObject(i));
            stationAlarmInfo.setId(jsonReader1.getString(KEY_ID));
            stationAlarmInfo.setDevId(jsonReader1.getString(KEY_DEV_ID));
            stationAlarmInfo.setStationId(jsonReader1.getString(KEY_STATION_ID));
            stationAlarmInfo.setBusiCode(jsonReader1.getString(KEY_BUSI_CODE));
            stationAlarmInfo.setAlarmId(jsonReader1.getString(KEY_ALARM_ID));
            stationAlarmInfo.setAlarmName(jsonReader1.getString(KEY_ALARM_NAME));
            stationAlarmInfo.setDevName(jsonReader1.getString(KEY_DEV_NAME));
            stationAlarmInfo.setDevTypeId(jsonReader1.getString(KEY_DEV_TYPE_ID));
            // The two times are read as longs, while every other key is read as a string.
            stationAlarmInfo.setHappenTime(jsonReader1.getLong(KEY_HAPPEN_TIME));
            stationAlarmInfo.setRecoveredTime(jsonReader1.getLong(KEY_RECOVERED_TIME));
            stationAlarmInfo.setRepairSuggestion(jsonReader1.getString(KEY_REPAIR_SUGGESTION));
            stationAlarmInfoList.add(stationAlarmInfo);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        SecureRandom secureRandom = new SecureRandom();
        stationAlarmInfoList = new ArrayList<StationAlarmInfo>();
        // Each row is derived from its index by string concatenation: for i = 3 the id is "39527",
        // the device id is "36666" and the device name starts with "3".
        for (int i = 0; i < 10; ++i ) {
            StationAlarmInfo stationAlarmInfo = new StationAlarmInfo();
            stationAlarmInfo.setId(i + "9527");
            stationAlarmInfo.setDevId(i + "6666");
            stationAlarmInfo.setStationId(i + "1111");
            stationAlarmInfo.setBusiCode(i + "2222");
            stationAlarmInfo.setAlarmId(i + "3333");
            stationAlarmInfo.setAlarmName(i + "号机坏了！");
            stationAlarmInfo.setDevName(i + "号机");
            stationAlarmInfo.setDevTypeId(i + "4444");
            // From the same fixed base, the happen time steps by 30 per row and the recovered time
            // by 60. For i = 2 they are base + 60 and base + 120, and row 0 has both equal to the
            // base.
            stationAlarmInfo.setHappenTime(1487042635 + i * 30);
            stationAlarmInfo.setRecoveredTime(1487042635 + i * 60);
            stationAlarmInfo.setRepairSuggestion(i + "号机重启");

            stationAlarmInfoList.add(stationAlarmInfo);
        }

        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public List<StationAlarmInfo> getStationAlarmInfoList() {
        return stationAlarmInfoList;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        // Before either parse or fill the list is still null and is printed as "null".
        return "StationAlarmList{" +
                "stationAlarmInfoList=" + stationAlarmInfoList +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
