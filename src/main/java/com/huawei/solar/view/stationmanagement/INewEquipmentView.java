/*
 * Callbacks a view implements to receive a DevInfo result and to show or dismiss loading.
 */
package com.huawei.solar.view.stationmanagement;

import com.huawei.solar.bean.stationmagagement.DevInfo;

public interface INewEquipmentView {
    void getDevByEsnResponse(DevInfo result); // 获取设备信息

    void showLoading();//显示loading

    void dismissLoading();//关闭loading
}
