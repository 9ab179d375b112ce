package com.huawei.solar.bean.update;

/**
 * One device firmware upgrade record of the user's list (/upgrade/listUpgradeDetailByUser).
 */
public class UpdateListInfo {

    /**
     * Values of status: waiting to be started (a to-do upgrade), running, done, failed.
     */
    public static final int STATUS_TODO = 0;
    public static final int STATUS_UPGRADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    private long keyId;

    private String devName;

    private String stationName;

    private String targetVersion;

    private int status;

    public long getKeyId() {
        return keyId;
    }

    public String getDevName() {
        return devName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public int getStatus() {
        return status;
    }
}
