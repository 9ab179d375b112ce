package com.huawei.solar.model.maintain.alarm;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Real-time alarm requests (list, count, handling, station sources).
 */
public class RealTimeAlarmModel implements IRealTimeAlarmModel {

    NetRequest request = NetRequest.getInstance();

    @Override
    public void requestListRealTimeAlarm(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REALTIMEALAEMLIST, params, callback);
    }

    @Override
    public void requestRealTimeAlarmCount(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REALTIMEALAEMCOUNT, params, callback);
    }

    @Override
    public void requestRealTimeAlarmHandle(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REALTIMEALAEMHANDLE, params, callback);
    }

    @Override
    public void toRequestStationSource(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_SOURCE, params, callback);
    }

    @Override
    public void cancelTask(String url) {
        request.cancelTagRequest(url);
    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(URL_REALTIMEALAEMLIST);
        request.cancelTagRequest(URL_REALTIMEALAEMCOUNT);
        request.cancelTagRequest(URL_REALTIMEALAEMHANDLE);
        request.cancelTagRequest(URL_STATION_SOURCE);
    }
}
