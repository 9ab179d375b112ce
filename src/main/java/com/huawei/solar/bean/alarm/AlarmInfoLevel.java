package com.huawei.solar.bean.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * Active device alarms of the user's stations counted by level (/devAlarm/getUserLevMap). The
 * "data" object maps each alarm level id to its count: 1 critical, 2 major, 3 minor, 4 prompt. A
 * level the reply leaves out reads as Integer.MIN_VALUE, which the screens show as unavailable.
 */
public class AlarmInfoLevel extends BaseEntity {

    public static final String KEY_CRITICAL = "1";

    public static final String KEY_MAJOR = "2";

    public static final String KEY_MINOR = "3";

    public static final String KEY_PROMPT = "4";

    private int cirticalActiveAlarmNum;

    private int majorActiveAlarmNum;

    private int minorActiveAlarmNum;

    private int promptActiveAlarmNum;

    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader levMap = new JSONReader(new JSONReader(jsonObject).getJSONObject(KEY_DATA));
        cirticalActiveAlarmNum = levMap.getInt(KEY_CRITICAL);
        majorActiveAlarmNum = levMap.getInt(KEY_MAJOR);
        minorActiveAlarmNum = levMap.getInt(KEY_MINOR);
        promptActiveAlarmNum = levMap.getInt(KEY_PROMPT);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        cirticalActiveAlarmNum = 2;
        majorActiveAlarmNum = 5;
        minorActiveAlarmNum = 8;
        promptActiveAlarmNum = 3;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public int getCirticalActiveAlarmNum() {
        return cirticalActiveAlarmNum;
    }

    public int getMajorActiveAlarmNum() {
        return majorActiveAlarmNum;
    }

    public int getMinorActiveAlarmNum() {
        return minorActiveAlarmNum;
    }

    public int getPromptActiveAlarmNum() {
        return promptActiveAlarmNum;
    }
}
