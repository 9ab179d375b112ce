/*
 * Wi-Fi step callbacks: a connected signal and showing the network list with its connection state.
 */
package com.huawei.solar.view.pnlogger;

public interface IConnectWifiView {
    void connectedWifi();
    void showWifiList(boolean isConnected);
}
