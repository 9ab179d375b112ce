/*
 * Fetches the station state list and three station comparison charts, and passes each outcome to
 * the view's single getData entry. Every request method first calls demo, which answers from
 * simulated data when the user is in demo mode. Otherwise the method gives the model a
 * StateCallback that carries the bean class to parse into and the request's URL constant as tag. A
 * network error reaches getData as null.
 */
package com.huawei.solar.presenter.maintaince.stationstate;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.StationPkChartInfo;
import com.huawei.solar.bean.station.StationStateListInfo;
import com.huawei.solar.model.maintain.stationstate.IStationStateModel;
import com.huawei.solar.model.maintain.stationstate.StationStateModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.main.IStationStateView;

import java.util.Map;

import okhttp3.Call;

/**
 * 电站运行状态列表（StationStateListInfo）和电站对比的三张图（StationPkChartInfo，标签为各自的请求路径）。Every reply
 * goes to the view's getData; a failed one arrives as null.
 */
public class StationStatePresenter extends BasePresenter<IStationStateView, StationStateModel> {

    public StationStatePresenter() {
        setModel(new StationStateModel());
    }

    public void doRequestStationStateList(Map<String, String> params) {
        // The URL constant used as the demo tag is the same one given to the live callback, so the
        // view routes demo and live replies alike.
        if (demo(new StationStateListInfo(), IStationStateModel.URL_STATIONSTATELIST)) {
            return;
        }
        model.requestStationStateList(params, new StateCallback(StationStateListInfo.class, IStationStateModel.URL_STATIONSTATELIST));
    }

    public void doRequestPerMwPowerChart(Map<String, String> params) {
        // All three chart requests share StationPkChartInfo, so the tag is the only thing that
        // tells their replies apart.
        if (demo(new StationPkChartInfo(), IStationStateModel.URL_PERMWPOWRCHART)) {
            return;
        }
        model.requestPerMwPowerChart(params, new StateCallback(StationPkChartInfo.class, IStationStateModel.URL_PERMWPOWRCHART));
    }

    public void doRequestPerPowerRatioChart(Map<String, String> params) {
        if (demo(new StationPkChartInfo(), IStationStateModel.URL_PERPOWERRATIOCHART)) {
            return;
        }
        model.requestPerPowerRatioChart(params, new StateCallback(StationPkChartInfo.class, IStationStateModel.URL_PERPOWERRATIOCHART));
    }

    public void doRequestStationCompareCurPower(Map<String, String> params) {
        if (demo(new StationPkChartInfo(), IStationStateModel.URL_STATIONCOMPARECURPOWER)) {
            return;
        }
        model.requestStationCompareCurPower(params, new StateCallback(StationPkChartInfo.class, IStationStateModel.URL_STATIONCOMPARECURPOWER));
    }

    /**
     * Demo mode sends no request: the bean's simulated data, tagged as its reply would be, goes to
     * the view at once.
     */
    private boolean demo(BaseEntity entity, String tag) {
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        // Each call gets a fresh entity, so simulated data is never shared between requests.
        entity.setTag(tag);
        entity.fillSimulationData(null);
        if (view != null) {
            view.getData(entity);
        }
        // Returning true tells the caller the request is already answered and must not also go to
        // the model.
        return true;
    }

    private class StateCallback extends CommonCallback {

        /**
         * Both the bean class and the URL tag go to CommonCallback, which parses the reply. This
         * class only forwards the outcome to the view.
         */
        StateCallback(Class<? extends BaseEntity> entityClass, String tag) {
            super(entityClass, tag);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if (view != null) {
                // A network error reaches getData as a bare null with no tag attached.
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
