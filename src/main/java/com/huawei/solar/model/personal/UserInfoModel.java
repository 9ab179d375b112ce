/*
 * Issues every user-account request (profile lookup and update, password recovery and reset, email
 * sending, account and code validation, and logout) as an asynchronous JSON post to the server
 * address plus a fixed path. One NetRequest instance, taken at construction, carries all calls,
 * and each result goes to the caller's callback. cancelAllTask cancels by the same full URL
 * strings the request methods post to.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 个人信息相关的设置请求
 */
public class UserInfoModel implements IUserInfoModel {
    public static final String TAG = UserInfoModel.class.getSimpleName();

    /**
     * Set once in the constructor and shared by every request and cancel method.
     */
    private NetRequest request;
    public UserInfoModel(){
        request = NetRequest.getInstance();
    }

    @Override
    public void requestUserInfo(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/queryUserByid", props, callback);
    }

    @Override
    public void requestChangeUserInfo(Map<String, String> props,
                                      Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/userUpdateInfo", props, callback);
    }

    @Override
    public void requestChangeUserPassword(Map<String, String> props,
                                          Callback callback) {
        // Posts to the same update path as requestChangeUserInfo, so the two differ only in the
        // fields the caller puts in props, and cancelAllTask names that URL once for both.
        request.asynPostJson(NetRequest.IP + "/user/userUpdateInfo",props,callback);

    }

    @Override
    public void requestUserPwdBack(Map<String, String> props,
                                   Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/pwdBack",props,callback);
    }

    @Override
    public void requestUserSendEmail(Map<String, String> props,
                                     Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/sendEmail",props,callback);

    }

    @Override
    public void requestQueryUsersByLoginName(Map<String, String> props,
                                             Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/queryUsersByLoginName",props,callback);

    }


    @Override
    public void requestValidAccount(Map<String, String> props,
                                    Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/validAccount",props,callback);

    }

    @Override
    public void requestValidVerCode(Map<String, String> props,
                                    Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/validVerCode",props,callback);
    }

    @Override
    public void requestLoginOut(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/loginOut",props,callback);
    }

    @Override
    public void resetUserPassword(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/resetPwdBack",map,callback);
    }

    @Override
    public void cancelTask(String tag) {
        // Cancels requests under the given tag; callers pass a full URL string to target one
        // endpoint.
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Cancels by each full URL string, one call per path, so adding a new request method means
        // adding its URL here too.
        request.cancelTagRequest(NetRequest.IP + "/user/checkLogin");
        request.cancelTagRequest(NetRequest.IP + "/user/queryUserByid");
        // This one entry covers both the info-change and password-change requests, which share
        // this path.
        request.cancelTagRequest(NetRequest.IP + "/user/userUpdateInfo");
        request.cancelTagRequest(NetRequest.IP + "/user/pwdBack");
        request.cancelTagRequest(NetRequest.IP + "/user/sendEmail");
        request.cancelTagRequest(NetRequest.IP + "/user/queryUsersByLoginName");
        request.cancelTagRequest(NetRequest.IP + "/user/validAccount");
        request.cancelTagRequest(NetRequest.IP + "/user/validVerCode");
        request.cancelTagRequest(NetRequest.IP + "/user/loginOut");
        request.cancelTagRequest(NetRequest.IP + "/user/resetPwdBack");
    }


}
