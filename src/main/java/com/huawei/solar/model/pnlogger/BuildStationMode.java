/*
 * Fetches the list of second-level device types by posting an empty parameter map to a fixed
 * endpoint, through the NetRequest instance taken at construction.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class BuildStationMode implements IBuildStationMode {
    private NetRequest request;
    public static final String URL_GET_SECOND_DEVICE_TYPE = "/signalmodel/queryAllVersions";

    public BuildStationMode() {
        request = NetRequest.getInstance();
    }

    @Override
    public void cancelTask(String url) {
    }

    @Override
    public void cancelAllTask() {
        // Only the one endpoint this class calls is cancelled. cancelTask itself does nothing.
        request.cancelTagRequest(URL_GET_SECOND_DEVICE_TYPE);
    }

    @Override
    public void getSecondDeviceType(Callback callback) {
        // The endpoint takes no parameters, so an empty map is sent rather than null.
        Map<String, String> map = new HashMap<String, String>();
        request.asynPostJson(NetRequest.IP + URL_GET_SECOND_DEVICE_TYPE, map, callback);
    }

}
