/*
 * Drives the station management screens through CreateStationModel. The station list and the grid
 * price come back as entities through getData, while creation is reported through
 * createStationSuccess or createStationFail with a code. Each method checks demo mode first and
 * then answers from simulated data without a request. Creation reads the raw reply itself, so its
 * failure code is the server's failCode, 0 in demo mode, or NET_ERROR when the request failed or
 * the reply was not JSON.
 */
package com.huawei.solar.presenter.stationmanagement;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.GridPriceInfo;
import com.huawei.solar.bean.stationmagagement.StationManagementListInfo;
import com.huawei.solar.model.stationmanagement.CreateStationModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.stationmanagement.ICreateStationView;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Station management list, station creation and the system grid price, reported to the view
 * through getData and the create callbacks.
 */
public class CreateStationPresenter extends BasePresenter<ICreateStationView, CreateStationModel> {

    /**
     * Failure code passed to createStationFail when the request itself failed.
     */
    public static final int NET_ERROR = -7;

    public CreateStationPresenter() {
        setModel(new CreateStationModel());
    }

    /**
     * A failed request or reply reaches the view as getData(null).
     */
    public void requestStationList(String json) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationManagementListInfo stationManagementListInfo = new StationManagementListInfo();
            stationManagementListInfo.fillSimulationData(null);
            if (view != null) {
                view.getData(stationManagementListInfo);
            }
            return;
        }
        model.requestStationList(json, new CommonCallback(StationManagementListInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base class handles the error first; then a net_error toast and a null entity
                // signal the failure.
                super.onError(call, e, id);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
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

    /**
     * A refused creation reports the server's failCode, for example 601 for a name already in use.
     */
    public void requestCreateStation(CreateStationArgs args) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            // the simulated reply holds no success and no failCode
            if (view != null) {
                // 0 is also what optInt returns for a missing failCode, so the view sees the same
                // code that a refused reply without one would give.
                view.createStationFail(0);
            }
            return;
        }
        model.requestCreateStation(args, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.createStationFail(NET_ERROR);
                }
            }

            @Override
            protected void onSuccess(String response) {
                // The view is checked before parsing, so a reply that arrives after the view is
                // gone is not read at all.
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optBoolean gives false for a missing or non-boolean "success", which sends
                    // such replies down the refusal path.
                    if (json.optBoolean("success")) {
                        view.createStationSuccess();
                    } else {
                        // optInt returns 0 when failCode is absent or is not a number; for
                        // example, {"success":false} yields createStationFail(0).
                        view.createStationFail(json.optInt("failCode"));
                    }
                } catch (Exception e) {
                    // Malformed JSON is reported with the same code as a failed request, so the
                    // view cannot tell the two apart.
                    view.createStationFail(NET_ERROR);
                }
            }
        });
    }

    /**
     * queryMap holds secondDomain and stationId ("system" for the domain's own price).
     */
    public void requestGridPreice(HashMap<String, String> queryMap) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            GridPriceInfo gridPriceInfo = new GridPriceInfo();
            gridPriceInfo.fillSimulationData(null);
            if (view != null) {
                view.getData(gridPriceInfo);
            }
            return;
        }
        model.requestGridPrice(queryMap, new CommonCallback(GridPriceInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike requestStationList, this path shows no toast; the view only gets a null
                // entity.
                super.onError(call, e, id);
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
