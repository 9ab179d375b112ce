/*
 * Implements the ESN lookup by sending the ESN through the shared NetRequest, and cancels it using
 * the same full URL.
 */
package com.huawei.solar.model.stationmanagement;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class NewEquipmentModel implements INewEquipmentModel {
    private NetRequest netRequest = NetRequest.getInstance();

    @Override
    public void getDevByEsnRequest(String szESNNumber , Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("esn", szESNNumber);
        netRequest.asynPostJson(NetRequest.IP + URL_GET_DEV_BY_ESN, (Map) params, callback);
    }

    @Override
    public void cancelTask(String url) {
        netRequest.cancelTagRequest(url);
    }

    @Override
    public void cancelAllTask() {
        // Builds the URL exactly as getDevByEsnRequest does, so a change to the base or the path
        // there must be matched here or cancellation misses the request.
        cancelTask(NetRequest.IP + URL_GET_DEV_BY_ESN);
    }

}
