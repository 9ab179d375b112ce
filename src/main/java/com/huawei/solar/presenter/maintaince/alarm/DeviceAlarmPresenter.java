/*
 * Each public request first calls demo; in demo mode the bean's simulated data goes straight to
 * the view and the model is never called. Otherwise the model receives the params map or JSON
 * body, along with an AlarmCallback bound to the expected reply class. The callback passes the
 * parsed BaseEntity to view.getData, or null after a network error. Every view call checks for
 * null, since the view may have been detached by the time a reply arrives. Only the
 * device-existence check bypasses AlarmCallback and reads the raw reply text itself.
 */
package com.huawei.solar.presenter.maintaince.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.alarm.AlarmInfoLevel;
import com.huawei.solar.bean.alarm.CausesAndRepairSuggestions;
import com.huawei.solar.bean.alarm.DeviceAlarmQueryList;
import com.huawei.solar.bean.alarm.HandleAlarm;
import com.huawei.solar.bean.alarm.IsDevExists;
import com.huawei.solar.bean.alarm.StationSourceInfo;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.device.DeviceInfoBeanById;
import com.huawei.solar.model.maintain.alarm.DeviceAlarmModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.maintaince.main.IDeviceAlarmView;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 设备告警：各级别活动告警数（AlarmInfoLevel）、告警列表（DeviceAlarmQueryList）、确认和清除（HandleAlarm，标签
 * TAG_CONFIRM / TAG_CLEAR）、原因和修复建议、告警来源电站、告警设备。Every reply goes to the view's getData, told
 * apart by type (and tag); a failed one arrives as null.
 */
public class DeviceAlarmPresenter extends BasePresenter<IDeviceAlarmView, DeviceAlarmModel> {

    /**
     * Log tag, used only when the IsDevExists reply cannot be parsed.
     */
    private static final String TAG = "DeviceAlarmPresenter";

    /**
     * Carried by confirm replies: demo sets it on the simulated HandleAlarm, and AlarmCallback
     * hands it to CommonCallback, so both paths use the same value.
     */
    public static final String TAG_CONFIRM = "confirmAlarms";

    /**
     * Confirm and clear both answer with HandleAlarm, so this tag and TAG_CONFIRM are all that
     * tell the two replies apart.
     */
    public static final String TAG_CLEAR = "clearAlarms";

    public DeviceAlarmPresenter() {
        // Each presenter builds its own model instance rather than sharing one.
        setModel(new DeviceAlarmModel());
    }

    public void doRequestDevAlarmAll(Map<String, String> params) {
        if (demo(new AlarmInfoLevel(), null)) {
            return;
        }
        // No tag is needed, because AlarmInfoLevel is the reply of only this request, so its class
        // alone identifies it.
        model.requestDevAlarmAll(params, new AlarmCallback(AlarmInfoLevel.class));
    }

    public void doRequestDevAlarmDetail(Map<String, String> params) {
        if (demo(new CausesAndRepairSuggestions(), null)) {
            return;
        }
        model.requestDevAlarmDetail(params, new AlarmCallback(CausesAndRepairSuggestions.class));
    }

    public void doRequestDevAlarmQuery(Map<String, String> params) {
        if (demo(new DeviceAlarmQueryList(), null)) {
            return;
        }
        model.requestDevAlarmQuery(params, new AlarmCallback(DeviceAlarmQueryList.class));
    }

    /**
     * body is the JSON the server takes, e.g. {"ids":"5001,5002"}.
     */
    public void doRequestDevAlarmConfirm(String body) {
        if (demo(new HandleAlarm(), TAG_CONFIRM)) {
            return;
        }
        // The confirm body reaches the model as a string, unlike the map-based requests, and keeps
        // the model's method name as it stands.
        model.requestDevAlarmComfirm(body, new AlarmCallback(HandleAlarm.class, TAG_CONFIRM));
    }

    public void doRequestDevAlarmClear(String body) {
        if (demo(new HandleAlarm(), TAG_CLEAR)) {
            return;
        }
        model.requestDevAlarmClear(body, new AlarmCallback(HandleAlarm.class, TAG_CLEAR));
    }

    public void doRequestStationSource(Map<String, String> params) {
        if (demo(new StationSourceInfo(), null)) {
            return;
        }
        model.toRequestStationSource(params, new AlarmCallback(StationSourceInfo.class));
    }

    /**
     * IsDevExists parses nothing itself, so the reply's "data" ("true" or "false") is set on it here.
     */
    public void doRequestIsDevExists(Map<String, String> params) {
        if (demo(new IsDevExists(), null)) {
            return;
        }
        // A LogCallBack is used instead of AlarmCallback so the raw reply string arrives here,
        // because the flag must be copied onto IsDevExists by hand.
        model.requestIsDevExists(params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            protected void onSuccess(String result) {
                IsDevExists isDevExists = new IsDevExists();
                try {
                    // A reply without "data" is not treated as an error here; only text that is
                    // not a JSON object reaches the catch.
                    isDevExists.setDevExists(new JSONObject(result).optString("data"));
                } catch (Exception e) {
                    L.e(TAG, "isDevExists", e);
                    // A malformed reply is reported as null, the same signal onFailed gives for a
                    // network failure.
                    isDevExists = null;
                }
                if (view != null) {
                    view.getData(isDevExists);
                }
            }
        });
    }

    public void doRequestGetDevById(Map<String, String> params) {
        if (demo(new DeviceInfoBeanById(), null)) {
            return;
        }
        model.requestGetDevById(params, new AlarmCallback(DeviceInfoBeanById.class));
    }

    /**
     * Demo mode sends no request: the bean's simulated data goes to the view at once.
     */
    private boolean demo(BaseEntity entity, String tag) {
        // The literal comes first, so a null user mode counts as not demo instead of throwing.
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        // The tag is set before filling, so a simulated confirm or clear carries the same tag a
        // live one is sent with; untagged requests pass null.
        entity.setTag(tag);
        entity.fillSimulationData(null);
        if (view != null) {
            view.getData(entity);
        }
        // Returning true tells the caller the request has been answered and must not also be sent.
        return true;
    }

    private class AlarmCallback extends CommonCallback {

        AlarmCallback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        AlarmCallback(Class<? extends BaseEntity> entityClass, String tag) {
            super(entityClass, tag);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The base error handling runs first; the view then gets null as its failure signal.
            super.onError(call, e, id);
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                // There is no success check here, so a reply the server marks as failed still
                // reaches the view as its bean, unlike a network error.
                view.getData(response);
            }
        }
    }
}
