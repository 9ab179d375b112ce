/*
 * Implemented by ConnectWifiPresenter: toggles the wifi list and reports a wifi connection.
 */
package com.huawei.solar.presenter.pnlogger;

public interface IConnectWifiPresenter {
    void doShowWifiList(boolean isShowWifi);

    void doConnectedWifi();
}
