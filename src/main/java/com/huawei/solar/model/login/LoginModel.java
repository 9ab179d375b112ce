/*
 * Builds parameter maps for login, logo and title lookup, role lookup and domain lookup, and posts
 * each one as asynchronous JSON through the NetRequest singleton, prefixing the path with
 * NetRequest.IP. Responses go to the caller's callback. cancelAllTask cancels tags built from the
 * same IP-plus-path strings as these four requests.
 */
package com.huawei.solar.model.login;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录逻辑处理类
 * 
 */
public class LoginModel implements ILoginModel {

	public final static String TAG = LoginModel.class.getSimpleName();
	public final static String RELOGIN = "reLogin";
	private NetRequest request = NetRequest.getInstance();

	@Override
	public void login(String userName, String userPsw, Callback callback) {
		// Credentials are sent under the keys loginName and password, exactly as given.
		Map<String, String> params = new HashMap<>();
		params.put("loginName", userName);
		params.put("password", userPsw);
		request.asynPostJson(NetRequest.getInstance().IP + URL_LOGIN, params,
				callback);
	}
	@Override
	public void getLogoAndTitle(String type, Callback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("type", type);
		request.asynPostJson(NetRequest.getInstance().IP + LOGO_TITLE, params,
				callback);
	}


	/**
	 * The id is sent as a decimal string under the lowercase key userid; for example, 42 is sent
	 * as "42".
	 */
	public void getAuth(long userId, Callback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));
		request.asynPostJson(NetRequest.IP + URL_AUTH, params,
				callback);
	}

	/**
	 * Sends an empty parameter map, so the request carries only the path.
	 */
	public void getDomianById(Callback callback) {
		Map<String, String> params = new HashMap<>();
		request.asynPostJson(NetRequest.IP + URL_GET_DOMIAN,
				params, callback);
	}

	@Override
	public void cancelAllTask() {
		request.cancelTagRequest(NetRequest.IP + URL_LOGIN);
		request.cancelTagRequest(NetRequest.IP + URL_AUTH);
		request.cancelTagRequest(NetRequest.IP + LOGO_TITLE);
		request.cancelTagRequest(NetRequest.IP + URL_GET_DOMIAN);
	}

	@Override
	public void cancelTask(String tag) {
		request.cancelTagRequest(tag);
	}
}
