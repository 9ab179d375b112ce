/*
 * Sends the station state list, the two per-station charts and the current-power comparison. Each
 * posts its map through asynPostJson of the shared NetRequest to NetRequest.IP plus a path
 * constant inherited from the interface, and it reports to the caller's Callback.
 */
package com.huawei.solar.model.maintain.stationstate;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 电站状态与电站对比请求
 */
public class StationStateModel implements IStationStateModel {

    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestStationStateList(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATIONSTATELIST, props, callback);
    }

    @Override
    public void requestPerMwPowerChart(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_PERMWPOWRCHART, props, callback);
    }

    @Override
    public void requestPerPowerRatioChart(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_PERPOWERRATIOCHART, props, callback);
    }

    @Override
    public void requestStationCompareCurPower(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATIONCOMPARECURPOWER, props, callback);
    }

    /**
     * The tag goes to cancelTagRequest unchanged.
     */
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Cancels by NetRequest.IP plus path, the same string each request was posted to, for all four
     * requests.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + URL_STATIONSTATELIST);
        request.cancelTagRequest(NetRequest.IP + URL_PERMWPOWRCHART);
        request.cancelTagRequest(NetRequest.IP + URL_PERPOWERRATIOCHART);
        request.cancelTagRequest(NetRequest.IP + URL_STATIONCOMPARECURPOWER);
    }
}
