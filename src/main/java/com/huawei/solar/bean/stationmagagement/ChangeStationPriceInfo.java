/*
 * Wraps one ChangeStationPriceBean that callers set and read directly, since neither JSON parsing
 * nor the server-result hook fills or keeps anything.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class ChangeStationPriceInfo extends BaseEntity {

    private ChangeStationPriceBean changeStationPriceBean;

    public ChangeStationPriceBean getChangeStationPriceBean() {
        return changeStationPriceBean;
    }

    public void setChangeStationPriceBean(ChangeStationPriceBean changeStationPriceBean) {
        this.changeStationPriceBean = changeStationPriceBean;
    }

    /**
     * Ignores response and returns false, so setChangeStationPriceBean is the only way the bean
     * gets a value.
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
