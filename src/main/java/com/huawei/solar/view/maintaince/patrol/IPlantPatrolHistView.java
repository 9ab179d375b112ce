/*
 * Single callback that receives fetched plant patrol history as a BaseEntity.
 */
package com.huawei.solar.view.maintaince.patrol;

import com.huawei.solar.bean.BaseEntity;

public interface IPlantPatrolHistView {
    void getData(BaseEntity o);
}
