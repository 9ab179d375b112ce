package com.huawei.solar.view.personal;

import com.huawei.solar.bean.BaseEntity;

/**
 * View of AboutPresenter: asks for the system version and receives it.
 */
public interface IAboutView {

    void getData();

    void getSystemVersionData(BaseEntity baseEntity);
}
