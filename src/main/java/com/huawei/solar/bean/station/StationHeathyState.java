/*
 * Keeps a station health status code, taken from the "status" key of a JSON object or picked at
 * random by fillSimulationData, together with the server return code.
 */
package com.huawei.solar.bean.station;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 电站健康状态
 */
public class StationHeathyState extends BaseEntity {
    private static final String TAG = StationHeathyState.class.getSimpleName();
    int status;
    ServerRet mRetCode;

    private static final String KEY_STATUS = "status";
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        boolean ret = false;
        // A null object returns false and keeps the previous status, which is 0 if nothing was
        // set.
        if(json != null) {
            ret = true;
            JSONReader reader = new JSONReader(json);
            status = reader.getInt(KEY_STATUS);
        }
        return ret;
    }

    @Override
    public boolean fillSimulationData(Object in) {
        SecureRandom rnd = new SecureRandom();
        // nextInt(3) gives 0 to 2, so the simulated status is 1, 2 or 3.
        status = rnd.nextInt(3) + 1;
        return true;
    }

    @Override
    public void setServerRet(ServerRet retCode) {
        mRetCode = retCode;
    }

    public int getStatus() {
        return status;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "StationHeathyState{" +
                "status=" + status +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
