/*
 * Declares the single call that requests the available second-level device types, answered through
 * a Callback.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface IBuildStationMode extends BaseModel {
    void getSecondDeviceType(Callback callback);
}
