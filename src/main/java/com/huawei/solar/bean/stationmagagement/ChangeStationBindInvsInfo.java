/*
 * Turns the bound-inverter reply into a ChangeStationBindInvsBean by handing the whole JSON text
 * to Gson. getChangeStationBindInvsBean returns null until parseJson has run with a non-null
 * reply.
 */
package com.huawei.solar.bean.stationmagagement;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * The /station/getBindInvs reply, mapped whole onto ChangeStationBindInvsBean.
 */
public class ChangeStationBindInvsInfo extends BaseEntity {
    private ChangeStationBindInvsBean changeStationBindInvsBean;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        // Goes through toString because Gson reads text, not org.json objects; a reply whose shape
        // Gson cannot map throws out of parseJson.
        changeStationBindInvsBean = new Gson().fromJson(response.toString(), ChangeStationBindInvsBean.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        // No offline data is offered for this reply.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public ChangeStationBindInvsBean getChangeStationBindInvsBean() {
        return changeStationBindInvsBean;
    }
}
