package com.huawei.solar.model.report;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.CommonCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Report requests: the power and profit table and chart, the user's domain and station tree, the
 * inverter report and the user's device tree.
 */
public interface IReportModel extends BaseModel {

    void requestKpiList(Map<String, String> param, CommonCallback callback);

    void requestKpiChart(Map<String, String> param, CommonCallback callback);

    void requestQueryUserDomainStaRes(Map<String, String> param, CommonCallback callback);

    void requestInverterReporterData(Map<String, String> param, CommonCallback callback);

    void requestRmListUserDevice(Map<String, String> userMap, Callback commonCallback);
}
