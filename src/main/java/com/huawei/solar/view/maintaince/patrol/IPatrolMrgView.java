/*
 * Callbacks that receive fetched inspection objects and inspection tasks as BaseEntity results.
 */
package com.huawei.solar.view.maintaince.patrol;

import com.huawei.solar.bean.BaseEntity;

public interface IPatrolMrgView {
    void getInspectObj(BaseEntity o);
    void getInspectTask(BaseEntity o);
}
