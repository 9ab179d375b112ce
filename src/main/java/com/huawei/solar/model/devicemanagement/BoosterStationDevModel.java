/*
 * Sends each booster-station device request as a JSON post through the shared NetRequest and
 * cancels those requests by tag. Each request method joins NetRequest.IP with a path constant that
 * the class gets through its interface. cancelAllTask rebuilds the same six URLs to cancel them
 * all.
 */
package com.huawei.solar.model.devicemanagement;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The booster-station device requests: each posts its parameters as JSON to NetRequest.IP plus
 * the interface's path, and the same full URL is the tag to cancel it.
 */
public class BoosterStationDevModel implements IBoosterStationDevModel {
    /**
     * One NetRequest instance, taken when the model is built; the request and cancel calls both go
     * through it.
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestStationList(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_STATION_LIST, param, callback);
    }

    @Override
    public void requestBoosterList(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_BOOSTER_LIST, param, callback);
    }

    @Override
    public void requestBoosterDeviceTypeList(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_BOOSTER_DEVICE_TYPE_LIST, param, callback);
    }

    /**
     * Takes a HashMap here, not a Map, as the interface declares.
     */
    @Override
    public void requestDevDetail(HashMap<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_DEV_INFO, param, callback);
    }

    @Override
    public void requestDevRealTimeData(HashMap<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEV_REAL_TIME_DATA, param, callback);
    }

    @Override
    public void requestDevAlarmData(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEV_ALARM_DATA, param, callback);
    }

    @Override
    public void cancelTask(String url) {
        // The tag is the full URL, so a caller passes NetRequest.IP plus the path, as the request
        // methods build it.
        request.cancelTagRequest(url);
    }

    /**
     * Each request method's URL has to be listed here as well; one added without a matching line
     * is left running by cancelAllTask.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + URL_GET_STATION_LIST);
        request.cancelTagRequest(NetRequest.IP + URL_GET_BOOSTER_LIST);
        request.cancelTagRequest(NetRequest.IP + URL_GET_BOOSTER_DEVICE_TYPE_LIST);
        request.cancelTagRequest(NetRequest.IP + URL_GET_DEV_INFO);
        request.cancelTagRequest(NetRequest.IP + URL_DEV_REAL_TIME_DATA);
        request.cancelTagRequest(NetRequest.IP + URL_DEV_ALARM_DATA);
    }
}
