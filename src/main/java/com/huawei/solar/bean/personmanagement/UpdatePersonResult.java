/*
 * Result entity that reads nothing: parsing and simulation both return false without changing any
 * state, and the server return code is discarded.
 */
package com.huawei.solar.bean.personmanagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class UpdatePersonResult extends BaseEntity{
    @Override
    public boolean parseJson(JSONObject jobj) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object e) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }
}
