/*
 * A parse result that reads nothing from the JSON it is given: parseJson returns true at once,
 * fillSimulationData returns false and setServerRet ignores its argument. preParse sets
 * parseDataSuccess to true before handing the object to BaseEntity.preParse, and data and userId
 * change only through their setters.
 */
package com.huawei.solar.bean;

import org.json.JSONObject;

public class ResultInfo extends BaseEntity{

    private String data;
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public boolean parseJson(JSONObject jsonObjectarr) throws Exception {
        return true;
    }

    @Override
    public void preParse(JSONObject requestObj) throws Exception {
        parseDataSuccess = true;
        super.preParse(requestObj);
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
