/*
 * Declares the device alarm calls, from the counts and causes to the list, confirming and
 * clearing. Confirm and clear take a single string rather than a map, and BaseModel adds
 * cancelTask and cancelAllTask, so an implementation must supply both.
 */
package com.huawei.solar.model.maintain.alarm;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备告警请求
 */
public interface IDeviceAlarmModel extends BaseModel {

    void requestDevAlarmAll(Map<String, String> params, Callback callback); // 各级别活动告警数

    void requestDevAlarmDetail(Map<String, String> params, Callback callback); // 原因和修复建议

    void requestDevAlarmQuery(Map<String, String> params, Callback callback); // 设备告警列表

    void requestDevAlarmComfirm(String s, Callback callback); // 确认告警

    void requestDevAlarmClear(String s, Callback callback); // 清除告警

    void toRequestStationSource(Map<String, String> params, Callback callback);

    void requestIsDevExists(Map<String, String> params, Callback callback);

    void requestGetDevById(Map<String, String> params, Callback callback);
}
