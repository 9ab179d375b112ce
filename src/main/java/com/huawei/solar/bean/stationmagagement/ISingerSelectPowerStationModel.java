/*
 * Declares the station-management requests, each sent asynchronously with its result delivered to
 * an OkHttp callback. The string constants are the endpoint paths the implementation posts to.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface ISingerSelectPowerStationModel extends BaseModel {

    /**
     * Only this path and URL_STATION_GETBINDINVS get NetRequest.IP put in front by the
     * implementation; the other three are passed to asynPostJsonString as they stand.
     */
    public static final String GET_POWER_STATIONS = "/domain/queryUserDomainStaResWithName";
    String URL_UPDATEBINDDEVS = "/station/updateBindDevs";
    String URL_DEV_SAVE_CAPBYID = "/station/savePvCapacity";
    String URL_STATION_GETBINDINVS = "/station/getBindInvs";
    String URL_GET_STATION_LIST = "/station/page";


    public void getPowerStations(HashMap<String, String> map,Callback callback);

    void requestUpdateBindDev(UpdateStationDeviceReq updateStationDeviceReq, Callback callback);

    void requestSavePvCapacity(SaveDevCapData saveDevCapData, Callback callback);

    void requestBindInvs(HashMap<String, String> map, Callback callback);

    void requestPowerStationInfo(String stationNameSearchParameter, Callback callback);
}
