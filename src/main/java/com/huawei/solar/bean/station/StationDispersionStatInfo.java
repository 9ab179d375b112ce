/*
 * Holds five station counts read by position from the "dispersion" JSON array, or filled with
 * random numbers by fillSimulationData, plus the server return code set through setServerRet.
 * Callers read the counts through the getters after one of the two fill methods has run; until
 * then each count is 0.
 */
package com.huawei.solar.bean.station;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不平衡度统计情况
 */
public class StationDispersionStatInfo extends BaseEntity {
    private static final String TAG = StationDispersionStatInfo.class.getSimpleName();

    /**
     * 不平性度
     */
    private static final String KEY_DISPERSION = "dispersion";

    /**
     * Counts in array order: index 0 is exceptionNum, index 1 dispersionVHighNum, and so on
     * through index 4, dispersionLowNum.
     */
    int exceptionNum;
    int dispersionVHighNum;
    int dispersionHighNum;
    int dispersionMiddleNum;
    int dispersionLowNum;

    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        boolean ret = false;
        if(json != null) {
            ret = true;
            JSONReader reader = new JSONReader(json);
            JSONArray dispersionInfo = reader.getJSONArray(KEY_DISPERSION);
            // Positions are fixed, so a reordered array swaps counts without notice, and an array
            // with fewer than five items makes getInt throw JSONException after the earlier fields
            // are already overwritten.
            exceptionNum = dispersionInfo.getInt(0);
            dispersionVHighNum = dispersionInfo.getInt(1);
            dispersionHighNum = dispersionInfo.getInt(2);
            dispersionMiddleNum = dispersionInfo.getInt(3);
            dispersionLowNum = dispersionInfo.getInt(4);
        }
        return ret;
    }

    @Override
    public boolean fillSimulationData(Object in) {
        SecureRandom rnd = new SecureRandom();
        // Each simulated count is drawn on its own in 0 to 99, so the five need not add up to any
        // total.
        exceptionNum = rnd.nextInt(100);
        dispersionVHighNum = rnd.nextInt(100);
        dispersionHighNum = rnd.nextInt(100);
        dispersionMiddleNum = rnd.nextInt(100);
        dispersionLowNum = rnd.nextInt(100);
        return true;
    }

    @Override
    public void setServerRet(ServerRet retCode) {
        mRetCode = retCode;
    }

    public int getExceptionNum() {
        return exceptionNum;
    }

    public int getDispersionVHighNum() {
        return dispersionVHighNum;
    }

    public int getDispersionHighNum() {
        return dispersionHighNum;
    }

    public int getDispersionMiddleNum() {
        return dispersionMiddleNum;
    }

    public int getDispersionLowNum() {
        return dispersionLowNum;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "StationDispersionStatInfo{" +
                "exceptionNum='" + exceptionNum + '\'' +
                ", dispersionVHighNum='" + dispersionVHighNum + '\'' +
                ", dispersionHighNum='" + dispersionHighNum + '\'' +
                ", dispersionMiddleNum='" + dispersionMiddleNum + '\'' +
                ", dispersionLowNum='" + dispersionLowNum + '\'' +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
