/*
 * Both list requests take the same path. In LocalData's "demo" user mode, a simulated StationList
 * or StationMapList goes to the view at once. Otherwise StationListModel sends the request with an
 * anonymous CommonCallback built for that entity class. On reply, the callback checks the entity's
 * type before casting and forwarding it. The presenter also relays back and map navigation to the
 * view, and cancel stops the tasks the model still has running.
 */
package com.huawei.solar.presenter.homepage;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.StationList;
import com.huawei.solar.bean.station.map.StationMapList;
import com.huawei.solar.model.homepage.StationListModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.homepage.station.IStationListView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Station list and map screens: the user's stations, then their positions. The view hears only of
 * replies that parsed; a failure shows a message instead.
 */
public class StationListPresenter extends BasePresenter<IStationListView, StationListModel> {

    private static final String TAG = "StationListPresenter";

    public StationListPresenter() {
        setModel(new StationListModel());
    }

    /**
     * The params map is handed to the model as it is; the list presenter adds no paging or
     * filtering of its own.
     */
    public void requestStationList(HashMap<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationList stationList = new StationList();
            stationList.fillSimulationData(null);
            view.getStationListData(stationList);
            return;
        }
        model.requestStationList(params, new CommonCallback(StationList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "request station list failed", e);
                // Unlike the home and detail presenters, a failure never reaches the view here;
                // only the log and the toast record it.
                ToastUtil.showMessage(R.string.net_error);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // The instanceof check is false for null as well as for another type. Either case
                // ends in the list-failed toast, not a call to the view.
                if (response instanceof StationList) {
                    // A detached view is skipped without a toast, so a reply that arrives late is
                    // simply dropped.
                    if (view != null) {
                        view.getStationListData((StationList) response);
                    }
                } else {
                    ToastUtil.showMessage(R.string.get_station_list_failed);
                }
            }
        });
    }

    public void requestStationMapList(HashMap<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationMapList stationMapList = new StationMapList();
            stationMapList.fillSimulationData(null);
            view.getStationMapListData(stationMapList);
            return;
        }
        model.requestStationMapList(params, new CommonCallback(StationMapList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "request station map list failed", e);
                // Network failures on the map request look the same to the user as those on the
                // list request.
                ToastUtil.showMessage(R.string.net_error);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // The same guard as the list request: the cast to StationMapList only runs once
                // the type is confirmed.
                if (response instanceof StationMapList) {
                    if (view != null) {
                        view.getStationMapListData((StationMapList) response);
                    }
                } else {
                    // The map request reuses the station list failure message, so the user sees
                    // the same text for either screen.
                    ToastUtil.showMessage(R.string.get_station_list_failed);
                }
            }
        });
    }

    public void activityFinish() {
        // The presenter only relays navigation; the view decides how to go back or open the map.
        view.back();
    }

    public void jumptoMap() {
        view.jumpToMap();
    }

    /**
     * Cancels the requests still under way.
     */
    public void cancel() {
        // Guarded so cancel does nothing when no model is set; cancelAllTask in the model does the
        // actual stopping.
        if (model != null) {
            model.cancelAllTask();
        }
    }
}
