/*
 * In demo mode each request builds its bean, fills it with simulated data and hands it to the view
 * at once, sending nothing. Otherwise the model's request carries an EntityCallback that has
 * CommonCallback parse the reply into the named bean class. The constructor must set the model
 * before any request method runs, since the live path calls it.
 */
package com.huawei.solar.presenter.devicemanagement;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.BoosterDevRealTimeBean;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.model.devicemanagement.BoosterStationDevModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.devicemanagement.IBoosterStationDevView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests of a booster-station bay's pages: its real-time data and its alarms. Each reply reaches
 * the attached view through getData, or null when the request failed.
 */
public class BoosterStationDevPresenter extends BasePresenter<IBoosterStationDevView, BoosterStationDevModel> {

    public BoosterStationDevPresenter() {
        setModel(new BoosterStationDevModel());
    }

    /**
     * Toasts a network error and hands null to the view on failure; a parsed entity, or whatever
     * CommonCallback passes, goes on unchanged.
     */
    private class EntityCallback extends CommonCallback {
        EntityCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // CommonCallback's own error handling runs before the toast.
            super.onError(call, e, id);
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            deliver(null);
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            deliver(response);
        }
    }

    private void deliver(BaseEntity entity) {
        // The view is null after it detaches, so replies arriving then are dropped.
        if (view != null) {
            view.getData(entity);
        }
    }

    /**
     * The bay's wiring, analogue and switch signals.
     */
    public void requestDevRealTimeData(String devId) {
        // The literal comes first, so a null user mode counts as not demo instead of throwing.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            BoosterDevRealTimeBean bean = new BoosterDevRealTimeBean();
            bean.fillSimulationData(null);
            deliver(bean);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        model.requestDevRealTimeData(params, new EntityCallback(BoosterDevRealTimeBean.class));
    }

    /**
     * One page of the device's alarms ("devId", "page", "pageSize").
     */
    public void requestDevAlarm(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DevAlarmBean bean = new DevAlarmBean();
            bean.fillSimulationData(null);
            deliver(bean);
            return;
        }
        model.requestDevAlarmData(params, new EntityCallback(DevAlarmBean.class));
    }
}
