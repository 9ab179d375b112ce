/*
 * Looks up a logger's devices in the local store and asks the server for a device's bind status
 * and its second name, using JSON posts keyed by "esnCode". Both network methods return
 * immediately and hand the response to the caller's Callback, while the local query runs
 * synchronously.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.logger104.database.PntConnectDao;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowSecondMode implements IShowSecondMode {
    public static final String URL_GET_SECOND_NAME = "/pinnetDc/getPnloggerSecondName";
    /**
     * Same path as the bind-status constants in SelectPntMode and StationOperator, so all three
     * reach one endpoint.
     */
    public static final String URL_GET_DEV_STATUS = "/station/isDevBind";
    private final static String TAG = "ShowSecondMode";

    public static final int NO_JOIN = 0;
    public static final int JOIN_NO_STATION = 1;
    public static final int JOIN_STATION = 2;

    @Override
    public void getDeviceStatus(String coId, Callback callback) {
        NetRequest netRequest = NetRequest.getInstance();

        Map<String, String> params = new HashMap<>();
        params.put("esnCode", coId);
        netRequest.asynPostJson(NetRequest.IP + URL_GET_DEV_STATUS, params, callback);

    }

    @Override
    public void getSecondName(String coId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", coId);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_GET_SECOND_NAME, params, callback);
    }

    @Override
    public ArrayList<PntConnectInfoItem> queryDeviceByPntESN(String PntESN) {
        // Filters by the given ESN and by the same "IP::loginName" scope key used in
        // SelectPntMode, so results follow whichever server and account LocalData currently holds.
        ArrayList<PntConnectInfoItem> result = PntConnectDao.getInstance().queryDeviceByPntESN(PntESN,
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        return result;
    }

    @Override
    public void cancelTask(String fromClass) {

    }

    @Override
    public void cancelAllTask() {

    }
}
