/*
 * Lists the device screens' server calls as a model that extends BaseModel, so an implementation
 * also meets whatever BaseModel requires. Each call takes its parameters and a callback and
 * returns nothing. Most take a map of names to values, while eight take one string that the caller
 * has composed.
 */
package com.huawei.solar.model.devicemanagement;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Server requests of the device screens; each hands the raw reply to the callback.
 */
public interface IDevManagementModel extends BaseModel {

    void requestDevList(Map<String, String> params, Callback callback);

    void requestGetSignalData(Map<String, String> params, Callback callback);

    /**
     * A string-parameter call: the implementation receives the body already composed, so the
     * caller builds it in the form the server expects.
     */
    void requestSavePVCapacity(String params, Callback callback);

    void requestQueryDevPVCapacity(Map<String, String> params, Callback callback);

    void requestDevType(Map<String, String> params, Callback callback);

    void requestqueryDevHistoryData(Map<String, String> params, Callback callback);

    /**
     * Like requestHouseholdInvParamSet and requestHouseholdInvParamVal, takes its parameters as
     * one string rather than a map.
     */
    void requestHouseholdInvParam(String string, Callback callback);

    void requestDevHistorySingalData(Map<String, String> params, Callback callback);

    void requestDevAlarmData(Map<String, String> params, Callback callback);

    void requestDevDetailData(Map<String, String> params, Callback callback);

    void ruerySmartLoggerInfo(Map<String, String> params, Callback callback);

    void requestPinnetDevList(Map<String, String> params, Callback callback);

    void requestPinnetDevListStatus(Map<String, String> params, Callback callback);

    void rueryTwoPassWordData(Map<String, String> params, Callback callback);

    void rueryRestartData(Map<String, String> params, Callback callback);

    /**
     * This call and the three after it, the module calls and requestGetDevParams, also take one
     * string rather than a map.
     */
    void requestInitModuleOption(String params, Callback callback);

    void requestSaveModule(String params, Callback callback);

    void requestGetDefultModule(String params, Callback callback);

    void requestGetDevParams(String params, Callback callback);

    void requestHouseholdInvParamSet(String string, Callback callback);

    void requestHouseholdInvParamVal(String string, Callback callback);

    /**
     * From here on, every call takes a map again.
     */
    void requestYHQLocation(Map<String, String> params, Callback callback);

    void requestYHQShineng(Map<String, String> params, Callback callback);

    void requestYHQRealTimeData(Map<String, String> params, Callback callback);

    void requestYHQErrorList(Map<String, String> params, Callback callback);

    void requestOptHistoryData(Map<String, String> param, Callback callback);

    void requestRefreshInverter(Map<String, String> param, Callback callback);
}
