/*
 * Turns a device-alarm JSON object into a DevAlarmInfo with Gson and keeps the server result
 * passed to setServerRet. parseJson returns false for null input and true otherwise, and
 * fillSimulationData always returns true without touching any data.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class DevAlarmBean extends BaseEntity {

    private ServerRet mServerRet;

    private DevAlarmInfo devAlarmInfo;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        } else {
            Gson gson = new Gson();
            // Converts the JSONObject back to text so Gson can map it; a type mismatch makes Gson
            // throw out of parseJson rather than return false.
            devAlarmInfo = gson.fromJson(jsonObject.toString(), DevAlarmInfo.class);
            return true;
        }
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        mServerRet = ret;
    }

    public ServerRet getServerRet() {
        return mServerRet;
    }

    public DevAlarmInfo getDevAlarmInfo() {
        return devAlarmInfo;
    }

    public void setDevAlarmInfo(DevAlarmInfo devAlarmInfo) {
        this.devAlarmInfo = devAlarmInfo;
    }

}
