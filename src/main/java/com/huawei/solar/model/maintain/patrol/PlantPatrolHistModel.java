/*
 * Fetches plant inspection history by posting the parameter map to NetRequest.IP plus the history
 * path. Requests are cancelled through the shared NetRequest, either by tag or through
 * cancelAllRequset.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PlantPatrolHistModel implements IPlantPatrolHistModel {

    NetRequest request = NetRequest.getInstance();

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        request.cancelAllRequset();
    }

    @Override
    public void requestPlantPatrolHistroy(Map<String, String> params, Callback callback) {
        String url = NetRequest.IP + URL_INSPECT_HISTROY;
        request.asynPostJson(url, params, callback);
    }
}
