/*
 * Carries an update-detail response as plain fields: a map from UpdateDetailInfo keys to
 * UpdateDetailVersionInfo values, a message, a params string, an error object and the server
 * return code. Nothing is read from JSON, since parseJson and fillSimulationData return false, so
 * callers fill every field through setters.
 */
package com.huawei.solar.bean.update;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.Map;

import org.json.JSONObject;

public class UpDateDetailBean extends BaseEntity {

	Map<UpdateDetailInfo, UpdateDetailVersionInfo> data;

	String message;
	String params;

	public UpdateErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(UpdateErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	UpdateErrorInfo errorInfo;
	ServerRet mRetCode;

	@Override
	public boolean parseJson(JSONObject jsonObj) throws Exception {

		return false;
	}

	/**
	 * Writes the same mRetCode field that setmRetCode writes and getmRetCode reads, so whichever
	 * setter runs last wins.
	 */
	@Override
	public void setServerRet(ServerRet serverRet) {
		this.mRetCode = serverRet;
	}

	@Override
	public boolean fillSimulationData(Object obj) {
		return false;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ServerRet getmRetCode() {
		return mRetCode;
	}

	public void setmRetCode(ServerRet mRetCode) {
		this.mRetCode = mRetCode;
	}

	public Map<UpdateDetailInfo, UpdateDetailVersionInfo> getData() {
		return data;
	}

	public void setData(Map<UpdateDetailInfo, UpdateDetailVersionInfo> data) {
		this.data = data;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

}
