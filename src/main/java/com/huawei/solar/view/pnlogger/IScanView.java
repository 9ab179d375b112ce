/*
 * Scanning screen actions: manual input, scan, and confirm.
 */
package com.huawei.solar.view.pnlogger;

public interface IScanView {
    void input();
    void scan();
    void ok();
}
