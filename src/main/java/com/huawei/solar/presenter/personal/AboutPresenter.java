/*
 * Asks the model for the server's system version and passes the parsed SystemVersionBean to the
 * About view. In demo mode a simulated bean is passed at once instead, and no request is sent.
 */
package com.huawei.solar.presenter.personal;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.personmanagement.SystemVersionBean;
import com.huawei.solar.model.personal.AboutModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.personal.IAboutView;

/**
 * Presenter of the About screen: fetches the server's system version.
 */
public class AboutPresenter extends BasePresenter<IAboutView, AboutModel> {
    public static final String TAG = AboutPresenter.class.getSimpleName();

    public AboutPresenter() {
        setModel(new AboutModel());
    }

    /**
     * Only a parsed SystemVersionBean reaches the view; a failure leaves the version text as it is.
     */
    public void doGetSystemVersion() {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            SystemVersionBean systemVersionBean = new SystemVersionBean();
            systemVersionBean.fillSimulationData(null);
            // The demo bean is handed over synchronously, before doGetSystemVersion returns.
            view.getSystemVersionData(systemVersionBean);
            return;
        }
        // Only onResponse is overridden, so a network error goes to CommonCallback's default
        // handling and the view is never told.
        model.getSystemVersion(new CommonCallback(SystemVersionBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response != null && view != null) {
                    view.getSystemVersionData(response);
                }
            }
        });
    }
}
