/*
 * Parses the server's JSON envelope and converts its data field into the type argument the
 * subclass declares. Session failure codes first trigger a re-login with a matching message. Then
 * a true success flag yields the Gson-built result, while a false flag calls onMyError and yields
 * null.
 */
package com.huawei.solar.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MyCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        LocalData.getInstance().setTokenId(response.header("tokenId"));
        String result = response.body().string();
        L.d(NetRequest.TAG, "Request:" + response.request().url().toString() + "\n" + result);

        T resultData = null;
        // The envelope must contain failCode and success; if either is missing, getInt or
        // getBoolean throws out of this method.
        JSONObject jr = new JSONObject(result);
        switch (jr.getInt("failCode")) {
            case 305:
            case 306:
                L.d(NetRequest.TAG, "ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                break;
            case 307:
                L.d(NetRequest.TAG, "ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                break;
            case 405:
                L.d(NetRequest.TAG, "ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                break;
            default:
                break;
        }
        if (jr.getBoolean("success")) {
            Gson gson = new Gson();
            // The data value is read as text and parsed again by Gson against the type found by
            // dataType.
            resultData = gson.fromJson(jr.getString("data"), dataType());
        } else {
            onMyError(jr.getInt("failCode"), jr.getString("message"));
        }

        return resultData;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        L.e(NetRequest.TAG, "Request: " + call.request().url().toString() + e);
    }

    /**
     * No-op hook that subclasses override to react to a false success flag, using the server's
     * code and message.
     */
    public void onMyError(int failCode, String failMessage) {
    }

    private Type dataType() {
        Class<?> cls = getClass();
        // Climbs to the class that directly extends MyCallback, so deeper subclasses still resolve
        // the type. For example, an anonymous new MyCallback<List<Foo>>(){} gives List<Foo>, and a
        // class with no type argument gives Object.
        while (cls.getSuperclass() != MyCallback.class) {
            cls = cls.getSuperclass();
        }
        Type type = cls.getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
