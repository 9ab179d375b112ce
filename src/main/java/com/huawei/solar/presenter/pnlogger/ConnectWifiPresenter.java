/*
 * Passes the wifi-list toggle and the connected event straight to the attached view, and drops
 * both while no view is attached; the model is not touched here.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.pnlogger.IConnectWifiView;

public class ConnectWifiPresenter extends BasePresenter<IConnectWifiView, BaseModel> implements IConnectWifiPresenter {
    @Override
    public void doShowWifiList(boolean isShowWifi) {
        if (view != null) {
            view.showWifiList(isShowWifi);
        }
    }

    @Override
    public void doConnectedWifi() {
        if (view != null) {
            view.connectedWifi();
        }
    }
}
