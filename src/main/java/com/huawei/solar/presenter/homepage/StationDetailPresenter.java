/*
 * Each request method checks LocalData's user mode first. In "demo" mode it builds a simulated
 * entity and hands it to the view at once, with no network call. Otherwise StationListModel sends
 * the request with a DetailCallback bound to the entity class of the expected reply. The view is
 * read only when the reply arrives, so a view that has been detached by then (null) simply drops
 * it.
 */
package com.huawei.solar.presenter.homepage;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.bean.station.kpi.StationWeatherInfo;
import com.huawei.solar.model.homepage.StationListModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.homepage.station.IStationView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * One station (StationInfo, by "stationCode") and the weather at its place (StationWeatherInfo,
 * by "longitudeLatitude" as "lat:lng"); both replies go to the view's getData, a failed one as null.
 */
public class StationDetailPresenter extends BasePresenter<IStationView, StationListModel> {

    private static final String TAG = "StationDetailPresenter";

    public StationDetailPresenter() {
        // The model is created here, and every request below goes through this one
        // StationListModel.
        setModel(new StationListModel());
    }

    public void doRequestSingleStation(HashMap<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationInfo stationInfo = new StationInfo();
            stationInfo.fillSimulationData(null);
            // In demo mode getData runs before this method returns.
            view.getData(stationInfo);
            return;
        }
        // The params map is passed to the model unchanged; this method never reads it.
        model.requestSingleStation(params, new DetailCallback(StationInfo.class));
    }

    public void doRequestStationWeather(HashMap<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationWeatherInfo stationWeatherInfo = new StationWeatherInfo();
            stationWeatherInfo.fillSimulationData(null);
            view.getData(stationWeatherInfo);
            return;
        }
        model.requestStationWeather(params, new DetailCallback(StationWeatherInfo.class));
    }

    /**
     * One callback class serves both requests, and only the entity class handed to CommonCallback
     * differs. Neither method checks the reply's type before forwarding it, so the view must sort
     * StationInfo from StationWeatherInfo itself.
     */
    private class DetailCallback extends CommonCallback {

        DetailCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e(TAG, "request station detail failed", e);
            ToastUtil.showMessage(R.string.net_error);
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
    }
}
