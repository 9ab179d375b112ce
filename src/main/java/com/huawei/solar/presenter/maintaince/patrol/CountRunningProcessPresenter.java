/*
 * This presenter makes a single request. In demo mode the simulated counts go straight to the
 * view; otherwise the shared PatrolModel sends the request, and the callback passes the parsed
 * bean, or null after a network error, to getData.
 */
package com.huawei.solar.presenter.maintaince.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.patrol.CountRunningProcessInfo;
import com.huawei.solar.model.maintain.patrol.PatrolModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.homepage.station.IStationView;

import java.util.Map;

import okhttp3.Call;

/**
 * 运行中的消缺和巡检流程数（CountRunningProcessInfo），给运维首页的移动运维计数；失败时 getData(null)。
 */
public class CountRunningProcessPresenter extends BasePresenter<IStationView, PatrolModel> {

    public CountRunningProcessPresenter() {
        // The model comes from getInstance, a shared instance, rather than a new model for each
        // presenter.
        setModel(PatrolModel.getInstance());
    }

    public void doRequestCountRunningProcess(Map<String, String> params) {
        // Demo mode answers with simulated counts and sends no request.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            CountRunningProcessInfo countRunningProcessInfo = new CountRunningProcessInfo();
            countRunningProcessInfo.fillSimulationData(null);
            if (view != null) {
                view.getData(countRunningProcessInfo);
            }
            return;
        }
        // The callback is bound to CountRunningProcessInfo, so the reply is parsed into that class
        // before onResponse runs.
        model.requestCountRunningProcess(params, new CommonCallback(CountRunningProcessInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Null is the only failure signal the view receives; a reply the server marks as
                // failed still arrives as its bean through onResponse.
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }
}
