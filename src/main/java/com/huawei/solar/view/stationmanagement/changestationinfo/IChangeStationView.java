/*
 * Declares a view contract: getData receives a BaseEntity, requestData takes no arguments.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import com.huawei.solar.bean.BaseEntity;

/**
 * Description: 修改电站信息view
 */
public interface IChangeStationView {
    void getData(BaseEntity baseEntity);

    void requestData();
}
