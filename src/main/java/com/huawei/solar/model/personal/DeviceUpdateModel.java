/*
 * Sends the device upgrade requests through the shared NetRequest. The upgrade list is posted with
 * asynPostJson from an Integer map, and the detail and upgrade status with asynPost from a Long
 * map. The package is fetched with downFile. Every address is NetRequest.IP plus a path constant
 * from the implemented interface.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * 设备升级相关的请求
 */
public class DeviceUpdateModel implements IDeviceUpdateModel {
    public static final String TAG = DeviceUpdateModel.class.getSimpleName();
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestDeviceUpdateList(HashMap<String, Integer> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEVICE_UPDATE_LIST, map, callback);
    }

    @Override
    public void requestDeviceUpdateDetail(HashMap<String, Long> map, Callback callback) {
        request.asynPost(NetRequest.IP + URL_DEVICE_UPDATE_DETAIL, map, callback);
    }

    /**
     * A GET of the package whose version id is appended to the path.
     */
    @Override
    public void requestDeviceDownloadPackage(String sid, Callback callback) {
        request.downFile(NetRequest.IP + URL_DEWNLOAD_PACKAGE + sid, callback);
    }

    @Override
    public void requestDeviceUpdateStatus(HashMap<String, Long> map, Callback callback) {
        request.asynPost(NetRequest.IP + URL_UPGRADE, map, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Covers the list, detail and status requests by their full addresses; the package download is
     * not among them.
     */
    @Override
    public void cancelAllTask() {
        cancelTask(NetRequest.IP + URL_DEVICE_UPDATE_LIST);
        cancelTask(NetRequest.IP + URL_DEVICE_UPDATE_DETAIL);
        cancelTask(NetRequest.IP + URL_UPGRADE);
    }
}
