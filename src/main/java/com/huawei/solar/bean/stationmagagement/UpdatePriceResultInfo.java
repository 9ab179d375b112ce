/*
 * Holds one UpdatePriceResult object that callers set and read through its accessors. The
 * BaseEntity hooks do nothing here: parseJson and fillSimulationData return false and a passed
 * ServerRet is dropped. The value can therefore only arrive through setUpdatePriceResult.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class UpdatePriceResultInfo extends BaseEntity{

    private UpdatePriceResult updatePriceResult;

    @Override
    public boolean parseJson(JSONObject object) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public UpdatePriceResult getUpdatePriceResult() {
        return updatePriceResult;
    }

    public void setUpdatePriceResult(UpdatePriceResult updatePriceResult) {
        this.updatePriceResult = updatePriceResult;
    }
}
