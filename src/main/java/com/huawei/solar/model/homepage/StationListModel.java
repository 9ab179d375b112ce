package com.huawei.solar.model.homepage;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Requests of the station home: the station list and the stations' positions, the home KPIs (active
 * alarms by level, social contribution, station states) and one station with its weather. Each
 * posts the map as JSON to NetRequest.IP plus its path; the path is also the tag cancelTask takes.
 */
public class StationListModel implements BaseModel {

    public static final String URL_STATION_LIST = "/station/list";

    public static final String URL_STATION_MAP_LIST = "/station/listForMap";

    public static final String URL_REAL_TIME_ALARM_KPI = "/devAlarm/getUserLevMap";

    public static final String URL_SOCIAL_CONTRIBUTION = "/station/socialContribution";

    public static final String URL_STATION_STATUS_ALL = "/station/stationStatusAll";

    public static final String URL_SINGLE_STATION = "/station/getStationInfo";

    public static final String URL_STATION_WEATHER = "/station/weather";

    private NetRequest request = NetRequest.getInstance();

    public void requestStationList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_LIST, params, callback);
    }

    public void requestStationMapList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_MAP_LIST, params, callback);
    }

    public void requestRealTimeAlarmKpi(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REAL_TIME_ALARM_KPI, params, callback);
    }

    /**
     * With a stationCode the figures are that station's; without, the sum of the user's stations.
     */
    public void requestContrDuceKpi(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_SOCIAL_CONTRIBUTION, params, callback);
    }

    public void requestStationStatusAll(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_STATUS_ALL, params, callback);
    }

    public void requestSingleStation(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_SINGLE_STATION, params, callback);
    }

    /**
     * Takes "longitudeLatitude" as "lat:lng".
     */
    public void requestStationWeather(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_WEATHER, params, callback);
    }

    @Override
    public void cancelTask(String url) {
        request.cancelTagRequest(url);
    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(URL_STATION_LIST);
        request.cancelTagRequest(URL_STATION_MAP_LIST);
        request.cancelTagRequest(URL_REAL_TIME_ALARM_KPI);
        request.cancelTagRequest(URL_SOCIAL_CONTRIBUTION);
        request.cancelTagRequest(URL_STATION_STATUS_ALL);
        request.cancelTagRequest(URL_SINGLE_STATION);
        request.cancelTagRequest(URL_STATION_WEATHER);
    }
}
