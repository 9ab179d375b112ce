/*
 * Declares calls for a collector's status and its second-device names, plus a synchronous lookup
 * of locally stored connection records by collector ESN.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

public interface IShowSecondMode extends BaseModel {
    void getDeviceStatus(String esn, Callback callback);

    void getSecondName(String esn, Callback callback);

    ArrayList<PntConnectInfoItem> queryDeviceByPntESN(String string);
}
