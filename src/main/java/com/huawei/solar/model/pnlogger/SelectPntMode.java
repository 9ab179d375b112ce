/*
 * Reads locally stored connection entries scoped to the current server and login, and asks the
 * server for a logger's secondary devices and for a device's bind status. The local read runs
 * synchronously through PntConnectDao. The network calls return at once and deliver their results
 * only through the supplied callback.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.logger104.database.PntConnectDao;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPntMode implements ISelectPntMode {
    public static final String URL_GET_SECOND_DEVICE = "/station/getDevByEsn";
    public static final String URL_GET_DEV_STATUS = "/station/isDevBind";

    @Override
    public List<PntConnectInfoItem> getLocalPntList() {
        List<PntConnectInfoItem> pntConnectInfoItemList = null;
        // The scope key joins the stored IP and login name with "::", as in "host::user", so
        // entries saved under another host or account are not returned; the first argument 0 goes
        // to the DAO as given.
        pntConnectInfoItemList = PntConnectDao.getInstance().queryPntInfo(0,
            LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        System.out.println("size:" + pntConnectInfoItemList.size());
        return pntConnectInfoItemList;
    }

    @Override
    public void getSecondDeviceList(String loggerEsn, CommonCallback callback) {
        NetRequest netRequest = NetRequest.getInstance();

        Map<String, String> params = new HashMap<>();

        params.put("esn", loggerEsn);
        // Sent as a form post with the key "esn", unlike getDeviceStatus below, which posts JSON
        // keyed by "esnCode"; the full URL is NetRequest.IP followed by the path.
        netRequest.asynPostForm(NetRequest.IP + URL_GET_SECOND_DEVICE, params, callback);
    }

    @Override
    public void cancelTask(String url) {

    }

    @Override
    public void cancelAllTask() {

    }

    @Override
    public void getDeviceStatus(String coId, Callback callback) {
        NetRequest netRequest = NetRequest.getInstance();

        Map<String, String> params = new HashMap<>();
        params.put("esnCode", coId);
        netRequest.asynPostJson(NetRequest.IP + URL_GET_DEV_STATUS, params, callback);
    }
}
