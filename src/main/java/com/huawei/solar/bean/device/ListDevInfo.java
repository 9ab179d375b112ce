/*
 * Response bean whose hooks are all empty: parseJson always reports failure, and neither data nor
 * a server result is stored.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * 获取逆变器 信息bean
 */
public class ListDevInfo extends BaseEntity {

	@Override
	public boolean parseJson(JSONObject json) throws Exception {
		return false;
	}
	
	@Override
	public boolean fillSimulationData(Object request) {
		return false;
	}

	@Override
	public void setServerRet(ServerRet serverRet) {
		
	}

}
