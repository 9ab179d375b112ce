/*
 * Turns a JSON reply into a DevCapByIdDataBean with Gson and keeps the ServerRet handed in
 * separately, so callers read both parts from one object after parsing.
 */
package com.huawei.solar.bean.stationmagagement;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class DevCapByIdData extends BaseEntity {
    private DevCapByIdDataBean dataBean;

    private ServerRet mServerRet;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        // A null reply returns false and leaves any earlier dataBean in place.
        if (response == null) {
            return false;
        }

        Gson gson = new Gson();
        // Gson maps the whole reply object, not a nested entry; keys with no matching field are
        // skipped.
        dataBean = gson.fromJson(response.toString(), DevCapByIdDataBean.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mServerRet = serverRet;
    }

    public ServerRet getmServerRet() {
        return mServerRet;
    }

    public DevCapByIdDataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DevCapByIdDataBean dataBean) {
        this.dataBean = dataBean;
    }
}
