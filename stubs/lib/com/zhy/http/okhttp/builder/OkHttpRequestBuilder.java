/*
 * Stand-in for okhttputils' request builders (see OkHttpUtils): url, tag, headers, params and id shared by all.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;

    protected Object tag;

    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected final Map<String, String> params = new LinkedHashMap<>();

    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    /** A null value is sent as an empty header, as okhttp refuses null. */
    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return (T) this;
    }

    /**
     * Adds the given pairs to any params already set, and a null map throws here; okhttputils'
     * builders instead replace their params map with the one given.
     */
    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    protected Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }

    public abstract RequestCall build();
}
