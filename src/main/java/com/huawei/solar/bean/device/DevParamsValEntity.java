/*
 * Reads the boolean "data" key of a response object and, when it is true or unreadable as a
 * boolean, keeps the whole object's text in jsonString.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONException;
import org.json.JSONObject;

public class DevParamsValEntity extends BaseEntity {

    private String jsonString;
    private boolean hasDevParams;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A missing or non-boolean "data" raises JSONException, which is treated as true; for
        // example, {"data":{}} stores the full text.
        try {
            hasDevParams = jsonObject.getBoolean("data");
        } catch (JSONException e) {
            e.printStackTrace();
            hasDevParams = true;
        }

        // When data is false, jsonString keeps its earlier value, which is null on a fresh
        // instance.
        if (hasDevParams) {
            jsonString = jsonObject.toString();
        }

        return true;
    }

    @Override
    public boolean fillSimulationData(Object reqeust) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public boolean isHasDevParams() {
        return hasDevParams;
    }

    public void setHasDevParams(boolean hasDevParams) {
        this.hasDevParams = hasDevParams;
    }

    @Override
    public String toString() {
        return "DevParamsValEntity{" +
                "jsonString='" + jsonString + '\'' +
                '}';
    }
}
