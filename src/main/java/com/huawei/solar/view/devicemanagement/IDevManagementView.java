/*
 * Contract between DevManagementPresenter and device screens: requestData starts loading, getData
 * receives single results, and the three list methods receive history results.
 */
package com.huawei.solar.view.devicemanagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.SignalData;

import java.util.List;

public interface IDevManagementView {

    void requestData();

    void getData(BaseEntity baseEntity);

    void getHistorySignalData(List<DevHistorySignalData> list);
    void getgetHistoryData(List<SignalData> list);
    void getOptHistoryData(List<List<SignalData>> list);
}
