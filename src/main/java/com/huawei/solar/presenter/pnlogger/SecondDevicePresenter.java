package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.SecondDeviceBean;
import com.huawei.solar.logger104.utils.PntCommonCallback;
import com.huawei.solar.model.pnlogger.SecondDeviceMode;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.pnlogger.ISecondDeviceView;

import org.json.JSONObject;

/**
 * Looks up the devices connected under a data logger. The view gets a SecondDeviceBean with the
 * list, a String to show when the request fails, or Boolean.FALSE when the ESN is not a data
 * logger's (the reply has no device list).
 */
public class SecondDevicePresenter extends BasePresenter<ISecondDeviceView, SecondDeviceMode> {

    public SecondDevicePresenter() {
        setModel(new SecondDeviceMode());
    }

    public void getSecondDevice(String esn) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            SecondDeviceBean bean = new SecondDeviceBean();
            bean.fillSimulationData(null);
            if (view != null) {
                view.getDevice(bean);
            }
            return;
        }
        model.getSecondDevice(esn, new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.getDevice(getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response) {
                SecondDeviceBean bean = new SecondDeviceBean();
                boolean isPnlogger;
                try {
                    isPnlogger = bean.parseJson(new JSONObject(response));
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                if (view != null) {
                    view.getDevice(isPnlogger ? bean : Boolean.FALSE);
                }
            }

            @Override
            protected void onFail(int failCode, String msg) {
                if (view != null) {
                    view.getDevice(msg == null || msg.isEmpty() ? getString(R.string.get_second_dev_failed) : msg);
                }
            }
        });
    }
}
