/*
 * The three KPI requests follow the same path. When LocalData's user mode is "demo", a simulated
 * entity goes straight to the view. Otherwise the params go to StationListModel with a KpiCallback
 * that names the entity class for the reply. All three share KpiCallback, so errors and replies
 * are handled alike. Nothing here waits for one request before sending the next; the view takes
 * each result as it comes.
 */
package com.huawei.solar.presenter.homepage;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.alarm.AlarmInfoLevel;
import com.huawei.solar.bean.station.kpi.SocialContributionInfo;
import com.huawei.solar.bean.station.kpi.StationStatusAllInfo;
import com.huawei.solar.model.homepage.StationListModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.homepage.station.IStationView;

import java.util.Map;

import okhttp3.Call;

/**
 * The home KPIs: active alarms by level (AlarmInfoLevel), social contribution
 * (SocialContributionInfo, of the user's stations or of the one station the parameters name) and
 * the count of stations per running state (StationStatusAllInfo). Every reply goes to the view's
 * getData, so the view tells them apart by type; a failed one arrives as null.
 */
public class StationHomePresenter extends BasePresenter<IStationView, StationListModel> {

    private static final String TAG = "StationHomePresenter";

    public StationHomePresenter() {
        // Every request below goes through this single StationListModel, created once per
        // presenter.
        setModel(new StationListModel());
    }

    public void doRequestRealTimeAlarmKpi(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            AlarmInfoLevel alarmInfoLevel = new AlarmInfoLevel();
            alarmInfoLevel.fillSimulationData(null);
            // In demo mode the view gets the entity before this method returns, and no request is
            // sent.
            view.getData(alarmInfoLevel);
            return;
        }
        model.requestRealTimeAlarmKpi(params, new KpiCallback(AlarmInfoLevel.class));
    }

    /**
     * The params map decides whether the contribution covers all the user's stations or one of
     * them; this method passes it on unread.
     */
    public void doRequestContrDuceKpi(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            SocialContributionInfo socialContributionInfo = new SocialContributionInfo();
            socialContributionInfo.fillSimulationData(null);
            view.getData(socialContributionInfo);
            return;
        }
        model.requestContrDuceKpi(params, new KpiCallback(SocialContributionInfo.class));
    }

    /**
     * StationStatusAllInfo comes back as one entity holding the counts for every running state,
     * not one reply per state.
     */
    public void doRequestStationStatusAll(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationStatusAllInfo stationStatusAllInfo = new StationStatusAllInfo();
            stationStatusAllInfo.fillSimulationData(null);
            view.getData(stationStatusAllInfo);
            return;
        }
        model.requestStationStatusAll(params, new KpiCallback(StationStatusAllInfo.class));
    }

    /**
     * Shared by the three requests; the class given picks the entity type. onResponse forwards
     * whatever BaseEntity arrives without checking its type.
     */
    private class KpiCallback extends CommonCallback {

        KpiCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e(TAG, "request home kpi failed", e);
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
