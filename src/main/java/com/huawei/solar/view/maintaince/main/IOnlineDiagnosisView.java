/*
 * Contract for loading and receiving a BaseEntity, with calls that show and dismiss a dialog.
 */
package com.huawei.solar.view.maintaince.main;

import com.huawei.solar.bean.BaseEntity;

public interface IOnlineDiagnosisView {

    void requestData();
    void getData(BaseEntity e);
    void showDialog();
    void dismissDialog();
}
