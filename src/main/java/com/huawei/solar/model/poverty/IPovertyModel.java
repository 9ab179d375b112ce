/*
 * Declares the poverty-household list path and the request method that posts a query map to it,
 * with the response delivered through an OkHttp Callback.
 */
package com.huawei.solar.model.poverty;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IPovertyModel extends BaseModel{
        /**
     * 获取贫困户列表
     */
    String URL_POVERTY = "/povertyAll/listPoor";

    /**
     * 请求贫困户列表
     * @param param 查询条件
     * @param commonCallback OkHttp回调
     */
    void requestPovertyList(Map<String, String> param, Callback commonCallback);
}
