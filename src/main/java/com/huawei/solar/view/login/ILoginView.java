/*
 * Callbacks that deliver login results, a reset request, and outcomes of fetching a logo and title
 * to the login screen.
 */
package com.huawei.solar.view.login;

import com.huawei.solar.bean.BaseEntity;

public interface ILoginView {

    void loginSuccess();

    void loginFailed(String mes);

    void clear();

    void loginOnlyCreateStationSuccess();

    void getLogoAndTitleSuccess(BaseEntity entity);

    void getLogoAndTitleFailed(String message);
}
