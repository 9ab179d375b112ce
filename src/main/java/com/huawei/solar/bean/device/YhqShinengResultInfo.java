/*
 * Holder entity. parseJson and fillSimulationData both return false without reading anything, and
 * setServerRet drops its argument. Its only content is the bean handed to the setter.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * Wraps one YhqShinengResultBean, set by the presenter that parses the reply.
 */
public class YhqShinengResultInfo extends BaseEntity {
    /**
     * Null until setYhqShinengResultBean is called, so callers must check it before reading
     * enableResult.
     */
    private YhqShinengResultBean yhqShinengResultBean;

    public YhqShinengResultBean getYhqShinengResultBean() {
        return yhqShinengResultBean;
    }

    public void setYhqShinengResultBean(YhqShinengResultBean yhqShinengResultBean) {
        this.yhqShinengResultBean = yhqShinengResultBean;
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
