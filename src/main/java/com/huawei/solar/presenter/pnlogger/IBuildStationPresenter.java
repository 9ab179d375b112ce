/*
 * Declares two actions: showing the unconnected count and loading second device types.
 */
package com.huawei.solar.presenter.pnlogger;

public interface IBuildStationPresenter {
    void doShowUnconnectNum();
    void doGetSecondDeviceType();
}
