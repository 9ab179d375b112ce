/*
 * Sends the real-time alarm requests: the list, the count, handling alarms and the station source.
 * Each method posts its map through asynPostJson of the shared NetRequest to NetRequest.IP plus a
 * path constant inherited from the interface, and the reply goes to the caller's Callback.
 */
package com.huawei.solar.model.maintain.alarm;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备实时告警请求
 */
public class RealTimeAlarmModel implements IRealTimeAlarmModel {

    private NetRequest request = NetRequest.getInstance();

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

    /**
     * The tag goes to cancelTagRequest unchanged.
     */
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Cancels by the full address, NetRequest.IP plus path, for all four requests this class
     * sends.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + URL_REALTIMEALAEMLIST);
        request.cancelTagRequest(NetRequest.IP + URL_REALTIMEALAEMCOUNT);
        request.cancelTagRequest(NetRequest.IP + URL_REALTIMEALAEMHANDLE);
        request.cancelTagRequest(NetRequest.IP + URL_STATION_SOURCE);
    }
}
