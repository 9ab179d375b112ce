/*
 * Declares a model that looks up a device by its ESN string, along with the server path that
 * lookup uses.
 */
package com.huawei.solar.model.stationmanagement;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface INewEquipmentModel extends BaseModel {
    String URL_GET_DEV_BY_ESN = "/station/getDevByEsn";

    void getDevByEsnRequest(String szESNNumber , Callback callback);
}
