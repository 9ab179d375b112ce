/*
 * Stands for a reply whose body carries nothing to keep: parsing always succeeds and nothing is
 * stored.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class NameRepeatEntity extends BaseEntity {
    /**
     * Returns true for any response, null included, without reading it.
     */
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
}
