/*
 * Two callbacks for the device-type choice the screen offers.
 */
package com.huawei.solar.view.pnlogger;

public interface ISelectView {
    void selectHuaweiDevice();
    void selectOtherDevice();
}
