/*
 * Carries one station id from the server, plus the server return code and an Android Message the
 * caller attaches to route the result. parseJson reads "stationId" through JSONReader and returns
 * false only for a null object. fillSimulationData sets a random id instead. setServerRet stores
 * the code that getRetCode returns.
 */
package com.huawei.solar.bean.pnlogger;

import android.os.Message;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class PntStationId extends BaseEntity {
    /**
     * The constant KEY_STATION_ID.
     */
    public static final String KEY_STATION_ID = "stationId";

    /**
     * Set only through setServerRet; parsing leaves it alone.
     */
    ServerRet mRetCode;
    /**
     * Never touched by parsing; the caller sets it and reads it back.
     */
    private Message mUserDefinedMessage;

    /**
     * Sets m station id.
     *
     * @param mStationId the m station id
     */
    public void setmStationId(String mStationId) {
        this.mStationId = mStationId;
    }

    private String mStationId;

    @Override
    public boolean parseJson(JSONObject jobj) throws Exception {
        boolean result;
        if (jobj == null) {
            result = false;
        } else {
            JSONReader reader = new JSONReader(jobj);
            // Leaves the id unchanged when jobj is null, because that branch is skipped.
            this.mStationId = reader.getString(KEY_STATION_ID);
            result = true;
        }
        return result;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        SecureRandom seed = new SecureRandom();
        // nextInt(1000000) gives 0 to 999999, so the id is a decimal string of one to six digits,
        // for example 42 becomes "42".
        this.mStationId = seed.nextInt(1000000) + "";
        return true;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {
        this.mRetCode = mServerRet;
    }

    /**
     * Gets m station id.
     *
     * @return the m station id
     */
    public String getmStationId() {
        return mStationId;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    /**
     * 获取用户自定义消息
     *
     * @return 用户自定义消息
     */
    public Message getUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    /**
     * 设置用户自定义消息
     *
     * @param userDefinedMessage 用户自定义消息
     */
    public void setUserDefinedMessage(Message userDefinedMessage) {
        this.mUserDefinedMessage = userDefinedMessage;
    }

    @Override
    public String toString() {
        // Prints only the station id, not the return code or message.
        return "PntStationId{" +
                "mStationId='" + mStationId + '\'' +
                '}';
    }
}
