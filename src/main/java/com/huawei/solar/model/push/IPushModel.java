package com.huawei.solar.model.push;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Both paths are relative. PushModel prefixes NetRequest.IP, and register and logout use separate
 * endpoints.
 */
public interface IPushModel extends BaseModel {
    /**
     * 注册推送服務地址
     */
    String URL_APP_REGISTER = "/app/register";
    /**
     * 注銷推送服務地址
     */
    String URL_APP_LOGOUT = "/app/pushLogOut";

    /**
     * 注冊推送服務
     *
     * @param param    輸入參數
     * @param callback 回調函數
     */
    void registerPush(Map<String, String> param, Callback callback);

    /**
     * 注銷推送服務
     *
     * @param param    輸入參數
     * @param callback 回調函數
     */
    void logOutPush(Map<String, String> param, Callback callback);
}
