/*
 * Binds a set of loggers to a station through StationOperator and reports an outcome for each
 * logger to the view. A progress dialog is shown before the request. It is dismissed on every path
 * that reaches the view, either directly in onSuccess or through failAll.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.model.pnlogger.StationOperator;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.pnlogger.IConnectStationView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attaches the chosen loggers to a station in one request (/station/bindDevByCollectorEsns). The
 * reply's "data" holds one {esnCode, result, msg} per logger; each is reported to the view as
 * connectSuccess or connectFail. A refused or failed request fails every logger with its message.
 */
public class ConnectStationPresenter extends BasePresenter<IConnectStationView, StationOperator> {
    private static final String TAG = "ConnectStationPresenter";

    public ConnectStationPresenter() {
        setModel(new StationOperator());
    }

    public void connectStation(final List<String> esns, String stationCode) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            // no request is sent; the simulated reply holds no result for any logger
            failAll(esns, MyApplication.getContext().getString(R.string.request_failed));
            return;
        }
        if (view != null) {
            // The dialog is shown only for a real request, because demo mode returns before this
            // line.
            view.showDialog();
        }
        model.connectStation(esns, stationCode, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                failAll(esns, MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optBoolean yields false when "success" is missing or is not a boolean, so
                    // such replies also fail every logger.
                    if (!json.optBoolean("success")) {
                        failAll(esns, new JSONReader(json).getString("message"));
                        return;
                    }
                    // Without a view there is nothing to report, and the dialog cannot be
                    // dismissed either.
                    if (view == null) {
                        return;
                    }
                    view.dismissDialog();
                    JSONArray results = json.getJSONArray("data");
                    // Only the entries in data are reported, keyed by their esnCode rather than by
                    // their position in esns; a logger that the reply leaves out gets no callback.
                    for (int i = 0; i < results.length(); i++) {
                        JSONReader item = new JSONReader(results.getJSONObject(i));
                        if (item.getBoolean("result")) {
                            view.connectSuccess(item.getString("esnCode"), item.getString("msg"));
                        } else {
                            view.connectFail(item.getString("esnCode"), item.getString("msg"));
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "connectStation: " + response, e);
                    failAll(esns, MyApplication.getContext().getString(R.string.request_failed));
                }
            }
        });
    }

    /**
     * Dismisses the dialog, then fails each listed ESN with the same message; with an empty list,
     * only the dialog is dismissed.
     */
    private void failAll(List<String> esns, String msg) {
        if (view == null) {
            return;
        }
        view.dismissDialog();
        for (String esn : esns) {
            view.connectFail(esn, msg);
        }
    }
}
