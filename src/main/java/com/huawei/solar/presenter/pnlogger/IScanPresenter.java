/*
 * Implemented by ScanPresenter: scan, scan result, manual input and confirm.
 */
package com.huawei.solar.presenter.pnlogger;

public interface IScanPresenter {
    void doScan();

    void scanResult();

    void input();

    void doOk();
}
