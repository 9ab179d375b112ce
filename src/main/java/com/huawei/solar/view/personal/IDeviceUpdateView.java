package com.huawei.solar.view.personal;

import com.huawei.solar.bean.BaseEntity;

import java.io.File;

/**
 * View of DeviceUpdateListPresenter: the upgrade list, details and start result arrive in getData,
 * a downloaded firmware package in getFile; requestFailed gets the server's message, or
 * NetRequest.NETERROR when the server could not be reached.
 */
public interface IDeviceUpdateView {

    void requestData();

    void getData(BaseEntity baseEntity);

    void getFile(File file);

    void requestFailed(String retMsg);
}
