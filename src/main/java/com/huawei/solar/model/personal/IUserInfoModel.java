/*
 * Declares the account calls: reading and editing the profile; changing, recovering and resetting
 * the password; sending mail; looking users up by login name; checking the account and its code;
 * and logging out. Each takes a string map and answers through a Callback.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 个人信息相关的设置请求：资料、密码修改、找回密码与注销.
 */
public interface IUserInfoModel extends BaseModel {

    void requestUserInfo(Map<String, String> props, Callback callback);

    void requestChangeUserInfo(Map<String, String> props, Callback callback);

    void requestChangeUserPassword(Map<String, String> props, Callback callback);

    void requestUserPwdBack(Map<String, String> props, Callback callback);

    void requestUserSendEmail(Map<String, String> props, Callback callback);

    void requestQueryUsersByLoginName(Map<String, String> props, Callback callback);

    void requestValidAccount(Map<String, String> props, Callback callback);

    void requestValidVerCode(Map<String, String> props, Callback callback);

    void requestLoginOut(Map<String, String> props, Callback callback);

    void resetUserPassword(Map<String, String> map, Callback callback);
}
