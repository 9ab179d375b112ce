/*
 * Sends installer registration and verification-code requests as asynchronous JSON posts through
 * the shared NetRequest singleton. Each request goes to its own path under NetRequest.IP, and
 * results are delivered to the caller's callback.
 */
package com.huawei.solar.model.login;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class InstallerRegistratModelIm implements InstallerRegistratModel {
    /**
     * Shared request client that every method here posts and cancels through.
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void doInstallerRegistrat(Map<String, String> params,
                                     Callback callback) {
        request.asynPostJson(NetRequest.IP + "/enroll/submit", params, callback);
    }

    @Override
    public void newInstallerRegister(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/enroll/installerRegister", params, callback);
    }

    /**
     * This asks the server to send a code, and checkUserVercode posts a code back for checking;
     * both pass the caller's map through unchanged.
     */
    @Override
    public void getUserVercode(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/sendVercode", params, callback);
    }

    @Override
    public void checkUserVercode(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/checkVercode", params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Cancels by path-only tags, one for each endpoint this class posts to.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest("/enroll/submit");
        request.cancelTagRequest("/enroll/installerRegister");
        request.cancelTagRequest("/user/sendVercode");
        request.cancelTagRequest("/user/checkVercode");
    }
}
