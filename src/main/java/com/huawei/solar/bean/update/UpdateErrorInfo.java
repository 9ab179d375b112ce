/*
 * Pairs an integer error code with a message string, both set and read through accessors named
 * after the field spelling messsge. No JSON parsing happens here: parseJson and fillSimulationData
 * return false and setServerRet stores nothing.
 */
package com.huawei.solar.bean.update;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class UpdateErrorInfo extends BaseEntity {

	int errorCode;
	String messsge;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMesssge() {
		return messsge;
	}

	public void setMesssge(String messsge) {
		this.messsge = messsge;
	}

	@Override
	public boolean parseJson(JSONObject jsonObj) throws Exception {

		return false;
	}

	@Override
	public void setServerRet(ServerRet serverRet) {

	}

	@Override
	public boolean fillSimulationData(Object obj) {
		return false;
	}

}
