/*
 * Each request is answered locally in demo mode or sent through the model with an AlarmCallback
 * bound to the expected bean class. The callback forwards the parsed entity to view.getData, or
 * null after a network error. Nothing is tagged, so the view tells replies apart by class alone;
 * this works because the four requests reply with four different bean classes.
 */
package com.huawei.solar.presenter.maintaince.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.alarm.CountRealTimeAlarmInfo;
import com.huawei.solar.bean.alarm.HandleAlarm;
import com.huawei.solar.bean.alarm.RealTimeAlarmListInfo;
import com.huawei.solar.bean.alarm.StationSourceInfo;
import com.huawei.solar.model.maintain.alarm.RealTimeAlarmModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.main.IRealTimeAlarmView;

import java.util.Map;

import okhttp3.Call;

/**
 * 实时告警：按级别统计（CountRealTimeAlarmInfo）、列表（RealTimeAlarmListInfo）、处理（HandleAlarm）和告警来源电站
 * （StationSourceInfo）。Every reply goes to the view's getData; a failed one arrives as null.
 */
public class RealTimeAlarmPresenter extends BasePresenter<IRealTimeAlarmView, RealTimeAlarmModel> {

    public RealTimeAlarmPresenter() {
        // The presenter builds its own RealTimeAlarmModel instance.
        setModel(new RealTimeAlarmModel());
    }

    public void doRequestRealTimeAlarmCount(Map<String, String> params) {
        if (demo(new CountRealTimeAlarmInfo())) {
            return;
        }
        model.requestRealTimeAlarmCount(params, new AlarmCallback(CountRealTimeAlarmInfo.class));
    }

    public void doRequestListRealTimeAlarm(Map<String, String> params) {
        if (demo(new RealTimeAlarmListInfo())) {
            return;
        }
        model.requestListRealTimeAlarm(params, new AlarmCallback(RealTimeAlarmListInfo.class));
    }

    /**
     * params: "ids", the alarm ids joined by commas.
     */
    public void doRequestHandleAlarm(Map<String, String> params) {
        if (demo(new HandleAlarm())) {
            return;
        }
        // The handle reply carries no tag; HandleAlarm is unique among this presenter's reply
        // types, so its class is enough to identify it.
        model.requestRealTimeAlarmHandle(params, new AlarmCallback(HandleAlarm.class));
    }

    public void doRequestStationSource(Map<String, String> params) {
        if (demo(new StationSourceInfo())) {
            return;
        }
        model.toRequestStationSource(params, new AlarmCallback(StationSourceInfo.class));
    }

    /**
     * Demo mode sends no request: the bean's simulated data goes to the view at once.
     */
    private boolean demo(BaseEntity entity) {
        // The literal comes first, so a null user mode counts as not demo instead of throwing.
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        // Unlike the device-alarm demo, no tag is set, matching the untagged live callbacks.
        entity.fillSimulationData(null);
        if (view != null) {
            view.getData(entity);
        }
        // Returning true stops the caller from also sending the real request.
        return true;
    }

    private class AlarmCallback extends CommonCallback {

        AlarmCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The base error handling runs first, then null tells the view the request failed.
            super.onError(call, e, id);
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                // There is no success check, so a reply the server marks as failed still arrives
                // as its bean.
                view.getData(response);
            }
        }
    }
}
