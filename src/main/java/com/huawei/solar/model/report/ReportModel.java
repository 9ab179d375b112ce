/*
 * Sends report queries as JSON posts of the caller's map to paths under NetRequest.IP. They cover
 * KPI lists and charts, inverter KPI data, user domain resources and the user's device list. Each
 * call returns immediately and the response goes to the callback. cancelTask forwards a tag to
 * NetRequest, while cancelAllTask cancels the five report paths by their bare path strings.
 */
package com.huawei.solar.model.report;

import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class ReportModel implements IReportModel {
    NetRequest request;
    /**
     * Each request method declares its own local url, which shadows this field.
     */
    private String url = "";

    public ReportModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestKpiList(Map<String, String> param, CommonCallback callback) {
        String url = NetRequest.IP + "/rm/listKpiList";
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void requestKpiChart(Map<String, String> param, CommonCallback callback) {
        String url = NetRequest.IP + "/rm/listKpiChart";
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void requestQueryUserDomainStaRes(Map<String, String> param, CommonCallback callback) {
        // Same path as StationOperator.URL_DOMAIN_INFO, but here the body is the caller's whole
        // map instead of a body holding only "mdfUserId".
        String url = NetRequest.IP + "/domain/queryUserDomainStaResApp";
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void requestInverterReporterData(Map<String, String> param, CommonCallback callback) {
        String url = NetRequest.IP + "/inverterRm/listInverterKpiList";
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void requestRmListUserDevice(Map<String, String> userMap, Callback commonCallback) {
        String url = NetRequest.IP + "/rm/listUserDevice";
        request.asynPostJson(url, userMap, commonCallback);
    }

    @Override
    public void cancelTask(String Tag) {
        request.cancelTagRequest(Tag);
    }

    @Override
    public void cancelAllTask() {
        // These five strings match the paths the request methods above append to NetRequest.IP, so
        // adding a report request means adding its path here too.
        request.cancelTagRequest("/rm/listKpiList");
        request.cancelTagRequest("/rm/listKpiChart");
        request.cancelTagRequest("/domain/queryUserDomainStaResApp");
        request.cancelTagRequest("/inverterRm/listInverterKpiList");
        request.cancelTagRequest("/rm/listUserDevice");
    }
}
