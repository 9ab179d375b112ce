/*
 * Declares the booster-station device requests: station pages, booster lists, booster device
 * types, device detail, interval signal data and device alarms, each taking parameters and an
 * okhttp Callback. The URL constants are bare paths with no host, and the cancel methods come from
 * BaseModel.
 */
package com.huawei.solar.model.devicemanagement;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public interface IBoosterStationDevModel extends BaseModel {

    //设备列表各入口接口
    String URL_GET_STATION_LIST = "/station/page";
    String URL_GET_BOOSTER_LIST = "/booster/list";
    String URL_GET_BOOSTER_DEVICE_TYPE_LIST = "/signalconf/listBoosteDevTypes";//升压站的设备类型接口

    String URL_GET_DEV_INFO = "/devManager/queryDevDetail";
    String URL_DEV_REAL_TIME_DATA = "/devManager/getIntervalSignalData";
    String URL_DEV_ALARM_DATA = "/devAlarm/queryDevAlarm";


    void requestStationList(Map<String, String> param, Callback callback);

    void requestBoosterList(Map<String, String> param, Callback callback);

    void requestBoosterDeviceTypeList(Map<String, String> param, Callback callback);

    /**
     * Takes HashMap rather than Map, as requestDevRealTimeData does, so implementations must
     * declare the same parameter type.
     */
    void requestDevDetail(HashMap<String, String> param, Callback callback);

    void requestDevRealTimeData(HashMap<String, String> param, Callback callback);

    void requestDevAlarmData(Map<String, String> param, Callback callback);

}
