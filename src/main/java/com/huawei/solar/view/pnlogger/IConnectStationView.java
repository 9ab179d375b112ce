/*
 * Connect-station callbacks: progress dialog control and per-station connect success or failure by
 * id and name.
 */
package com.huawei.solar.view.pnlogger;

public interface IConnectStationView {
    void showDialog();
    void dismissDialog();
    void connectSuccess(String id, String name);
    void connectFail(String id, String name);
}
