package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * The outcome of saving string capacities. It is handed on for a failed save too, so the screen
 * can show the server's message.
 */
public class SaveCapMassage extends BaseEntity {

    @Override
    public void preParse(JSONObject jsonObject) throws Exception {
        super.preParse(jsonObject);
        parseDataSuccess = true;
    }

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public String getMessage() {
        return getRetMsg();
    }
}
