/*
 * Turns the "datas" array of a JSON object into a list of AuthBean entries, copying only each
 * element's "id" string into a new bean. Each parseJson call with a non-null object builds a fresh
 * list and replaces any earlier one. getAuthInfoList returns that list, which stays null until
 * such a parse has run.
 */
package com.huawei.solar.bean.user.login;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthInfo extends BaseEntity {
	
	private static final String JSON_KEY_DATAS = "datas";
	private static final String RIGHTS_ID = "id";
	private List<AuthBean> list;

	@Override
	public boolean parseJson(JSONObject jsonObj) throws Exception {
		boolean result = false;
		// Null input returns false and keeps any list from an earlier parse.
		if (jsonObj == null) {
			return result;
		}
		JSONReader reader = new JSONReader(jsonObj);

		list = new ArrayList<AuthBean>();
		JSONArray object = reader.getJSONArray(JSON_KEY_DATAS);
		for(int i = 0; i < object.length(); i++){
			JSONObject json = object.getJSONObject(i);
			AuthBean auth = new AuthBean();
			// An element without an "id" key makes org.json throw, ending the parse with the list
			// only partly filled.
			auth.setId(json.getString(RIGHTS_ID));
			list.add(auth);
		}
		return true;
	}

	@Override
	public boolean fillSimulationData(Object obj) {
		return false;
	}

	@Override
	public void setServerRet(ServerRet serverRet) {

	}

	public List<AuthBean> getAuthInfoList() {
		return list;
	}
	

}
