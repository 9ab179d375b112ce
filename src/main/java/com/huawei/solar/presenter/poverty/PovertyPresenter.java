/*
 * Loads the poverty list for an IPovertyView, from locally filled simulation data in demo mode or
 * through PovertyModel otherwise. Results reach the view only via loadPovertyData: a PoorList on
 * success, null after a network error or an empty response. Pending requests can be cancelled by a
 * given key or by the list endpoint URL.
 */
package com.huawei.solar.presenter.poverty;

import android.util.Log;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.poverty.PoorList;
import com.huawei.solar.model.poverty.PovertyModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.extra.IPovertyView;

import java.util.Map;

import okhttp3.Call;

public class PovertyPresenter extends BasePresenter<IPovertyView, PovertyModel> implements IPovertyPresenter {
    public static final String TAG = PovertyPresenter.class.getSimpleName();

    public PovertyPresenter() {
        setModel(new PovertyModel());
    }

    /**
     * 请求数据
     */
    @Override
    public void doRequestPovertyList(Map<String, String> povertyMap) {
        // Demo data is delivered synchronously with no null check on view, so the view must be
        // attached before this call.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PoorList povertyData = new PoorList();
            povertyData.fillSimulationData(null);
            view.loadPovertyData(povertyData);
            return;
        }
        model.requestPovertyList(povertyMap, new CommonCallback(PoorList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "request PoorList failed");
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                // Callbacks can arrive after the view is detached, hence the null checks.
                if (view != null) {
                    view.loadPovertyData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response == null) {
                    if (view != null) {
                        view.loadPovertyData(null);
                    }
                } else if (view != null) {
                    // The cast relies on the callback having been built with PoorList.class.
                    view.loadPovertyData((PoorList) response);
                }
            }
        });
    }

    @Override
    public void cancelAll() {
        // Cancels using the full list endpoint URL as the key, so it matches only a task
        // registered under that exact string.
        model.cancelTask(NetRequest.IP + "/povertyAll/listPoor");
    }

    @Override
    public void cancelTg(String tag) {
        model.cancelTask(tag);
    }

}
