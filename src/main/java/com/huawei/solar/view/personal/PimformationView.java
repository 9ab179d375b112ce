/*
 * Callbacks for a view: a BaseEntity on success, an error string on failure.
 */
package com.huawei.solar.view.personal;

import com.huawei.solar.bean.BaseEntity;

public interface PimformationView  {
    void getDataImformationSuccess(BaseEntity baseEntity);
    void getDataImformationFailed(String error);
}
