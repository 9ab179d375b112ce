/*
 * Declares the single system-version request and the relative path implementations post it to.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface IAboutModel extends BaseModel{
	final String URL_GET_SYSTEM_VERSION = "/enterpriseInfo/getSystemVersion"; //获取系统版本信息
    void getSystemVersion(Callback callback);
}
