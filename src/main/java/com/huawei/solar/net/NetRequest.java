/*
 * Builds and sends HTTP requests on top of OkHttpUtils and OkHttp for the app's server calls. A
 * lazily created singleton is obtained through getInstance, which also refreshes the static server
 * prefix IP from LocalData. Callers then use one of the sync or async GET, POST, PUT or upload
 * methods. Most of these first run configHeader to attach the session headers, then tag the call
 * with its url so it can be cancelled later. Some methods expect a path and prepend IP themselves,
 * while others expect a complete url, so callers must pick the matching form.
 */
package com.huawei.solar.net;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONStringer;

public class NetRequest {


    public static final String TAG = NetRequest.class.getSimpleName();
    /**
     * Static and shared by every caller; it is only assigned inside getInstance. Methods that
     * prepend it (syncPost, asynPostJsonString, postFileWithParams, getImageURL) see whatever
     * value the last getInstance call stored.
     */
    public static String IP;
    // 网络异常
    public static final String NETERROR = "netError";

    /**
     * Cached result of getEncodeLoginName; it stays null until an encoding succeeds.
     */
    protected static String encodeLoginName;

    /**
     * Holder idiom: the JVM creates INSTANCE only when this class is first touched, that is, on
     * the first getInstance call.
     */
    private static class RequestHolder {
        public static final NetRequest INSTANCE = new NetRequest();
    }

    private NetRequest() {
    }

    public static NetRequest getInstance() {
        if (!"".equals(LocalData.getInstance().getIp()))
            IP = LocalData.getInstance().getProtocol() + LocalData.getInstance().getIp();
        return RequestHolder.INSTANCE;
    }

    /**
     * Blocks the calling thread until the response arrives, so it must not run on the main thread.
     * The url is a path relative to IP, but the tag is the bare path.
     */
    public Response syncPost(String url, String params) throws IOException {
        PostStringBuilder builder = OkHttpUtils.postString().url(IP + url);
        configHeader(builder);
        L.d(TAG, "Method: POST \n" + "url: " + IP + url + " params:" + params);
        return builder.content(params).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(url).build()
                .execute();
    }

    /**
     * Takes a complete url; each args entry becomes a query parameter through addParams.
     */
    public void asynGet(String url, Map<String, String> args, Callback callback) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        configHeader(builder);
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                builder.addParams(entry.getKey(), entry.getValue());
                sb.append("&").append(entry.getKey()).append("?=").append(entry.getValue());
            }
        }
        L.d(TAG, "Method: GET \n" + "url: " + url + sb.toString());
        // Tagging with the url lets OkHttpUtils cancelTag(url) abort this call later.
        builder.tag(url).build().execute(callback);
    }

    /**
     * Deprecated
     */
    @Deprecated
    public void asynPostForm(String url, Map<String, String> args, Callback callback) {
        // Sends args as form fields rather than JSON; the url must be complete.
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        L.d(TAG, "Method: POST \n" + "url: " + url);
        configHeader(builder);
        if (args != null) {
            builder.params(args);
            L.d(TAG, "Params: " + map2String(args));
        }
        builder.tag(url).build().execute(callback);
    }

    /**
     * Serialises args into a flat JSON object of string values, for example {"id":"12"}, and posts
     * it to a complete url.
     */
    public void asynPostJson(String url, Map<String, String> args, Callback callback) {
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        configHeader(builder);
        if (args != null) {
            try {
                JSONStringer jsonStringer = new JSONStringer().object();
                for (Map.Entry<String, String> oneEntry : args.entrySet()) {
                    String key = oneEntry.getKey();
                    String value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                Log.e("http:", "url:" + url + "     params:" + jsonString);
                // Removes every backslash from the serialised text, so a slash that JSONStringer
                // writes as \/ reaches the server as a plain /.
                jsonString = jsonString.replace("\\", "");
                L.d(TAG, "Method: POST \n" + "url: " + url + "\nParams: " + jsonString);
                builder.content(jsonString).mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            L.i("tag", "args can't be empty");
        }
        // Runs even when args is null or serialisation failed; in that case the builder carries no
        // body content.
        builder.tag(url).build().execute(callback);
    }

    /**
     * Same flow as the String overload, but values are written as JSON numbers. For example,
     * {page=1} becomes {"page":1} rather than {"page":"1"}.
     */
    public void asynPostJson(String url, HashMap<String, Integer> args, Callback callback) {
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        configHeader(builder);
        if (args != null) {
            try {
                JSONStringer jsonStringer = new JSONStringer().object();
                for (Map.Entry<String, Integer> oneEntry : args.entrySet()) {
                    String key = oneEntry.getKey();
                    int value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString().replace("\\", "");
                L.d(TAG, "Method: POST \n" + "url: " + url + "\nParams: " + jsonString);
                builder.content(jsonString).mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            L.i("tag", "args can't be empty");
        }
        builder.tag(url).build().execute(callback);
    }

    /**
     * Long-valued variant of asynPostJson, for values such as timestamps that do not fit in an
     * int.
     */
    public void asynPost(String url, HashMap<String, Long> args, Callback callback) {
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        configHeader(builder);
        if (args != null) {
            try {
                JSONStringer jsonStringer = new JSONStringer().object();
                for (Map.Entry<String, Long> oneEntry : args.entrySet()) {
                    String key = oneEntry.getKey();
                    long value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString().replace("\\", "");
                L.d(TAG, "Method: POST \n" + "url: " + url + "\nParams: " + jsonString);
                builder.content(jsonString).mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            L.i("tag", "args can't be empty");
        }
        builder.tag(url).build().execute(callback);
    }

    /**
     * Posts with headers but sets no content or media type.
     */
    public void asynPost(String url, Callback callback) {
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        configHeader(builder);
        L.d(TAG, "Method: POST \n" + "url: " + url);
        builder.tag(url).build().execute(callback);
    }

    /**
     * Posts a caller-built JSON string to IP plus url. The tag is the bare path, not the full
     * address.
     */
    public void asynPostJsonString(@NonNull String url, @NonNull String jString, @NonNull Callback callback) {
        PostStringBuilder builder = OkHttpUtils.postString().url(IP + url);
        configHeader(builder);
        L.d(TAG, "Method: POST \n" + "url: " + IP + url + " params:" + jString);
        builder.content(jString).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(url).build()
                .execute(callback);
    }

    public void asynPostJsonString(@NonNull int id, @NonNull String url, @NonNull String jString,
                                   @NonNull Callback callback) {
        // The id is passed to OkHttpUtils so that a callback shared by several requests can tell
        // them apart. This overload does not call configHeader.
        PostStringBuilder builder = OkHttpUtils.postString().url(IP + url).id(id);
        L.d(TAG, "Method: POST \n" + "url: " + IP + url + " params:" + jString);
        builder.content(jString).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(url).build()
                .execute(callback);
    }

    /**
     * Uploads a file as multipart form data to IP plus url. If callback or file is null, it
     * returns without sending anything and without calling back.
     */
    public void postFileWithParams(String url, File file, Map<String, String> params, Callback callback) {
        if (callback == null || file == null) {
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        configHeader(builder);
        // The form field name depends on the endpoint: paths containing "/user/uploadImg" use
        // "imgFile", and all others use "file".
        if (url.contains("/user/uploadImg")) {
            builder.addFile("imgFile", file.getName(), file).url(IP + url);
        } else {
            builder.addFile("file", file.getName(), file).url(IP + url);
        }
        if (params != null) {
            builder.params(params);
        }
        L.d(TAG, "Post File: \n URL: " + IP + url + " File: " + file.getAbsolutePath()
                + "\nParams: " + map2String(params));
        builder.tag(url).build().execute(callback);
    }

    /**
     * Same upload flow, but the caller chooses the form field name instead of having it derived
     * from the url.
     */
    public void postFileWithParams(String url, String fileName, File file, Map<String, String> params,
                                   Callback callback) {
        if (callback == null || file == null) {
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        configHeader(builder);
        builder.addFile(fileName, file.getName(), file).url(IP + url);
        if (params != null) {
            builder.params(params);
        }
        L.d(TAG, "Post File: \n URL: " + IP + url + " File: " + file.getAbsolutePath()
                + "\nParams: " + map2String(params));
        builder.tag(url).build().execute(callback);
    }

    /**
     * Cancels by the tag IP+url, so it only matches requests whose tag was built the same way.
     */
    public void cancelTagRequest(String url) {
        OkHttpUtils.getInstance().cancelTag(IP + url);
    }

    /**
     * Sends PUT only when args is non-null and serialises cleanly; otherwise no request is made
     * and the callback is never invoked.
     */
    public void asynPut(String url, Map<String, String> args, Callback callback) {
        if (args != null) {
            try {
                JSONStringer jsonStringer = new JSONStringer().object();
                for (Map.Entry<String, String> oneEntry : args.entrySet()) {
                    String key = oneEntry.getKey();
                    String value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                L.d(TAG, "Method: PUT \n" + "url: " + url + "\nParams: " + jsonString);
                // Unlike the POST helpers, this neither strips backslashes nor calls configHeader.
                OkHttpUtils.put().url(url).requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString))
                        .tag(url).build().execute(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("tag", "args can't be empty");
        }
    }

    /**
     * Cancels every queued and running call on the shared OkHttp client's dispatcher, whatever its
     * tag.
     */
    public void cancelAllRequset() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * Takes a complete url and attaches no headers or tag, so cancelTagRequest cannot target this
     * request.
     */
    public void downFile(String url, Callback callback) {
        L.d(TAG, "Get file: " + url);
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * Deprecated
     */
    @Deprecated
    public void downImage(String url, Callback callback) {
        // Tagged with its complete url, without headers.
        OkHttpUtils.get().url(url).tag(url).build().execute(callback);
    }

    // 配置请求头
    private void configHeader(OkHttpRequestBuilder builder) {
        // Every header value is read from LocalData at call time, so a new token or timezone
        // applies to the next request. The Cookie repeats the session values; for example, login
        // "a b", user 7 and token xyz give "loginName=a+b;userId=7;tokenId=xyz".
        if (builder != null) {
            builder.addHeader("tokenId", LocalData.getInstance().getTokenId())// token
                    .addHeader("appDeviceType", "ANDROID").addHeader("language", Utils.getLanguageOther())// 设置国家语言
                    .addHeader("Prefer_Lang", Utils.getLanguageOther())// 设置国家语言
                    .addHeader("Timezone", LocalData.getInstance().getTimezone())
                    .addHeader("buildCode", String.valueOf(Utils.getLocalVersion(MyApplication.getContext())))
                    .addHeader("Cookie",
                            "loginName=" + getEncodeLoginName() + ";userId=" + LocalData.getInstance().getUserId()
                                    + ";tokenId=" + LocalData.getInstance().getTokenId());
        }
    }

    /**
     * URL-encodes the stored login name once and reuses it; later changes to the stored name are
     * not picked up.
     */
    public static String getEncodeLoginName() {
        if (encodeLoginName == null) {
            try {
                encodeLoginName = URLEncoder.encode(LocalData.getInstance().getLoginName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                L.e(TAG, "Encoding login name error ", e);
            }
        }
        return encodeLoginName;
    }

    /**
     * Used only to render params as text for L.d calls; a null map is rendered as "null".
     */
    public static String map2String(Map<String, String> map) {
        Gson mGson = new Gson();
        return mGson.toJson(map);
    }


    /**
     * 请求头拦截器
     */
    public static final Interceptor headerInterceptor = new Interceptor() {
        // Rebuilds every outgoing request with the session headers read at send time. Unlike
        // configHeader, it sets no Timezone or buildCode headers.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            builder.addHeader("tokenId", LocalData.getInstance().getTokenId());
            builder.addHeader("appDeviceType", "ANDROID");
            builder.addHeader("language", Utils.getLanguageOther());// 设置国家语言
            builder.addHeader("Prefer_Lang", Utils.getLanguageOther());// 设置国家语言
            builder.addHeader("Cookie",
                    "loginName=" + NetRequest.getEncodeLoginName() + ";userId=" + LocalData.getInstance().getUserId()
                            + ";tokenId=" + LocalData.getInstance().getTokenId());
            original = builder.build();
            // Passes the rebuilt request, not the original, down the chain so the added headers
            // are actually sent.
            return chain.proceed(original);
        }
    };

    public static boolean checkVaildUrl(String protocol, String url) {
        // HttpUrl.parse returns null when the combined string is not a well-formed http or https
        // URL, which is the case that yields true here.
        HttpUrl httpUrl = HttpUrl.parse(protocol + url);
        return httpUrl == null ? true : false;
    }

    public static boolean checkVaildUrl(String url) {
        // Uses the protocol stored in LocalData as the prefix.
        return checkVaildUrl(LocalData.getInstance().getProtocol(), url);
    }

    public static String getImageURL(String relativeUrl) {
        return IP + "/fileManager/downloadCompleteInmage" + "?fileId=" + relativeUrl + "&serviceId=1";
    }
}
