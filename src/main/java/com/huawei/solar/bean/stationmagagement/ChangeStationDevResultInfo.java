/*
 * Holds a list position paired with a ChangeStationDevResultBean; both values enter and leave only
 * through the accessors, because the BaseEntity parsing and server-result hooks here store
 * nothing.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class ChangeStationDevResultInfo extends BaseEntity {
    /**
     * Position value kept next to the result bean; no range is checked here, so any int the caller
     * sets is returned unchanged.
     */
    private int pos;
    private ChangeStationDevResultBean changeStationDevResultBean;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ChangeStationDevResultBean getChangeStationDevResultBean() {
        return changeStationDevResultBean;
    }

    public void setChangeStationDevResultBean(ChangeStationDevResultBean changeStationDevResultBean) {
        this.changeStationDevResultBean = changeStationDevResultBean;
    }

    /**
     * Reports false without reading response, so the bean is never filled from JSON.
     */
    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
