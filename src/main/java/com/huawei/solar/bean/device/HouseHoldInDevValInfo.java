/*
 * Holds a single HouseHoldInDevValbean that is set and read only through its accessors. Its
 * BaseEntity overrides do no parsing or simulation.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class HouseHoldInDevValInfo extends BaseEntity {
    private HouseHoldInDevValbean houseHoldInDevValbean;
    public HouseHoldInDevValbean getHouseHoldInDevValbean() {
        return houseHoldInDevValbean;
    }

    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        this.houseHoldInDevValbean = houseHoldInDevValbean;
    }

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // Always returns false without reading data, so the bean keeps whatever the setter last
        // assigned.
        return false;
    }

    @Override
    public boolean fillSimulationData(Object request) {
        // Always returns false and leaves the bean unchanged.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
