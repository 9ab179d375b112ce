/*
 * Declares PV setup calls: site upload, second-device name lookup, PV data submission and
 * child-device query. It does not extend BaseModel, so it requires no cancel methods.
 */
package com.huawei.solar.model.pnlogger;

import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

public interface IPvOperator {
    void upLoadData(String name, String address, String longitude, String latitude, Callback callback);

    void getSecondName(String esn, Callback callback);

    void setPvData(List<String> data1, List<String> data2, Callback callback);

    void queryChildDevice(String esnCode, Callback callback);
}
