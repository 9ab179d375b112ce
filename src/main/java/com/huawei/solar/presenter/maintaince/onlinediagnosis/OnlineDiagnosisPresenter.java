/*
 * The four requests share one pattern. The inverter and DC combiner-box variants call different
 * model methods but reply with the same two bean classes, and nothing is tagged. The view
 * therefore cannot tell an inverter reply from a DC reply by type alone and must track which
 * request it made. Demo mode returns simulated beans without sending a request; otherwise
 * DispersionCallback forwards the parsed bean, or null after a network error, to getData.
 */
package com.huawei.solar.presenter.maintaince.onlinediagnosis;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DispersionListInfo;
import com.huawei.solar.bean.device.DispersionStatisticsInfo;
import com.huawei.solar.model.maintain.onlinediagnosis.OnlineDiagnosisModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.main.IOnlineDiagnosisView;

import java.util.Map;

import okhttp3.Call;

/**
 * 在线诊断：逆变器（doRequestDispersion...）或直流汇流箱（doRequestDC...）的离散率列表（DispersionListInfo）和各区间
 * 台数（DispersionStatisticsInfo）。Every reply goes to the view's getData; a failed one arrives as null.
 */
public class OnlineDiagnosisPresenter extends BasePresenter<IOnlineDiagnosisView, OnlineDiagnosisModel> {

    public OnlineDiagnosisPresenter() {
        // The presenter builds its own OnlineDiagnosisModel instance.
        setModel(new OnlineDiagnosisModel());
    }

    public void doRequestDispersion(Map<String, String> params) {
        // In demo mode the inverter list and the DC list both receive the same simulated
        // DispersionListInfo.
        if (demo(new DispersionListInfo())) {
            return;
        }
        model.requestDispersion(params, new DispersionCallback(DispersionListInfo.class));
    }

    public void doRequestStatDispersion(Map<String, String> params) {
        if (demo(new DispersionStatisticsInfo())) {
            return;
        }
        model.requestStatDispersion(params, new DispersionCallback(DispersionStatisticsInfo.class));
    }

    public void doRequestDCDispersion(Map<String, String> params) {
        // This demo answer is identical to the inverter list's, since the bean class is shared.
        if (demo(new DispersionListInfo())) {
            return;
        }
        model.requestDCDispersion(params, new DispersionCallback(DispersionListInfo.class));
    }

    public void doRequestDCStatDispersion(Map<String, String> params) {
        if (demo(new DispersionStatisticsInfo())) {
            return;
        }
        model.requestDCStatDispersion(params, new DispersionCallback(DispersionStatisticsInfo.class));
    }

    /**
     * Demo mode sends no request: the bean's simulated data goes to the view at once.
     */
    private boolean demo(BaseEntity entity) {
        // The literal comes first, so a null user mode counts as not demo instead of throwing.
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        entity.fillSimulationData(null);
        if (view != null) {
            view.getData(entity);
        }
        // Returning true stops the caller from also sending the real request.
        return true;
    }

    private class DispersionCallback extends CommonCallback {

        DispersionCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The base error handling runs first, then null is the failure signal to the view.
            super.onError(call, e, id);
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            // There is no success check, so a reply the server marks as failed still arrives as
            // its bean.
            if (view != null) {
                view.getData(response);
            }
        }
    }
}
