/*
 * Holds a server return status and a YhqErrorListBean, both set and read only through plain
 * accessors; the BaseEntity hooks for JSON parsing and simulation data return false and leave both
 * fields untouched.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class YhqErrorListInfo extends BaseEntity {
    private ServerRet mServerRet;
    private YhqErrorListBean yhqErrorListBean;

    public ServerRet getmServerRet() {
        return mServerRet;
    }

    public void setmServerRet(ServerRet mServerRet) {
        this.mServerRet = mServerRet;
    }

    public YhqErrorListBean getYhqErrorListBean() {
        return yhqErrorListBean;
    }

    public void setYhqErrorListBean(YhqErrorListBean yhqErrorListBean) {
        this.yhqErrorListBean = yhqErrorListBean;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object requestData) {
        return false;
    }

    /**
     * Ignores its argument, so mServerRet changes only through setmServerRet.
     */
    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
