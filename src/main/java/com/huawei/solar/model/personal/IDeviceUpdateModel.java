/*
 * Declares the device-upgrade requests for list, detail, firmware package download and
 * single-device upgrade, each paired with a relative path.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IDeviceUpdateModel extends BaseModel {

    final String URL_DEVICE_UPDATE_LIST = "/upgrade/listUpgradeDetailByUser";//设备升级（列表）

    final String URL_DEVICE_UPDATE_DETAIL = "/upgrade/getUpgradeDetail" ;//设备升级（详情）

    /**
     * Ends with an open query parameter, so a version ID string appended to it forms the full
     * download path.
     */
    final String URL_DEWNLOAD_PACKAGE = "/upgrade/downloadPackage?devUpVersionID=" ;//设备升级（下载固件包）

    final String URL_UPGRADE = "/upgrade/singleUpgrade";//设备升级

    /**
     * List requests take integer fields, while detail and upgrade requests take long fields.
     */
    void requestDeviceUpdateList(HashMap<String,Integer> map, Callback callback);//设备升级（列表）

    void requestDeviceUpdateDetail(HashMap<String,Long> map, Callback callback);//设备升级（详情）

    void requestDeviceDownloadPackage(String sid, Callback callback);//设备升级（下载固件包）

    void requestDeviceUpdateStatus(HashMap<String,Long> map, Callback callback);//设备升级 （设备升级）

}
