/*
 * Generic base for request payloads that only holds a private Gson instance.
 */
package com.huawei.solar.bean.common;

import com.google.gson.Gson;

/**
 * 请求发送数据基类
 */
public class RequestMsgBuilder<T>
{
    private Gson gson = new Gson();
}
