/*
 * Declares what an object must offer to be filled from a server JSON reply: constants naming the
 * reply fields (data, retCode, success, message, failCode) and the code "000", plus methods to
 * pre-parse, parse, fill simulated data and receive a ServerRet.
 */
package com.huawei.solar.bean;

import org.json.JSONObject;

public interface IUserDatabuilder
{
	public static final String KEY_DATA = "data";
	public static final String KEY_RET_CODE = "retCode";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ERROR_CODE = "failCode";
    public static final String KEY_SUCCESS_CODE = "000";
	public void setServerRet(ServerRet serverRet);
	public void preParse(JSONObject dataObject) throws Exception;
    public boolean parseJson(JSONObject dataObject) throws Exception;
	public boolean fillSimulationData(Object requestObj);
}
