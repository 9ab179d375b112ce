/*
 * Registers and unregisters push delivery by posting the caller's parameter map as JSON to two
 * endpoints under NetRequest.IP. Responses arrive through the given callback.
 */
package com.huawei.solar.model.push;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PushModel implements IPushModel {
    private NetRequest request;

    public PushModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void registerPush(Map<String, String> param, Callback callback) {
        String url = NetRequest.IP + URL_APP_REGISTER;
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void logOutPush(Map<String, String> param, Callback callback) {
        String url = NetRequest.IP + URL_APP_LOGOUT;
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void cancelTask(String Tag) {

    }

    @Override
    public void cancelAllTask() {
        // Only the register tag is cancelled here, and by its bare path rather than the full URL
        // built in registerPush.
        request.cancelTagRequest(URL_APP_REGISTER);
    }
}
