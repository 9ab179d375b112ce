/*
 * Declares the contract for station-status requests: four endpoint paths and one request method
 * per path, each taking string parameters and an OkHttp callback that receives the asynchronous
 * result.
 */
package com.huawei.solar.model.maintain.stationstate;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IStationStateModel extends BaseModel {
/**
 * Paths are relative to the server root and each starts with a slash.
 */
String URL_STATIONSTATELIST="/station/stationStatusList";
    String URL_PERMWPOWRCHART="/station/perMwPowerChart";
    String URL_PERPOWERRATIOCHART="/station/perPowerRatioChart";
    String URL_STATIONCOMPARECURPOWER="/station/stationCompareCurPower";

    void requestStationStateList(Map<String, String> props, Callback callback);
    void requestPerMwPowerChart(Map<String, String> props, Callback callback);
    void requestPerPowerRatioChart(Map<String, String> props, Callback callback);
    void requestStationCompareCurPower(Map<String, String> props, Callback callback);
}
