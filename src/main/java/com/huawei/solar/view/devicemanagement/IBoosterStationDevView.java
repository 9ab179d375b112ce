/*
 * Contract for a booster station device screen: the view starts its request and takes results back
 * as a BaseEntity.
 */
package com.huawei.solar.view.devicemanagement;

import com.huawei.solar.bean.BaseEntity;

public interface IBoosterStationDevView {
    void requestData();

    void getData(BaseEntity baseEntity);
}
