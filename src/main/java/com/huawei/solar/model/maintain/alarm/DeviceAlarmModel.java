/*
 * Sends device alarm requests (level map, detail, query, confirm, clear, station sources, device
 * existence and device lookup) through the NetRequest singleton, and each one reports to the
 * caller's callback. Map-based calls post JSON built from the parameters to NetRequest.IP plus a
 * path. Confirm and clear instead post a string body the caller has already prepared.
 * cancelAllTask cancels the six map-based URLs using the same IP-plus-path strings.
 */
package com.huawei.solar.model.maintain.alarm;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备告警请求
 *
 */

public class DeviceAlarmModel implements IDeviceAlarmModel {

	public final static String TAG = DeviceAlarmModel.class.getSimpleName();
	private NetRequest request = NetRequest.getInstance();

	@Override
	public void cancelTask(String tag) {
		request.cancelTagRequest(tag);
	}

	/**
	 * Lists the six map-based endpoints, the same strings each request method below posts to.
	 */
	@Override
	public void cancelAllTask() {
		request.cancelTagRequest(NetRequest.IP + "/devAlarm/getUserLevMap");
		request.cancelTagRequest(NetRequest.IP + "/devAlarm/getAlarmDetail");
		request.cancelTagRequest(NetRequest.IP + "/devAlarm/queryAlarm");
		request.cancelTagRequest(NetRequest.IP + "/realTimeAlarm/queryStationSource");
		request.cancelTagRequest(NetRequest.IP + "/devManager/isDevExists");
		request.cancelTagRequest(NetRequest.IP + "/devManager/getDevById");
	}

	@Override
	public void requestDevAlarmAll(Map<String, String> params, Callback callback) {
		request.asynPostJson(NetRequest.IP + "/devAlarm/getUserLevMap", params, callback);
	}

	@Override
	public void requestDevAlarmDetail(Map<String, String> params, Callback callback) {
		request.asynPostJson(NetRequest.IP + "/devAlarm/getAlarmDetail",
				params, callback);
	}

	@Override
	public void requestDevAlarmQuery(Map<String, String> params, Callback callback) {
		request.asynPostJson(NetRequest.IP + "/devAlarm/queryAlarm",
				params, callback);
	}

	/**
	 * Takes JSON text already built by the caller and posts it unchanged to the confirm path;
	 * requestDevAlarmClear below works the same way with the clear path.
	 */
	@Override
	public void requestDevAlarmComfirm(String s, Callback callback) {
		request.asynPostJsonString("/devAlarm/confirmAlarms", s, callback);
	}

	@Override
	public void requestDevAlarmClear(String s, Callback callback) {
		request.asynPostJsonString("/devAlarm/clearAlarms", s, callback);
	}

	@Override
	public void toRequestStationSource(Map<String, String> params, Callback callback) {
		request.asynPostJson(NetRequest.IP + "/realTimeAlarm/queryStationSource", params, callback);
	}

	/**
	 * Both device calls post to devManager paths rather than devAlarm ones.
	 */
	@Override
	public void requestIsDevExists(Map<String, String> params, Callback callback) {
		request.asynPostJson(NetRequest.IP + "/devManager/isDevExists", params, callback);
	}

	@Override
	public void requestGetDevById(Map<String, String> params, Callback callback) {
		request.asynPostJson(NetRequest.IP + "/devManager/getDevById", params, callback);
	}
}
