/*
 * An entity whose parseJson and fillSimulationData return false without reading their input and
 * whose setServerRet discards its argument, so it holds no data.
 */
package com.huawei.solar.bean.station.kpi;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class StationStatusForMListInfo extends BaseEntity {

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
