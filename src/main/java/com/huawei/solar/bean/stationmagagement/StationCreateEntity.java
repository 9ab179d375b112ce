/*
 * Keeps the text of the reply to a successful station creation as its message, with no further
 * structure read from it.
 */
package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * 创建电站成功返回bean
 */

public class StationCreateEntity extends BaseEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        // The whole reply object is turned into a string, so msg holds the full JSON text rather
        // than a single field.
        msg = response.toString();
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
