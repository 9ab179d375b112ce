/*
 * Wraps the single "inspecId" string read from a server object. parseJson returns true as soon as
 * the reader has been built. fillSimulationData returns false and provides no value, and
 * setServerRet ignores its argument.
 */
package com.huawei.solar.bean.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

public class PatrolSingleInspec extends BaseEntity {
    private String inspecId;

    public String getInspecId() {
        return inspecId;
    }

    public void setInspecId(String inspecId) {
        this.inspecId = inspecId;
    }

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        JSONReader jsonReader = new JSONReader(data);
        inspecId = jsonReader.getString("inspecId");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
