/*
 * Forwards the user's choice between the two device kinds to the matching select call on the
 * attached view, and ignores the choice while no view is attached; no model call is made.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.pnlogger.ISelectView;

public class SelectPresenter extends BasePresenter<ISelectView, BaseModel> implements ISelctPresenter {

    @Override
    public void doSelectHuaweiDevice() {
        if (view != null) {
            view.selectHuaweiDevice();
        }
    }

    @Override
    public void doSelectOtherDevice() {
        if (view != null) {
            view.selectOtherDevice();
        }
    }
}
