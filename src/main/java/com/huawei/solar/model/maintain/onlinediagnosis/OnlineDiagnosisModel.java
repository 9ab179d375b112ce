/*
 * Each method posts its map through asynPostJson of the shared NetRequest to NetRequest.IP plus
 * one of the four paths, and the reply reaches the caller's Callback.
 */
package com.huawei.solar.model.maintain.onlinediagnosis;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 在线诊断（离散率）请求：逆变器组串离散率和直流汇流箱离散率，各有列表和按区间统计两种
 */
public class OnlineDiagnosisModel implements BaseModel {

    /**
     * Bare paths: every request method and cancelAllTask put NetRequest.IP in front of them, so a
     * constant changed here changes both the post and its cancel.
     */
    public static final String URL_INV_DISPERSION = "/dispersion/listInverterDispersion";
    public static final String URL_INV_STAT_DISPERSION = "/dispersion/statInverterDispersion";
    public static final String URL_DC_DISPERSION = "/dispersion/listDcDispersion";
    public static final String URL_DC_STAT_DISPERSION = "/dispersion/statDcDispersion";

    private NetRequest request = NetRequest.getInstance();

    public void requestDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_INV_DISPERSION, params, callback);
    }

    public void requestStatDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_INV_STAT_DISPERSION, params, callback);
    }

    public void requestDCDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DC_DISPERSION, params, callback);
    }

    public void requestDCStatDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DC_STAT_DISPERSION, params, callback);
    }

    /**
     * Passes the tag on unchanged; cancelAllTask shows the full-address form it uses for this
     * model's requests.
     */
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + URL_INV_DISPERSION);
        request.cancelTagRequest(NetRequest.IP + URL_INV_STAT_DISPERSION);
        request.cancelTagRequest(NetRequest.IP + URL_DC_DISPERSION);
        request.cancelTagRequest(NetRequest.IP + URL_DC_STAT_DISPERSION);
    }
}
