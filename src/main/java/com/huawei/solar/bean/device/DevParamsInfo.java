/*
 * Hands the whole reply object to Gson, which fills one DevParamsBean for getDevParamsBean to
 * return. A null reply returns false and leaves the bean null, and Gson parse errors propagate out
 * of parseJson.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * Reply of /devManager/getDevParams, parsed whole into a DevParamsBean.
 */
public class DevParamsInfo extends BaseEntity {
    private DevParamsBean devParamsBean;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        devParamsBean = new Gson().fromJson(jsonObject.toString(), DevParamsBean.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // Offers no simulated data, so it always returns false.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public DevParamsBean getDevParamsBean() {
        return devParamsBean;
    }
}
