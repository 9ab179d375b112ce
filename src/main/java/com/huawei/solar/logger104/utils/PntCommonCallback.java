package com.huawei.solar.logger104.utils;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of the logger screens' server requests: a reply with "success" true goes whole to
 * onSuccess, any other reply to onFail with its failCode (0 when absent) and message, and a failed
 * request or a reply that is not JSON to onError. failCodes 305, 306, 307 and 405 start a re-login
 * instead, as LogCallBack does.
 */
public abstract class PntCommonCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        LocalData.getInstance().setTokenId(response.header("tokenId"));
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        L.e(NetRequest.TAG, "Request error", e);
        onError(e);
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onError(e);
            return;
        }
        int failCode = json.optInt("failCode", 0);
        switch (failCode) {
            case 305:
            case 306:
                MyApplication.reLogin(getString(R.string.long_time_no_login));
                return;
            case 307:
                MyApplication.reLogin(getString(R.string.other_device_login));
                return;
            case 405:
                MyApplication.reLogin(getString(R.string.infomation_changed));
                return;
            default:
                break;
        }
        if (json.optBoolean("success")) {
            onSuccess(response);
        } else {
            onFail(failCode, json.isNull("message") ? "" : json.optString("message"));
        }
    }

    protected String getString(int resId) {
        return MyApplication.getContext().getString(resId);
    }

    protected abstract void onError(Exception e);

    protected abstract void onSuccess(String response);

    protected abstract void onFail(int failCode, String msg);
}
