/*
 * Holds the station ids returned by a verify request as a String array, with the server return
 * code and a caller-attached Message. parseJson copies the "stationList" array one element at a
 * time into a new array of the same length. A null object returns false and leaves the array
 * unchanged. Simulation gives an empty array rather than null.
 */
package com.huawei.solar.bean.pnlogger;

import android.os.Message;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class PntStationVerifyIdList extends BaseEntity {
    /**
     * The constant KEY_STATION_IDS.
     */
    public static final String KEY_STATION_IDS = "stationList";

    /**
     * Set only by setServerRet and read through getRetCode.
     */
    ServerRet mRetCode;
    private Message mUserDefinedMessage;

    /**
     * Sets station ids.
     *
     * @param stationIds the station ids
     */
    public void setStationIds(String[] stationIds) {
        this.mStationIds = stationIds;
    }

    private String[] mStationIds;

    @Override
    public boolean parseJson(JSONObject jobj) throws Exception {
        boolean result;
        if (jobj == null) {
            result = false;
        } else {
            JSONReader reader = new JSONReader(jobj);
            JSONArray ids = reader.getJSONArray(KEY_STATION_IDS);
            // Sized from the JSON array, so an empty "stationList" gives a zero-length array.
            mStationIds = new String[ids.length()];
            for (int i = 0; i < mStationIds.length; i++) {
                mStationIds[i] = ids.getString(i);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        SecureRandom seed = new SecureRandom();
        // A zero-length array, so callers can loop without a null check; no ids are simulated.
        this.mStationIds = new String[0];
        return true;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {
        this.mRetCode = mServerRet;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up here.
     */
    public String[] getStationIds() {
        return mStationIds;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public Message getUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    public void setUserDefinedMessage(Message userDefinedMessage) {
        this.mUserDefinedMessage = userDefinedMessage;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when no ids have been set.
        return "PntStationVerifyIdList{" +
                "mStationIds=" + Arrays.toString(mStationIds) +
                '}';
    }
}
