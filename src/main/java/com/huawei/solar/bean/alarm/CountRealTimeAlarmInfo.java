/*
 * Holds counts of real-time alarms at four levels: serious, major, minor and prompt. parseJson
 * reads each count as an int from the JSON object under the matching KEY_ constant.
 * fillSimulationData sets each count to its own random value instead. The counts are
 * package-private fields, so classes in this package can read them without going through the
 * getters.
 */
package com.huawei.solar.bean.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 实时告警-按级别统计-统计实时告警
 */

public class CountRealTimeAlarmInfo extends BaseEntity {
    /**
     * These constants must equal the server's JSON field names, since parseJson looks each count
     * up by them.
     */
    public static final String KEY_SERIOUS = "serious";
    public static final String KEY_MAJOR = "major";
    public static final String KEY_MINOR = "minor";
    public static final String KEY_PROMPT = "prompt";
    private ServerRet serverRet;
    int serious;
    int major;
    int minor;
    int prompt;

    @Override
    public boolean parseJson (JSONObject jsonObject) throws Exception {
        // Null input returns false and keeps the previous counts, which are 0 on a fresh instance.
        if (jsonObject == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject);
        serious = reader.getInt(KEY_SERIOUS);
        major = reader.getInt(KEY_MAJOR);
        minor = reader.getInt(KEY_MINOR);
        prompt = reader.getInt(KEY_PROMPT);
        return true;
    }

    @Override
    public boolean fillSimulationData (Object requestBean) {
        // nextInt(100) yields 0 to 99 inclusive, so each sample count falls in that range and the
        // four together never exceed 396.
        SecureRandom random = new SecureRandom();
        serious = random.nextInt(100);
        major = random.nextInt(100);
        minor = random.nextInt(100);
        prompt = random.nextInt(100);
        return true;
    }

    @Override
    public void setServerRet (ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public int getSerious () {
        return serious;
    }

    public void setSerious (int serious) {
        this.serious = serious;
    }

    public int getMajor () {
        return major;
    }

    public void setMajor (int major) {
        this.major = major;
    }

    public int getMinor () {
        return minor;
    }

    public void setMinor (int minor) {
        this.minor = minor;
    }

    public int getPrompt () {
        return prompt;
    }

    public void setPrompt (int prompt) {
        this.prompt = prompt;
    }
}
