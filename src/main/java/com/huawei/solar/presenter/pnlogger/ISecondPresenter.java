/*
 * Declares handling a scan result by type, plus doAddSecond and doNext.
 */
package com.huawei.solar.presenter.pnlogger;

public interface ISecondPresenter {
    void scanResult(int type);

    void doAddSecond();

    void doNext();
}
