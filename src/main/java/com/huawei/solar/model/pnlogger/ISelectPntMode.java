/*
 * Declares collector-selection calls: a synchronous read of locally stored connection records plus
 * two network calls answered through callbacks.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

public interface ISelectPntMode extends BaseModel {
    /**
     * Interface fields are implicitly static and final, so this is one shared NetRequest fetched
     * when the interface is initialized.
     */
    NetRequest request = NetRequest.getInstance();

    List<PntConnectInfoItem> getLocalPntList();

    void getSecondDeviceList(String url, CommonCallback callback);

    void getDeviceStatus(String esn, Callback callback);

}
