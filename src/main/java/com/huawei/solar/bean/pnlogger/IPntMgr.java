/*
 * Declares a manager for logger server requests: relative URL suffixes for four endpoints, init,
 * wait and cancel calls, and one request method per endpoint. Each request takes an Android
 * Handler for its reply and returns a boolean.
 */
package com.huawei.solar.bean.pnlogger;

import android.os.Handler;

public interface IPntMgr {
    /*assetsInfo*/
    String URL_ASSETS_INFO_SUFFIX = "plsc/assetsInfo";

    /*validateStationId*/
    String URL_STATION_VERIFY_SUFFIX = "plsc/validateStations";

    /*newStation*/
    String URL_NEW_STATION_SUFFIX = "plsc/newStationRequest";
    /**
     * 获取电站列表
     */
    String URL_STATION_LIST_SUFFIX = "plsc/stationListInfo";


    void init();

    void waitInitialized();

    /**
     * Declared alongside init and waitInitialized; the request methods carry no per-call cancel,
     * so this is the only stop the interface offers.
     */
    void cancelAllTask();


    /**
     * getAssetsInfo
     */
    boolean requestAssetsInfo(Handler serverID, String snCode);


    /**
     * 获取电站列表
     *
     * @param pageSize  每页显示条目数
     * @param pageIndex 页码
     */
    boolean requestStationListInfo(Handler serverID, final String userName, String keywords,
                                   int pageIndex, int pageSize);


    /**
     * VerifyStationIds
     */
    boolean requestStationVerify(final Handler serverID, final String userName, final String[] stationIds);


    /**
     * newStation
     */
    boolean requestNewStation(Handler serverID, String userName, String stationId, String stationName, String stationAddress, String contact, String phoneNumber);


}
