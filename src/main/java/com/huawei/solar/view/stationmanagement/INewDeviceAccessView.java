/*
 * View callbacks for setting up data and receiving new device information.
 */
package com.huawei.solar.view.stationmanagement;

import com.huawei.solar.bean.BaseEntity;

public interface INewDeviceAccessView {
    void initData();

    void getNewDeviceInfos(BaseEntity result);
}
