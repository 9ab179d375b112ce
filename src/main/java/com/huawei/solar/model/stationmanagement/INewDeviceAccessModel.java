/*
 * Declares a model that requests the bound-device query path with caller-supplied parameters and
 * reports back through the given callback.
 */
package com.huawei.solar.model.stationmanagement;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface INewDeviceAccessModel extends BaseModel {

    String GET_NEW_DEVICE_INFOS = "/devManager/queryBindDevByUserId";

    void getNewDeviceInfos(HashMap<String, String> params, Callback callBack);

}
