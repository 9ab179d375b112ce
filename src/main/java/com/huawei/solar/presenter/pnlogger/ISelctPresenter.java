/*
 * Implemented by SelectPresenter; each method picks one of two device kinds.
 */
package com.huawei.solar.presenter.pnlogger;

public interface ISelctPresenter {
    void doSelectHuaweiDevice();

    void doSelectOtherDevice();
}
