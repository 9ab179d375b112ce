/*
 * Base callback for text HTTP requests. parseNetworkResponse stores the token from the tokenId
 * header, keeps the request tag for logging and returns the body text, which the library then
 * passes to onResponse. onResponse reads failCode from the body; three groups of codes start a
 * re-login with a matching message and stop there. Every other body goes to the subclass's
 * onSuccess, including bodies that are not JSON or have no failCode. Transport errors reach
 * onFailed through onError.
 */
package com.huawei.solar.bean.common;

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
 * 请求日志打印回调类
 */
public abstract class LogCallBack extends Callback<String>
{

    /**
     * Tag of the last parsed response, used by the log lines in onError and onResponse; if onError
     * runs before any response was parsed on this instance, it logs null.
     */
    private String tag;

    @Override
    public String parseNetworkResponse(Response response, int id)
        throws Exception
    {
        // 刷新tokenId
        LocalData.getInstance().setTokenId(response.header("tokenId"));
        tag = response.request().tag().toString();
        L.d(NetRequest.TAG, "Request: URL: " + tag);
        // An OkHttp body can be read only once, so this string is the only copy onResponse
        // receives.
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id)
    {
        L.e(NetRequest.TAG, "Request " + tag + " error", e);
        onFailed(e);
    }

    @Override
    public void onResponse(String response, int id)
    {
        L.d(NetRequest.TAG, tag + " Response: " + response);
        try
        {
            JSONObject json = new JSONObject(response);
            // A missing failCode or non-JSON text throws JSONException, which is logged below
            // before onSuccess still runs.
            switch (json.getInt("failCode"))
            {
                case 305:
                case 306:
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(
                        MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                    return;
                case 307:
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(
                        MyApplication.getContext().getResources().getString(R.string.other_device_login));
                    return;
                case 405:
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(
                        MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                    return;
            }
        }
        catch (JSONException e)
        {
            L.e(NetRequest.TAG, tag + " Convert to json error ", e);
        }
        onSuccess(response);
    }

    protected abstract void onFailed(Exception e);

    protected abstract void onSuccess(String response);
}
