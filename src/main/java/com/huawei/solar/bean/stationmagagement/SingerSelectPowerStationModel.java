/*
 * Sends the station-management requests through the shared NetRequest instance, serializing
 * request objects to JSON with Gson or posting key-value maps directly, and hands each reply to
 * the caller's callback. Cancelling works by URL tag, so a request can only be cancelled by the
 * exact URL string it was sent with.
 */
package com.huawei.solar.bean.stationmagagement;

import com.google.gson.Gson;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.view.stationmanagement.StationManagementListActivity;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class SingerSelectPowerStationModel implements ISingerSelectPowerStationModel {
    public static final String TAG = SingerSelectPowerStationModel.class.getSimpleName();

    NetRequest netRequest;

    public SingerSelectPowerStationModel() {
        // Every model uses the one NetRequest returned by getInstance.
        netRequest = NetRequest.getInstance();
    }

    @Override
    public void getPowerStations(HashMap<String, String> map, Callback callback) {
        // The map is posted to the full IP-prefixed URL, which is also the tag that cancelAllTask
        // cancels.
        netRequest.asynPostJson(NetRequest.IP + GET_POWER_STATIONS, map, callback);

    }

    /**
     * 设备保存绑定
     */
    @Override
    public void requestUpdateBindDev(UpdateStationDeviceReq updateStationDeviceReq, Callback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(updateStationDeviceReq);
        // The request object is sent as a JSON string to the bare path, without NetRequest.IP
        // added here.
        netRequest.asynPostJsonString(URL_UPDATEBINDDEVS, json, callback);
    }

    @Override
    public void requestSavePvCapacity(SaveDevCapData saveDevCapData, Callback callback) {

        Gson gson = new Gson();
        String json = gson.toJson(saveDevCapData);
        netRequest.asynPostJsonString(URL_DEV_SAVE_CAPBYID, json, callback);
    }

    @Override
    public void requestBindInvs(HashMap<String, String> map, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_STATION_GETBINDINVS, map, callback);

    }

    @Override
    public void requestPowerStationInfo(String stationCode, Callback callback) {

        // An activity is created with new only because StationListRequest is a non-static inner
        // class and needs an enclosing instance; the arguments are 1, 1000, a one-element array
        // holding stationCode, and an empty string.
        StationManagementListActivity.StationListRequest stationListRequest = (new StationManagementListActivity()).
                new StationListRequest(1, 1000, new String[]{stationCode}, "");
        Gson gson = new Gson();
        String json = gson.toJson(stationListRequest);

        netRequest.asynPostJsonString(URL_GET_STATION_LIST, json, callback);
    }

    @Override
    public void cancelTask(String url) {
        netRequest.cancelTagRequest(url);
    }

    @Override
    public void cancelAllTask() {
        // Only the power-station request is cancelled; requests tagged with the other endpoints
        // keep running.
        cancelTask(NetRequest.IP + GET_POWER_STATIONS);
    }
}
