/*
 * Callbacks the device picker presenter uses to return device pages and device type data, and to
 * stop loading indicators.
 */
package com.huawei.solar.view.maintaince.defects.picker.device;

import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevTypeListInfo;

import java.util.List;

public interface IDevicePickerView {
    void cancelLoad();

    void loadList(List<DevBean> data);
    void loadDevInfo(DevTypeListInfo devTypeListInfo);
}
