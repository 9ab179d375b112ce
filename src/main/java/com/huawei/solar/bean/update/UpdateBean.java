/*
 * Wraps only an UpdateErrorInfo reachable through its getter and setter. The BaseEntity hooks are
 * no-ops: parseJson and fillSimulationData return false and setServerRet keeps nothing.
 */
package com.huawei.solar.bean.update;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class UpdateBean extends BaseEntity {

	public UpdateErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(UpdateErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	UpdateErrorInfo errorInfo;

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
