/*
 * Forwards device-management calls to the server. Each request method takes caller-supplied
 * parameters and a Callback and hands them unchanged to one NetRequest call for a fixed endpoint,
 * so results arrive asynchronously through the callback and nothing here parses a response.
 * Map-based methods pass NetRequest.IP plus the path to asynPostJson, or to asynGet for the
 * change-detail query. String-based methods pass a JSON body already built by the caller, and the
 * bare path, to asynPostJsonString. The only state is the NetRequest reference, and cancellation
 * reuses the same IP-plus-path strings through cancelTagRequest.
 */
package com.huawei.solar.model.devicemanagement;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class DevManagementModel implements IDevManagementModel {
    public static final String TAG = DevManagementModel.class.getSimpleName();
    /**
     * Taken from NetRequest.getInstance() when the model is constructed; every request and cancel
     * call in this class goes through this one reference.
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestDevList(Map<String, String> params, Callback callback) {
        // Params are handed over as-is, so any required keys must already be in the map; the
        // callback receives the outcome.
        request.asynPostJson(NetRequest.IP + "/devManager/listDev", params, callback);
    }

    @Override
    public void requestGetSignalData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/getSignalData", params, callback);
    }

    /**
     * The caller supplies the whole JSON body as a string, and the URL is the bare path, unlike
     * the Map variants which prepend NetRequest.IP.
     */
    @Override
    public void requestSavePVCapacity(String params, Callback callback) {
        request.asynPostJsonString("/devPV/savePVCapacity", params, callback);
    }

    @Override
    public void requestQueryDevPVCapacity(Map<String, String> params, Callback callback) {
        // The Map counterpart of the save call above: it reads capacity rather than writing it,
        // and takes key/value params instead of a JSON string.
        request.asynPostJson(NetRequest.IP + "/devPV/queryDevPVCapacity", params, callback);
    }

    @Override
    public void requestDevType(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/signalconf/getDevTypeInfo", params, callback);
    }

    @Override
    public void requestqueryDevHistoryData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/queryDevHistoryData", params, callback);
    }

    @Override
    public void requestHouseholdInvParam(String string, Callback callback) {
        // Same string-body pattern as requestSavePVCapacity: the bare path is passed, with no
        // NetRequest.IP prefix.
        request.asynPostJsonString("/devManager/householdInvParam", string, callback);
    }

    @Override
    public void requestDevHistorySingalData(Map<String, String> params, Callback callback) {
        // Despite the DevHistory name, this posts to the signalconf unified-signals endpoint, not
        // /devManager/queryDevHistoryData.
        request.asynPostJson(NetRequest.IP + "/signalconf/queryDevUnifiedSignals", params, callback);
    }

    @Override
    public void requestDevAlarmData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devAlarm/queryDevAlarm", params, callback);
    }

    /**
     * Hits the same getDevParamVal endpoint as requestHouseholdInvParamVal, but with Map params
     * and an IP-prefixed URL instead of a prebuilt JSON string.
     */
    public void requestDevParamsVal(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/getDevParamVal", params, callback);
    }

    public void requestDevChangeDetail(Map<String, String> params, Callback callback) {
        // The only GET in this class; params go to asynGet instead of being posted as a JSON body.
        request.asynGet(NetRequest.IP + "/devManager/queryDevChangeDetail", params, callback);
    }

    public void requestDevChange(Map<String, String> params, Callback callback) {
        // cancelAllTask does not list this endpoint, so a pending devChange request keeps running
        // after it is called.
        request.asynPostJson(NetRequest.IP + "/devManager/devChange", params, callback);
    }

    @Override
    public void requestDevDetailData(Map<String, String> params, Callback callback) {
        // cancelAllTask does not list queryDevDetail either; only cancelTask with this exact URL
        // string targets it.
        request.asynPostJson(NetRequest.IP + "/devManager/queryDevDetail", params, callback);
    }

    @Override
    public void ruerySmartLoggerInfo(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/querySmartLoggerInfo", params, callback);
    }

    @Override
    public void requestPinnetDevList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/queryHangingDeviceByParentId", params, callback);

    }

    @Override
    public void requestPinnetDevListStatus(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/listDevStatus", params, callback);
    }

    @Override
    public void rueryTwoPassWordData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/secondAuth", params, callback);
    }

    @Override
    public void rueryRestartData(Map<String, String> params, Callback callback) {
        // Triggers a remote reset. Its cancel tag sits next to /user/secondAuth in cancelAllTask,
        // the call made by rueryTwoPassWordData.
        request.asynPostJson(NetRequest.IP + "/pinnetDc/remoteReset", params, callback);
    }

    @Override
    public void requestInitModuleOption(String params, Callback callback) {
        // This and the two methods after it form the PV-module group; each has a matching entry in
        // cancelAllTask.
        request.asynPostJsonString("/devManager/initModuleOptions", params, callback);
    }

    @Override
    public void requestSaveModule(String params, Callback callback) {
        request.asynPostJsonString("/devManager/savePvModule", params, callback);
    }

    @Override
    public void requestGetDefultModule(String params, Callback callback) {
        request.asynPostJsonString("/devManager/getDefaultModule", params, callback);
    }

    @Override
    public void requestGetDevParams(String params, Callback callback) {
        request.asynPostJsonString("/devManager/getDevParams", params, callback);
    }

    @Override
    public void requestHouseholdInvParamSet(String string, Callback callback) {
        request.asynPostJsonString("/devManager/devParamSet", string, callback);
    }

    @Override
    public void requestHouseholdInvParamVal(String string, Callback callback) {
        // Posts a caller-built JSON string to getDevParamVal; see requestDevParamsVal for the
        // Map-based form of the same endpoint.
        request.asynPostJsonString("/devManager/getDevParamVal", string, callback);
    }

    @Override
    public void requestYHQLocation(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/optLocation", params, callback);
    }

    @Override
    public void requestYHQShineng(Map<String, String> params, Callback callback) {
        // Enables or disables optimizers; the enable/disable choice is carried in params, and
        // nothing here checks it.
        request.asynPostJson(NetRequest.IP + "/devManager/optEnable", params, callback);

    }

    @Override
    public void requestYHQRealTimeData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/getDevsSignalData", params, callback);
    }

    @Override
    public void requestYHQErrorList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/optFaultList", params, callback);
    }

    @Override
    public void requestOptHistoryData(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/queryOptHistoryData", param, callback);
    }

    @Override
    public void requestRefreshInverter(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/dpu/refreshInverter", param, callback);
    }

    @Override
    public void cancelTask(String url) {
        // The url goes straight to cancelTagRequest. cancelAllTask calls it with NetRequest.IP
        // plus a path, the same string the Map-based methods use as their URL.
        request.cancelTagRequest(url);
    }

    public void requestStationList(Map<String, String> param, Callback callback) {
        // Uses the same /station/page path that IBoosterStationDevModel declares as
        // URL_GET_STATION_LIST, here with the IP prefix.
        request.asynPostJson(NetRequest.IP + "/station/page", param, callback);
    }

    /**
     * Cancels a fixed list of IP-plus-path tags. queryDevAlarm, queryDevDetail, devChange,
     * queryDevChangeDetail and /station/page are not in the list, so requests to them are left
     * running, and any new endpoint must be added here to be covered.
     */
    @Override
    public void cancelAllTask() {
        //设备列表
        request.cancelTagRequest(NetRequest.IP + "/devManager/listDev");
        //获取设备信号值
        request.cancelTagRequest(NetRequest.IP + "/devManager/getSignalData");
        //保存光伏设备容量
        request.cancelTagRequest(NetRequest.IP + "/devPV/savePVCapacity");
        //查询光伏设备容量
        request.cancelTagRequest(NetRequest.IP + "/devPV/queryDevPVCapacity");

        //获取设备类型信息
        request.cancelTagRequest(NetRequest.IP + "/signalconf/getDevTypeInfo");
        //查询设备历史数据
        request.cancelTagRequest(NetRequest.IP + "/devManager/queryDevHistoryData");

        //获取逆变器参数信息
        request.cancelTagRequest(NetRequest.IP + "/devManager/householdInvParam");

        //查询历史曲线数据
        request.cancelTagRequest(NetRequest.IP + "/signalconf/queryDevUnifiedSignals");

        //查询smartLogger 资产信息
        request.cancelTagRequest(NetRequest.IP + "/devManager/querySmartLoggerInfo");

        //获取初始化组件选择/devManager/initModuleOptions
        request.cancelTagRequest(NetRequest.IP + "/devManager/initModuleOptions");
        //保存PV模块
        request.cancelTagRequest(NetRequest.IP + "/devManager/savePvModule");
        //获取默认选中的组件型号
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDefaultModule");


        //远程重启
        request.cancelTagRequest(NetRequest.IP + "/pinnetDc/remoteReset");

        //二次权限
        request.cancelTagRequest(NetRequest.IP + "/user/secondAuth");


        /*************光伏优化器***********/

        //查询挂载的下级设备列表
        request.cancelTagRequest(NetRequest.IP + "/devManager/queryHangingDeviceByParentId");

        //查询设备状态列表
        request.cancelTagRequest(NetRequest.IP + "/devManager/listDevStatus");

        /**
         *  户用逆变器
         * */
        //查询可呼叫的参数列表
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDevParams");

        //设备参数呼叫
        request.cancelTagRequest(NetRequest.IP + "/devManager/devParamSet");

        //查询设备参数值
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDevParamVal");
        //优化器定位
        request.cancelTagRequest(NetRequest.IP + "/devManager/optLocation");
        //优化器启用/停用
        request.cancelTagRequest(NetRequest.IP + "/devManager/optEnable");

        //光伏优化器实时数据
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDevsSignalData");

        //优化器故障列表
        request.cancelTagRequest(NetRequest.IP + "/devManager/optFaultList");

        //优化器信号值历史曲线
        request.cancelTagRequest(NetRequest.IP + "/devManager/queryOptHistoryData");


        //刷新逆变器
        request.cancelTagRequest(NetRequest.IP + "/dpu/refreshInverter");
    }


}
