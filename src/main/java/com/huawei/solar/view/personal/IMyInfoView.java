package com.huawei.solar.view.personal;

import com.huawei.solar.bean.BaseEntity;

/**
 * View of MyInfoPresenter: the personal-info, password and find-password screens. Every answer
 * arrives in getData, null standing for a failure; the header image upload also reports through
 * uploadResult.
 */
public interface IMyInfoView {

    void requestData();

    void getData(BaseEntity baseEntity);

    void uploadResult(boolean ifSuccess);
}
