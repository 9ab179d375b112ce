package com.huawei.solar.model;

/**
 * 业务请求基类Model
 */

public interface BaseModel {

    /**
     * 取消单个请求
     * @param url
     */
    void cancelTask(String url);

    /**
     * 取消所有请求
     */
    void cancelAllTask();

}
