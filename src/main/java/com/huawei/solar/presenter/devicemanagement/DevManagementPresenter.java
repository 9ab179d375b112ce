/*
 * Each public request first checks demo mode. In demo mode nothing is sent, and most requests hand
 * the view a bean of the reply's type filled with simulated data. Otherwise the model sends the
 * request with one of three callback kinds: EntityCallback lets CommonCallback parse the reply
 * into a bean class, SignalCallback also stamps the child device marker, and JsonCallback reads
 * the raw text and builds the entity with the shared Gson. The two password-guarded operations
 * send their second request only after the first reply succeeds, and the history requests report
 * through their own view methods.
 */
package com.huawei.solar.presenter.devicemanagement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.device.CurrencySignalDataInfo;
import com.huawei.solar.bean.device.CurrencySignalDataInfoList;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevDetailBean;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.DevParamsInfo;
import com.huawei.solar.bean.device.DevParamsValEntity;
import com.huawei.solar.bean.device.DevTypeListInfo;
import com.huawei.solar.bean.device.HouseHoldInDevValInfo;
import com.huawei.solar.bean.device.HouseHoldInDevValbean;
import com.huawei.solar.bean.device.HouseholdRequestResult;
import com.huawei.solar.bean.device.PinnetDevListStatus;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.bean.device.SmartLoggerInfo;
import com.huawei.solar.bean.device.YhqErrorListBean;
import com.huawei.solar.bean.device.YhqErrorListInfo;
import com.huawei.solar.bean.device.YhqLocationBean;
import com.huawei.solar.bean.device.YhqLocationInfo;
import com.huawei.solar.bean.device.YhqShinengResultBean;
import com.huawei.solar.bean.device.YhqShinengResultInfo;
import com.huawei.solar.model.devicemanagement.DevManagementModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.devicemanagement.HouseholdInvDataActivityNew;
import com.huawei.solar.view.devicemanagement.IDevManagementView;
import com.huawei.solar.view.devicemanagement.PinnetDcActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the device screens. Every reply reaches the attached view through getData (history
 * through its own callbacks), or null when the request failed; nothing reaches a detached view.
 */
public class DevManagementPresenter extends BasePresenter<IDevManagementView, DevManagementModel> {
    /**
     * Log tag of the parse errors caught in JsonCallback and parseList.
     */
    private static final String TAG = "DevManagementPresenter";

    /**
     * Shared by every JsonCallback and by parseList.
     */
    private Gson gson = new Gson();

    /**
     * setModel must run here, before any method reads model.
     */
    public DevManagementPresenter() {
        setModel(new DevManagementModel());
    }

    /**
     * Hands the parsed entity (null on failure) to the view; a network error also shows a toast.
     */
    private class EntityCallback extends CommonCallback {
        EntityCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        /**
         * Used by SignalCallback to give CommonCallback the screen's tag.
         */
        EntityCallback(Class<? extends BaseEntity> entityClass, String tag) {
            super(entityClass, tag);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // CommonCallback's own error handling runs first, then the toast and the null
            // hand-off.
            super.onError(call, e, id);
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            deliver(null);
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            // The response is passed on as given, without a type check.
            deliver(response);
        }
    }

    /**
     * For the replies a bean's own parseJson does not read: parse hands the entity to deliver.
     */
    private abstract class JsonCallback extends LogCallBack {
        /**
         * Any failure of the raw request ends in a toast and a null entity, the same as in
         * EntityCallback.
         */
        @Override
        protected void onFailed(Exception e) {
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            deliver(null);
        }

        @Override
        protected void onSuccess(String response) {
            try {
                // A body that is not a JSON object throws here and is caught below as a null
                // entity.
                JSONObject json = new JSONObject(response);
                // Only a reply with success true is parsed. optBoolean gives false when the key is
                // missing, so {"data":[]} without success also reaches the view as null.
                deliver(json.optBoolean("success") ? parse(json, response) : null);
            } catch (Exception e) {
                L.e(TAG, "parse error", e);
                deliver(null);
            }
        }

        /**
         * Gets both the parsed object and the raw text, since some subclasses give Gson the whole
         * text rather than one key.
         */
        abstract BaseEntity parse(JSONObject json, String response) throws Exception;
    }

    /**
     * view is null once the screen has detached, and replies arriving after that are dropped.
     */
    private void deliver(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }

    /**
     * A null user mode counts as not demo, since the literal is the receiver.
     */
    private boolean isDemo() {
        return "demo".equals(LocalData.getInstance().getUserMode());
    }

    /**
     * In demo mode no request is sent: the entity, under the tag the callback would give it and
     * with its simulated data, goes to the view.
     */
    private void deliverSimulation(BaseEntity entity) {
        // The tag is the class's simple name, e.g. "DevList" for a DevList, and it is set before
        // the bean fills itself.
        entity.setTag(entity.getClass().getSimpleName());
        entity.fillSimulationData(null);
        deliver(entity);
    }

    public void doRequestDevList(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevList());
            return;
        }
        model.requestDevList(params, new EntityCallback(DevList.class));
    }

    public void doRequestDevType(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevTypeListInfo());
            return;
        }
        model.requestDevType(params, new EntityCallback(DevTypeListInfo.class));
    }

    /**
     * The reply carries the class name as its tag.
     */
    public void doRequestGetSignalData(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevManagerGetSignalDataInfo());
            return;
        }
        // This EntityCallback carries no tag of its own, unlike the three-argument variant below.
        model.requestGetSignalData(params, new EntityCallback(DevManagerGetSignalDataInfo.class));
    }

    /**
     * The reply carries tag, which tells the screen what it asked for, and tag1, the child device
     * it asked for.
     */
    public void doRequestGetSignalData(Map<String, String> params, String tag, final String tag1) {
        // The demo bean takes both tags, so the screen routes it like a real reply.
        if (isDemo()) {
            DevManagerGetSignalDataInfo info = new DevManagerGetSignalDataInfo();
            info.setTag(tag);
            info.setTag1(tag1);
            info.fillSimulationData(null);
            deliver(info);
            return;
        }
        // SignalCallback hands tag to CommonCallback and sets tag1 on the parsed reply.
        model.requestGetSignalData(params, new SignalCallback(tag, tag1));
    }

    /**
     * Like doRequestGetSignalData, for the devices in the "devIds" parameter.
     */
    public void doRequestGetDevsSignalData(Map<String, String> params, String tag, final String tag1) {
        if (isDemo()) {
            DevManagerGetSignalDataInfo info = new DevManagerGetSignalDataInfo();
            info.setTag(tag);
            info.setTag1(tag1);
            info.fillSimulationData(null);
            deliver(info);
            return;
        }
        // Sent through requestYHQRealTimeData rather than requestGetSignalData, but the reply is
        // read as the same DevManagerGetSignalDataInfo.
        model.requestYHQRealTimeData(params, new SignalCallback(tag, tag1));
    }

    /**
     * Lets several signal requests run at once: each reply carries the child device marker of the
     * request it answers.
     */
    private class SignalCallback extends EntityCallback {
        private String tag1;

        SignalCallback(String tag, String tag1) {
            // The screen's tag goes to CommonCallback; only tag1 is kept here.
            super(DevManagerGetSignalDataInfo.class, tag);
            this.tag1 = tag1;
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            // Only a DevManagerGetSignalDataInfo gets tag1; null or another entity passes through
            // untouched.
            if (response instanceof DevManagerGetSignalDataInfo) {
                ((DevManagerGetSignalDataInfo) response).setTag1(tag1);
            }
            // Delivered even when the response is not the expected type.
            deliver(response);
        }
    }

    /**
     * A general device's signals: "data" lists name, value and unit.
     */
    public void doRequestCurrencySignalData(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new CurrencySignalDataInfoList());
            return;
        }
        // Parsed by hand rather than by a bean class, so the view gets a
        // CurrencySignalDataInfoList built from the "data" array.
        model.requestGetSignalData(params, new JsonCallback() {
            @Override
            BaseEntity parse(JSONObject json, String response) {
                // optJSONArray gives null when "data" is missing or is not an array.
                JSONArray data = json.optJSONArray("data");
                CurrencySignalDataInfoList info = new CurrencySignalDataInfoList();
                // A reply with no data array becomes an empty list, not null; e.g.
                // {"success":true} yields an entity with zero signals.
                info.setList(data == null ? new ArrayList<CurrencySignalDataInfo>()
                        : gson.<List<CurrencySignalDataInfo>>fromJson(data.toString(),
                        new TypeToken<List<CurrencySignalDataInfo>>() {
                        }.getType()));
                return info;
            }
        });
    }

    public void doRequestDevAlarm(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevAlarmBean());
            return;
        }
        model.requestDevAlarmData(params, new EntityCallback(DevAlarmBean.class));
    }

    public void doRequestDevDetail(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevDetailBean());
            return;
        }
        model.requestDevDetailData(params, new EntityCallback(DevDetailBean.class));
    }

    public void doQuerySmartLoggerInfo(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new SmartLoggerInfo());
            return;
        }
        model.ruerySmartLoggerInfo(params, new EntityCallback(SmartLoggerInfo.class));
    }

    /**
     * The devices hanging below "parentId".
     */
    public void doRequestPinnetDevList(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevList());
            return;
        }
        // Replies as a DevList, the type that doRequestDevList delivers too.
        model.requestPinnetDevList(params, new EntityCallback(DevList.class));
    }

    public void doRequestPinnetDevListStatus(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new PinnetDevListStatus());
            return;
        }
        model.requestPinnetDevListStatus(params, new EntityCallback(PinnetDevListStatus.class));
    }

    /**
     * Starts locating the optimizers below the inverter in "devId".
     */
    public void doRequestYHQLocation(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new YhqLocationInfo());
            return;
        }
        model.requestYHQLocation(params, new JsonCallback() {
            @Override
            BaseEntity parse(JSONObject json, String response) {
                // Built only after success was true, since JsonCallback checks that first.
                YhqLocationInfo info = new YhqLocationInfo();
                // Gson reads the whole reply text, not just "data", into the location bean.
                info.setYhqLocationBean(gson.fromJson(response, YhqLocationBean.class));
                return info;
            }
        });
    }

    public void doRequestYHQErrorList(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new YhqErrorListInfo());
            return;
        }
        model.requestYHQErrorList(params, new JsonCallback() {
            @Override
            BaseEntity parse(JSONObject json, String response) {
                YhqErrorListInfo info = new YhqErrorListInfo();
                // As in the location request, Gson reads the whole reply into the error list bean.
                info.setYhqErrorListBean(gson.fromJson(response, YhqErrorListBean.class));
                return info;
            }
        });
    }

    /**
     * Checks the second password (the MD5 in "password"); only when the server accepts it is the
     * collector with that ESN reset. The screen's loading dialog shows while this runs.
     */
    public void doRueryTwoPassWordData(final PinnetDcActivity activity, Map<String, String> params, final String esnCode) {
        // Demo never reaches the password check: it shows the password error, sends nothing and
        // shows no loading dialog.
        if (isDemo()) {
            // the simulated reply, a ResultInfo holding none, is no success
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.dev_second_password_error));
            return;
        }
        // Shown before the password check; every way the operation ends below (error, refusal or
        // reset reply) dismisses it.
        activity.showLoadingDialog();
        model.rueryTwoPassWordData(params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs first, so CommonCallback still handles the error itself.
                super.onError(call, e, id);
                // Dismissed here too, so a failed check does not leave the dialog up.
                activity.dismissLoadingDialog();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null reply counts as a refused password, so the reset is sent only on a
                // positive answer.
                if (response == null || !response.isSuccess()) {
                    activity.dismissLoadingDialog();
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.dev_second_password_error));
                    return;
                }
                // The reset carries just the ESN captured by the method, not the password
                // parameters.
                Map<String, String> resetParams = new HashMap<>();
                resetParams.put("esnCode", esnCode);
                // Chained inside the success branch, so the reset request is sent only after the
                // check's reply arrives.
                model.rueryRestartData(resetParams, new CommonCallback(ResultInfo.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        activity.dismissLoadingDialog();
                        ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        // The outcome is only toasted: a sent message on success and a failure
                        // message otherwise; nothing goes to the view.
                        activity.dismissLoadingDialog();
                        ToastUtil.showMessage(MyApplication.getContext().getString(
                                response != null && response.isSuccess() ? R.string.dev_remote_reset_sent : R.string.operation_failed));
                    }
                });
            }
        });
    }

    /**
     * Checks the second password; only when the server accepts it are the optimizers below the
     * inverter switched: off while operateState (enabled) is true, on otherwise. The result reaches
     * the view as a YhqShinengResultInfo.
     */
    public void doRueryUserOperation(final HouseholdInvDataActivityNew activity, Map<String, String> params,
                                     final String devId, final boolean operateState) {
        // As in the collector reset, demo shows the password error with no loading and no request.
        if (isDemo()) {
            // the simulated reply, a ResultInfo holding none, is no success
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.dev_second_password_error));
            return;
        }
        // Uses showLoading and dismissLoading. The error and refusal paths below dismiss it, while
        // the switch result goes to the view through getData.
        activity.showLoading();
        model.rueryTwoPassWordData(params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                activity.dismissLoading();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // As in the collector reset, a null or unsuccessful reply stops here with the
                // second password message.
                if (response == null || !response.isSuccess()) {
                    activity.dismissLoading();
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.dev_second_password_error));
                    return;
                }
                Map<String, String> enableParams = new HashMap<>();
                enableParams.put("devId", devId);
                // String.valueOf(!operateState) gives the text the server reads; e.g. operateState
                // true sends "false".
                enableParams.put("isEnable", String.valueOf(!operateState));
                // The switch reply reuses JsonCallback, so a failure toasts and hands null to the
                // view.
                model.requestYHQShineng(enableParams, new JsonCallback() {
                    @Override
                    BaseEntity parse(JSONObject json, String response) {
                        YhqShinengResultInfo info = new YhqShinengResultInfo();
                        // Again the whole reply text is read into the bean.
                        info.setYhqShinengResultBean(gson.fromJson(response, YhqShinengResultBean.class));
                        return info;
                    }
                });
            }
        });
    }

    /**
     * The device's parameter values for export; "data" is false when it has none.
     */
    public void doRequestDevParamVal(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevParamsValEntity());
            return;
        }
        model.requestDevParamsVal(params, new EntityCallback(DevParamsValEntity.class));
    }

    /**
     * The parameters arrive as one prepared string and go to the model unchanged.
     */
    public void doRequestGetDevParams(String params) {
        if (isDemo()) {
            deliverSimulation(new DevParamsInfo());
            return;
        }
        model.requestGetDevParams(params, new EntityCallback(DevParamsInfo.class));
    }

    public void doRequestGetDevParamsVal(String params) {
        if (isDemo()) {
            deliverSimulation(new HouseHoldInDevValInfo());
            return;
        }
        // The values are parsed by hand; the whole reply goes into HouseHoldInDevValbean.
        model.requestHouseholdInvParamVal(params, new JsonCallback() {
            @Override
            BaseEntity parse(JSONObject json, String response) {
                HouseHoldInDevValInfo info = new HouseHoldInDevValInfo();
                info.setHouseHoldInDevValbean(gson.fromJson(response, HouseHoldInDevValbean.class));
                return info;
            }
        });
    }

    /**
     * Sends the household inverter settings; the reply tells per parameter whether it was set.
     */
    public void doRequestHouseholdInvParam(String params) {
        if (isDemo()) {
            deliverSimulation(new HouseholdRequestResult());
            return;
        }
        model.requestHouseholdInvParam(params, new EntityCallback(HouseholdRequestResult.class));
    }

    /**
     * The signals of the device whose history can be shown; they reach the view through
     * getHistorySignalData (an empty list on failure).
     */
    public void doRequestDevHistorySignal(Map<String, String> params) {
        if (isDemo()) {
            // Demo gives an empty list rather than simulated signals.
            if (view != null) {
                view.getHistorySignalData(new ArrayList<DevHistorySignalData>());
            }
            return;
        }
        // Uses LogCallBack directly, not JsonCallback, because the result goes to
        // getHistorySignalData rather than getData.
        model.requestDevHistorySingalData(params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                // A failure toasts and still hands the view an empty list.
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getHistorySignalData(new ArrayList<DevHistorySignalData>());
                }
            }

            @Override
            protected void onSuccess(String response) {
                // parseList gives null for a failed, data-less or malformed reply; that becomes an
                // empty list below, so the view never receives null.
                List<DevHistorySignalData> list = parseList(response, new TypeToken<List<DevHistorySignalData>>() {
                });
                if (view != null) {
                    view.getHistorySignalData(list == null ? new ArrayList<DevHistorySignalData>() : list);
                }
            }
        });
    }

    /**
     * One signal's history ("signalCode" of "devId" from "startTime" to "endTime"); it reaches the
     * view through getgetHistoryData (an empty list on failure).
     */
    public void doRequestDevHistoryData(Map<String, String> params) {
        if (isDemo()) {
            // As with the signal list, demo gives an empty history.
            if (view != null) {
                view.getgetHistoryData(new ArrayList<SignalData>());
            }
            return;
        }
        // Same shape as the signal list request, for SignalData points.
        model.requestqueryDevHistoryData(params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getgetHistoryData(new ArrayList<SignalData>());
                }
            }

            @Override
            protected void onSuccess(String response) {
                // Null from parseList becomes an empty list below.
                List<SignalData> list = parseList(response, new TypeToken<List<SignalData>>() {
                });
                if (view != null) {
                    view.getgetHistoryData(list == null ? new ArrayList<SignalData>() : list);
                }
            }
        });
    }

    /**
     * The "data" list of a successful reply, or null.
     */
    private <T> List<T> parseList(String response, TypeToken<List<T>> type) {
        try {
            // A body that is not a JSON object throws and ends in the catch below.
            JSONObject json = new JSONObject(response);
            JSONArray data = json.optJSONArray("data");
            // success false, or "data" missing or not an array, gives null; e.g.
            // {"success":true,"data":null}.
            if (!json.optBoolean("success") || data == null) {
                return null;
            }
            // The TypeToken keeps the element type that erasure would drop, so Gson builds real T
            // objects instead of maps.
            return gson.fromJson(data.toString(), type.getType());
        } catch (Exception e) {
            // Any parse error is logged and treated like a failed reply.
            L.e(TAG, "parse error", e);
            return null;
        }
    }

    /**
     * The device, with the ESN of the device it last replaced (devChangeESN), if any.
     */
    public void doRequestDevChangeDetail(Map<String, String> params) {
        if (isDemo()) {
            deliverSimulation(new DevDetailBean());
            return;
        }
        // Replies as a DevDetailBean, the same type as doRequestDevDetail.
        model.requestDevChangeDetail(params, new EntityCallback(DevDetailBean.class));
    }

    /**
     * Replaces the device in "devId" by the one with the ESN in "newEsnCode"; the reply reaches the
     * view as a ResultInfo.
     */
    public void doRequestDevChange(Map<String, String> params) {
        if (isDemo()) {
            // Demo hands the simulated ResultInfo to the view like any reply, where the password
            // operations toast instead.
            deliverSimulation(new ResultInfo());
            return;
        }
        model.requestDevChange(params, new EntityCallback(ResultInfo.class));
    }
}
