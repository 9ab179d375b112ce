/*
 * Response bean with no behaviour: both parse hooks always return false, and any ServerRet passed
 * to setServerRet is dropped.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class SavePVCapacityInfo  extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object request) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
