/*
 * Declares a lookup of the second-level devices under one ESN, answered asynchronously through a
 * Callback.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 二级设备的Mode
 */
public interface ISecondDeviceMode extends BaseModel {
    void getSecondDevice(String esn, Callback callback);
}
