/*
 * Declares one request, fetching plant inspection history with a generic Callback, and inherits
 * cancellation from BaseModel.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IPlantPatrolHistModel extends BaseModel {

    String URL_INSPECT_HISTROY = "/inspect/listInspectHistory";

    void requestPlantPatrolHistroy(Map<String, String> params,  final Callback callback);
}
