/*
 * Issues the requests of the station editing screens through ChangeStationModel and sends every
 * outcome into the view's single getData method, so the view tells results apart by the entity's
 * class. Requests whose reply maps straight to a BaseEntity use the shared toView callback. The
 * price and ESN lookups receive raw text through LogCallBack and parse it with the shared Gson
 * into a bean wrapped in an info entity. Each public method checks demo mode first and, if it is
 * set, hands a simulated entity to the view without touching the model. Every failed request ends
 * in failed().
 */
package com.huawei.solar.presenter.stationmanagement;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.stationmagagement.BindDevPvInfo;
import com.huawei.solar.bean.stationmagagement.ChangeStationBindInvsInfo;
import com.huawei.solar.bean.stationmagagement.ChangeStationDevResultBean;
import com.huawei.solar.bean.stationmagagement.ChangeStationDevResultInfo;
import com.huawei.solar.bean.stationmagagement.ChangeStationPriceBean;
import com.huawei.solar.bean.stationmagagement.ChangeStationPriceInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.DevCapByIdData;
import com.huawei.solar.bean.stationmagagement.GridPrice;
import com.huawei.solar.bean.stationmagagement.SaveCapMassage;
import com.huawei.solar.bean.stationmagagement.UpdatePriceResult;
import com.huawei.solar.bean.stationmagagement.UpdatePriceResultInfo;
import com.huawei.solar.bean.stationmagagement.UpdateStationDeviceReq;
import com.huawei.solar.model.stationmanagement.ChangeStationModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.stationmanagement.changestationinfo.IChangeStationView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Requests of the station edit tabs and the string settings. Every result reaches the view through
 * getData; a failed request toasts and hands it null.
 */
public class ChangeStationPresenter extends BasePresenter<IChangeStationView, ChangeStationModel> {

    /**
     * The three LogCallBack parsers share this instance, and each call builds its own result
     * object.
     */
    private Gson gson = new Gson();

    public ChangeStationPresenter() {
        setModel(new ChangeStationModel());
    }

    /**
     * A callback that passes whatever entity arrives, null included, on to the view.
     */
    private CommonCallback toView(Class<? extends BaseEntity> entityClass) {
        // The CommonCallback is built with entityClass, which decides the type of entity that
        // onResponse receives.
        return new CommonCallback(entityClass) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base class handles the error first, before the toast and the null delivery
                // in failed().
                super.onError(call, e, id);
                failed();
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        };
    }

    private void failed() {
        // The toast is shown even when the view is gone; only the null delivery depends on the
        // view.
        ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
        if (view != null) {
            view.getData(null);
        }
    }

    /**
     * The user mode is read on every call, so a change of mode applies to the next request.
     */
    private boolean isDemo() {
        return "demo".equals(LocalData.getInstance().getUserMode());
    }

    /**
     * In demo mode no request is sent: the entity, with its simulated data, goes to the view.
     */
    private void toViewSimulation(BaseEntity entity) {
        // The tag becomes the simple class name, for example "DevList" for requestStationDevs, and
        // is set before the simulated data is filled in.
        entity.setTag(entity.getClass().getSimpleName());
        entity.fillSimulationData(null);
        if (view != null) {
            view.getData(entity);
        }
    }

    /**
     * json is {"devIds": [...]}; the reply gives the capacity of those already set.
     */
    public void queryDevPVInfo(String json) {
        if (isDemo()) {
            toViewSimulation(new BindDevPvInfo());
            return;
        }
        // json goes to the model unchanged; a demo run never reads it.
        model.queryDevPVInfo(json, toView(BindDevPvInfo.class));
    }

    /**
     * params holds the "devId" whose string capacities are asked.
     */
    public void requestDevCapData(HashMap<String, String> params) {
        if (isDemo()) {
            toViewSimulation(new DevCapByIdData());
            return;
        }
        model.requestDevCapData(params, toView(DevCapByIdData.class));
    }

    public void requestGetBindInvs(HashMap<String, String> params) {
        if (isDemo()) {
            toViewSimulation(new ChangeStationBindInvsInfo());
            return;
        }
        model.requestGetBindInvs(params, toView(ChangeStationBindInvsInfo.class));
    }

    public void saveDevCapData(String json) {
        if (isDemo()) {
            toViewSimulation(new SaveCapMassage());
            return;
        }
        model.saveDevCapData(json, toView(SaveCapMassage.class));
    }

    public void requestStationDevs(String stationCode) {
        if (isDemo()) {
            toViewSimulation(new DevList());
            return;
        }
        model.requestStationDevs(stationCode, toView(DevList.class));
    }

    /**
     * Looks a device up by its ESN for list position pos; the result carries pos back, with a
     * null bean when the reply could not be read.
     */
    public void queryDevByEsn(String esn, final int pos) {
        if (isDemo()) {
            ChangeStationDevResultInfo info = new ChangeStationDevResultInfo();
            // pos is set before the entity goes through toViewSimulation, so the simulated result
            // still points at the list row that asked.
            info.setPos(pos);
            toViewSimulation(info);
            return;
        }
        model.queryDevByEsn(esn, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                failed();
            }

            @Override
            protected void onSuccess(String response) {
                ChangeStationDevResultInfo info = new ChangeStationDevResultInfo();
                // pos is set ahead of parsing, so even an unreadable reply reports which row it
                // belongs to.
                info.setPos(pos);
                try {
                    // Any parse exception, malformed JSON included, is caught and leaves the bean
                    // null instead of calling failed(). The view then gets an info that carries
                    // pos and no bean.
                    info.setChangeStationDevResultBean(gson.fromJson(response, ChangeStationDevResultBean.class));
                } catch (Exception e) {
                    info.setChangeStationDevResultBean(null);
                }
                if (view != null) {
                    view.getData(info);
                }
            }
        });
    }

    /**
     * The result is a ResultInfo, handed on whether the server accepted the change or not.
     */
    public void updateBindDevs(UpdateStationDeviceReq req) {
        if (isDemo()) {
            toViewSimulation(new ResultInfo());
            return;
        }
        // req goes to the model as given, and toView hands the resulting ResultInfo on without
        // checking it.
        model.updateBindDevs(req, toView(ResultInfo.class));
    }

    /**
     * The result is a ResultInfo, handed on whether the server accepted the change or not.
     */
    public void updateStationInfo(String stationCode, CreateStationArgs args) {
        if (isDemo()) {
            toViewSimulation(new ResultInfo());
            return;
        }
        model.updateStation(stationCode, args, toView(ResultInfo.class));
    }

    public void requestStationPrice(String stationCode) {
        if (isDemo()) {
            toViewSimulation(new ChangeStationPriceInfo());
            return;
        }
        model.requestStationPrice(stationCode, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                failed();
            }

            @Override
            protected void onSuccess(String response) {
                ChangeStationPriceInfo info = new ChangeStationPriceInfo();
                try {
                    // As in queryDevByEsn, an unreadable reply gives an info with a null bean
                    // rather than a null entity.
                    info.setChangeStationPriceBean(gson.fromJson(response, ChangeStationPriceBean.class));
                } catch (Exception e) {
                    info.setChangeStationPriceBean(null);
                }
                if (view != null) {
                    view.getData(info);
                }
            }
        });
    }

    public void updateStationPrice(String stationCode, GridPrice gridPrice) {
        if (isDemo()) {
            toViewSimulation(new UpdatePriceResultInfo());
            return;
        }
        model.updateStationPrice(stationCode, gridPrice, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                failed();
            }

            @Override
            protected void onSuccess(String response) {
                UpdatePriceResultInfo info = new UpdatePriceResultInfo();
                try {
                    // The wrapper keeps the result's class fixed in getData: the view receives an
                    // UpdatePriceResultInfo even when UpdatePriceResult could not be parsed.
                    info.setUpdatePriceResult(gson.fromJson(response, UpdatePriceResult.class));
                } catch (Exception e) {
                    info.setUpdatePriceResult(null);
                }
                if (view != null) {
                    view.getData(info);
                }
            }
        });
    }
}
