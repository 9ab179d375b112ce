/*
 * Parses a query reply that holds two optional objects under the keys paramsInfo and devInfo, and
 * converts each with Gson into ParamsInfo and PinnetDevInfo. Results land in the public fields,
 * which can be read directly or through the getters. setServerRet keeps the reply status
 * separately.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 查询参数信息
 */
public class SmartLoggerInfo extends BaseEntity implements Serializable {
    /**
     * Shared key names; parseJson reads exactly these two keys from the reply.
     */
    public static final String KEY_PARAMS_INFO = "paramsInfo";
    public static final String KEY_DEV_INFO = "devInfo";

    //parase pinnet logger 1 的对象
    public ParamsInfo paramsInfo;
    public PinnetDevInfo devInfo;

    private ServerRet mServerRet;

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.solar.bean.BaseEntity#fillSimulationData(java.lang.Object)
     */
    @Override
    public boolean fillSimulationData(Object request) {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.solar.bean.BaseEntity#parseJson(org.json.JSONObject)
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        JSONReader reader = new JSONReader(json);
        JSONObject paramsInfo1 = reader.getJSONObject(KEY_PARAMS_INFO);
        JSONObject devInfo1 = reader.getJSONObject(KEY_DEV_INFO);
        Gson gson = new Gson();

        // String concatenation turns a null reference into the text null, so a missing object
        // skips Gson and the field keeps whatever it held before this call.
        if (!"null".equals("" + paramsInfo1)) {
            // Gson matches JSON keys to ParamsInfo field names, so the object is turned back into
            // text first and then read by Gson.
            paramsInfo = gson.fromJson(paramsInfo1.toString(), ParamsInfo.class);
        }
        if (!"null".equals("" + devInfo1)) {
            devInfo = gson.fromJson(devInfo1.toString(), PinnetDevInfo.class);
        }
        // Returns true even when neither object was present.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.solar.bean.BaseEntity#setServerRet(com.huawei.solar.bean.ServerRet)
     */
    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mServerRet = serverRet;
    }

    public ServerRet getmServerRet() {
        return mServerRet;
    }

    public ParamsInfo getParamsInfo() {
        return paramsInfo;
    }

    public void setParamsInfo(ParamsInfo paramsInfo) {
        this.paramsInfo = paramsInfo;
    }

    public PinnetDevInfo getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(PinnetDevInfo devInfo) {
        this.devInfo = devInfo;
    }

}
