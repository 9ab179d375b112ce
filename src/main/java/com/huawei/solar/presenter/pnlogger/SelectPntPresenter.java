package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.R;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.logger104.utils.PntCommonCallback;
import com.huawei.solar.model.pnlogger.SelectPntMode;
import com.huawei.solar.model.pnlogger.ShowSecondMode;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.pnlogger.ISelectPntView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the list of data loggers not yet connected to a station: lists the ones saved
 * locally and, for the one picked, asks the server whether it is bound: 0 not in the management
 * system, 1 in the system but in no station (the only one that goes on to its connected devices),
 * 2 already connected to a station.
 */
public class SelectPntPresenter extends BasePresenter<ISelectPntView, SelectPntMode> {

    public SelectPntPresenter() {
        setModel(new SelectPntMode());
    }

    public void showLocalPntList() {
        if (view != null) {
            view.showPntList(model.getLocalPntList());
        }
    }

    public void checkPnt(final PntConnectInfoItem item) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            // no request is sent; the simulated reply holds no status
            ToastUtil.showMessage(R.string.get_device_status_error);
            return;
        }
        view.showDialog();
        model.getDeviceStatus(item.getDeviceESN(), new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.dismissDialog();
                }
                ToastUtil.showMessage(R.string.net_error);
            }

            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                view.dismissDialog();
                int status;
                try {
                    status = new JSONObject(response).getInt("data");
                } catch (JSONException e) {
                    ToastUtil.showMessage(R.string.get_device_status_error);
                    return;
                }
                view.getDevBindStatus(status);
                switch (status) {
                    case ShowSecondMode.NO_JOIN:
                        view.scStatusUnConnected();
                        break;
                    case ShowSecondMode.JOIN_NO_STATION:
                        view.showSecondDev(item);
                        break;
                    case ShowSecondMode.JOIN_STATION:
                        view.scStatusBinded();
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onFail(int failCode, String msg) {
                if (view != null) {
                    view.dismissDialog();
                }
                ToastUtil.showMessage(failCode == 0 ? getString(R.string.get_device_status_error) : msg);
            }
        });
    }
}
