/*
 * Requests the system version through the shared NetRequest singleton and lets callers cancel that
 * request by tag.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class AboutModel implements IAboutModel {
    public static final String TAG = AboutModel.class.getSimpleName();
    private NetRequest netRequest = NetRequest.getInstance();

    @SuppressWarnings("unchecked")
    @Override
    public void getSystemVersion(Callback callback) {
        // The empty map sends no request fields, and its raw cast is why unchecked warnings are
        // suppressed.
        netRequest.asynPostJson(NetRequest.IP + URL_GET_SYSTEM_VERSION, (Map) new HashMap(), callback);
    }

    @Override
    public void cancelTask(String tag) {
        netRequest.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Passes the full version URL as the tag, the same string the request above posts to.
        cancelTask(NetRequest.IP + URL_GET_SYSTEM_VERSION);
    }
}
