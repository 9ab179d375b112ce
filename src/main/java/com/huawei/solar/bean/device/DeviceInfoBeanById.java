/*
 * Wraps one device record: parseJson maps the JSON object onto a DeviceInfoBean with Gson, which
 * getDeviceInfoBean then returns, or null before a successful parse.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class DeviceInfoBeanById extends BaseEntity {

	private DeviceInfoBean deviceInfoBean;

	@Override
	public boolean parseJson(JSONObject json) throws Exception {
		if (null == json) {
			return false;
		}
		Gson gson = new Gson();
		// Keys match field names; absent keys leave fields null.
		deviceInfoBean = gson.fromJson(json.toString(), DeviceInfoBean.class);
		return true;
	}

	@Override
	public boolean fillSimulationData(Object requestObj) {
		// No simulated data is offered.
		return false;
	}

	@Override
	public void setServerRet(ServerRet serverRet) {
	}

	/**
	 * @return the deviceInfoBean
	 */
	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}

}
