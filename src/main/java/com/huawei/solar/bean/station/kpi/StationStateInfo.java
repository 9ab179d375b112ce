/*
 * Holds one integer status, either read from the top-level status key of a server JSON response or
 * drawn at random for simulation, plus a server return code stored through setServerRet.
 */
package com.huawei.solar.bean.station.kpi;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class StationStateInfo extends BaseEntity {

    public static final String TAG = StationStateInfo.class.getSimpleName();

    public static final String KEY_STATUS = "status";

    private int status;
    private ServerRet serverRet;


    public ServerRet getServerRet() {
        return serverRet;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {

        if (null == json) {
            return false;
        }

        JSONReader jsonReader = new JSONReader(json);
        // status is read at the top level of json, not from a nested object.
        this.status = jsonReader.getInt(KEY_STATUS);
        return true;

    }

    @Override
    public boolean fillSimulationData(Object bodyes) {
        // nextInt(3) yields 0, 1 or 2; unlike parseJson, this returns false even though it filled
        // status.
        this.status = new SecureRandom().nextInt(3);
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        this.serverRet = ret;
    }
}
