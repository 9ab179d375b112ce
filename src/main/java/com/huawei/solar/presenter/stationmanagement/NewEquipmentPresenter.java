/*
 * Fetches one device by ESN through NewEquipmentModel and brackets each lookup with the view's
 * loading indicator. showLoading runs before any work, and dismissLoading runs just before each
 * getDevByEsnResponse call. In demo mode, a simulated DevInfo is returned instead of sending a
 * request.
 */
package com.huawei.solar.presenter.stationmanagement;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.stationmagagement.DevInfo;
import com.huawei.solar.model.stationmanagement.INewEquipmentModel;
import com.huawei.solar.model.stationmanagement.NewEquipmentModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.stationmanagement.INewEquipmentView;

import okhttp3.Call;

/**
 * Looks a scanned device up by its ESN for the new equipment screen.
 */
public class NewEquipmentPresenter extends BasePresenter<INewEquipmentView, INewEquipmentModel> {

    public NewEquipmentPresenter() {
        setModel(new NewEquipmentModel());
    }

    /**
     * The view gets the device, or null when the ESN names none or the request failed.
     */
    public void doGetDevByEsn(String esn) {
        if (view != null) {
            // The indicator is shown even in demo mode, so the simulated path dismisses it too.
            view.showLoading();
        }
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            // The simulated DevInfo goes through the same dismiss-then-respond order as a real
            // reply.
            DevInfo devInfo = new DevInfo();
            devInfo.fillSimulationData(null);
            if (view != null) {
                view.dismissLoading();
                view.getDevByEsnResponse(devInfo);
            }
            return;
        }
        model.getDevByEsnRequest(esn, new CommonCallback(DevInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The toast is shown whether or not the view is still attached.
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.dismissLoading();
                    view.getDevByEsnResponse(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.dismissLoading();
                    // The CommonCallback was built with DevInfo.class, and this cast relies on
                    // that.
                    view.getDevByEsnResponse((DevInfo) response);
                }
            }
        });
    }
}
