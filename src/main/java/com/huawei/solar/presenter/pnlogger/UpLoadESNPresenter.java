/*
 * Contract for asking a presenter to look up the child devices under an entered ESN.
 */
package com.huawei.solar.presenter.pnlogger;

public interface UpLoadESNPresenter {
    void requeryDevicePresenter(String editEsn);
}
