/*
 * Declares a collector call that uploads a site's name, address and coordinates, all as strings,
 * and reports through an okhttp Callback.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 采集器的API
 */
public interface ESNandNameSiteModel extends BaseModel {
    void upLoadData(String name, String address, String longitude, String latitude, Callback callback);
}
