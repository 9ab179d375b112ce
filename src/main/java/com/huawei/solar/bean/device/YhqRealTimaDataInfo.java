/*
 * Carries one YhqRealTimeDataBean, filled only through its setter; parseJson and
 * fillSimulationData return false without touching the field, and setServerRet ignores its
 * argument, so nothing reaches this object through the BaseEntity hooks.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class YhqRealTimaDataInfo extends BaseEntity {

    private YhqRealTimeDataBean yhqRealTimeDataBean;

    public YhqRealTimeDataBean getYhqRealTimeDataBean() {
        return yhqRealTimeDataBean;
    }

    public void setYhqRealTimeDataBean(YhqRealTimeDataBean yhqRealTimeDataBean) {
        this.yhqRealTimeDataBean = yhqRealTimeDataBean;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object resultData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
