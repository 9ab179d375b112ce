/*
 * View contract for to-do tasks: start a data request, receive the returned entity.
 */
package com.huawei.solar.view.maintaince.todotasks;

import com.huawei.solar.bean.BaseEntity;

public interface ITodoTaskView {
    void requestData();
    void getData(BaseEntity baseEntity);
}
