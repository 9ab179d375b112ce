/*
 * Looks up the second-level devices under an ESN by posting {"esn": esn} to NetRequest.IP plus a
 * fixed path.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class SecondDeviceMode implements ISecondDeviceMode {
    /**
     * A package-private instance field rather than a constant. It is appended to NetRequest.IP for
     * each lookup.
     */
    String URL_GET_SECOND_DEVICE = "/station/getDevByEsn";

    @Override
    public void getSecondDevice(String esn, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esn", esn);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_GET_SECOND_DEVICE, params, callback);
    }

    /**
     * Both cancel methods are empty, so a started lookup cannot be cancelled through this model.
     */
    @Override
    public void cancelTask(String url) {
    }

    @Override
    public void cancelAllTask() {
    }

}
