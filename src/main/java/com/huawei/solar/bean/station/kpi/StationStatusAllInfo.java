/*
 * Holds three integer station-status values (health, trouble, disconnected) from a station KPI
 * response. parseJson fills them from a JSON object, and fillSimulationData fills them with fixed
 * sample values instead. The ServerRet passed to setServerRet is only stored and returned by its
 * getter; parsing neither reads nor changes it.
 */
package com.huawei.solar.bean.station.kpi;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

public class StationStatusAllInfo extends BaseEntity {
    /**
     * 电站健康状态信息
     */
    public final static String KEY_HEALTH = "health";

    /**
     * 电站故障状态信息
     */
    public final static String KEY_TROUBLE = "trouble";

    /**
     * 电站断连状态信息
     */
    public final static String KEY_DISCONNECTED = "disconnected";

    /**
     * 电站健康状态
     */
    private int health;

    /**
     * 电站故障状态
     */
    private int trouble;

    /**
     * 电站断连状态
     */
    private int disconnected;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object returns false and leaves the previous three values in place.
        if (jsonObject == null) {
            return false;
        } else {
            JSONReader jsonReader = new JSONReader(jsonObject);
            // Each value is read by its key constant through JSONReader.getInt, one key per field.
            health = jsonReader.getInt(KEY_HEALTH);
            trouble = jsonReader.getInt(KEY_TROUBLE);
            disconnected = jsonReader.getInt(KEY_DISCONNECTED);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // Sample values are fixed at health 12, trouble 3 and disconnected 1. requestObj is
        // ignored, so the call always succeeds.
        health = 12;
        trouble = 3;
        disconnected = 1;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getTrouble() {
        return trouble;
    }

    public void setTrouble(int trouble) {
        this.trouble = trouble;
    }

    public int getDisconnected() {
        return disconnected;
    }

    public void setDisconnected(int disconnected) {
        this.disconnected = disconnected;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    @Override
    public String toString() {
        return "StationStatusAllInfo{" +
                "health=" + health +
                ", trouble=" + trouble +
                ", disconnected=" + disconnected +
                ", serverRet=" + serverRet +
                '}';
    }
}
