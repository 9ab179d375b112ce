/*
 * Contract with two methods: requestData starts a load, getData receives a BaseEntity.
 */
package com.huawei.solar.view.maintaince.main;

import com.huawei.solar.bean.BaseEntity;

public interface IStationStateView {

    void requestData();
    void getData(BaseEntity e);

}
