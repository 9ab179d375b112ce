package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * Reply to a household inverter parameter setting (/devManager/householdInvParam). Keeps the raw reply
 * text, whose keys decide which rows the result dialog shows, and the same reply parsed by Gson.
 */
public class HouseholdRequestResult extends BaseEntity {
    private String resultString;
    private HouseholdSetResult householdSetResult;

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public HouseholdSetResult getHouseholdSetResult() {
        return householdSetResult;
    }

    public void setHouseholdSetResult(HouseholdSetResult householdSetResult) {
        this.householdSetResult = householdSetResult;
    }

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        if (data == null) {
            return false;
        }
        resultString = data.toString();
        householdSetResult = new Gson().fromJson(resultString, HouseholdSetResult.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object request) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
