/*
 * Posts the caller's query map as JSON to the poverty-list endpoint and returns at once, reporting
 * the response through the callback.
 */
package com.huawei.solar.model.poverty;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PovertyModel implements IPovertyModel {
    public static final String TAG = PovertyModel.class.getSimpleName();
    private NetRequest request = NetRequest.getInstance();
    @Override
    public void requestPovertyList(Map<String, String> param, Callback commonCallback) {
        // The full URL is the server prefix NetRequest.IP followed by the path declared in
        // IPovertyModel.
        String povertyListUrl = NetRequest.IP + URL_POVERTY;
        request.asynPostJson(povertyListUrl, param, commonCallback);
    }

    @Override
    public void cancelTask(String url) {

    }

    @Override
    public void cancelAllTask() {

    }
}
