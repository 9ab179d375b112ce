/*
 * Declares the real-time alarm model contract: four endpoint paths and matching asynchronous calls
 * for listing, counting and handling alarms and for fetching a station's sources, each taking a
 * parameter map and a callback.
 */
package com.huawei.solar.model.maintain.alarm;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备实时告警请求
 *
 */

public interface IRealTimeAlarmModel extends BaseModel {
	final String URL_REALTIMEALAEMLIST = "/realTimeAlarm/listRealTimeAlarm";
	final String URL_REALTIMEALAEMCOUNT = "/realTimeAlarm/countRealTimeAlarm";
	final String URL_REALTIMEALAEMHANDLE = "/realTimeAlarm/handleAlarm";
	/**
	 * Same path that DeviceAlarmModel posts to for station sources.
	 */
	final String URL_STATION_SOURCE = "/realTimeAlarm/queryStationSource";

	void requestListRealTimeAlarm(Map<String, String> params, Callback callback); // 设备实时告警列表

	void requestRealTimeAlarmCount(Map<String, String> params, Callback callback); // 实时告警数量

	void requestRealTimeAlarmHandle(Map<String, String> params, Callback callback); // 实时告警处理

	void toRequestStationSource(Map<String, String> params, Callback callback); // 获取电站对应的各来源
}
