/*
 * Declares the registration calls; each takes a string map of parameters and answers through a
 * Callback, and BaseModel adds the two cancel methods.
 */
package com.huawei.solar.model.login;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 安装商注册请求接口：验证码的获取与校验，以及注册提交.
 */
public interface InstallerRegistratModel extends BaseModel {

    void doInstallerRegistrat(Map<String, String> params, Callback callback);

    void newInstallerRegister(Map<String, String> params, Callback callback);

    void getUserVercode(Map<String, String> params, Callback callback);

    void checkUserVercode(Map<String, String> params, Callback callback);
}
