/*
 * Declares the network steps of creating a station. These are listing stations, uploading an
 * image, looking up the user's domain, checking the collector and its child devices, adding the
 * station, and then connecting a result list to a domain. Every call is asynchronous through a
 * Callback. The step order is given only by the comments, not enforced by the types.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.bean.pnlogger.CreateStationArgs;
import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.List;

/**
 * 创建电站步骤的Mode要实现的接口
 */
public interface IStationOperatorMode extends BaseModel {
    void getStationList(Callback callback);

    /**
     * Takes a File, so the image must already exist on the device before upload.
     */
    void uploadStationImg(File file, Callback callback);

    void requestUserDomain(String id, Callback callback);

    //create station 第二步查询采集器状态，
    void getDeviceStatus(int type, String esn, Callback callback);

    //create station 第二步查询扫描ESN的二级设备，
    void queryChildDevice(String esn, Callback callback);

    //add station 第一步添加电站
    void addStation(CreateStationArgs createStationArgs, Callback callback);

    //add station 第二步添加电站
    void connectStation(List<String> result, String domainId, Callback callback);

    void setPvData(List<String> data1, List<String> data2, Callback callback);

    void upLoadData(String name, String address, String longitude, String latitude, Callback callback);
}
