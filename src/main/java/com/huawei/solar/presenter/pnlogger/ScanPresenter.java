/*
 * Relays the scan, manual-input and confirm actions straight to the attached IScanView, which
 * carries them out; the presenter keeps no state of its own between calls.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.pnlogger.IScanView;

public class ScanPresenter extends BasePresenter<IScanView, BaseModel> implements IScanPresenter {
    @Override
    public void doScan() {
        view.scan();
    }

    @Override
    public void scanResult() {

    }

    @Override
    public void input() {
        view.input();
    }

    @Override
    public void doOk() {
        view.ok();
    }
}
