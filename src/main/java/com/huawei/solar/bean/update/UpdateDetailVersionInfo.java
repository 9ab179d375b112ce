package com.huawei.solar.bean.update;

/**
 * The firmware side of an upgrade record's details: the version the device runs, the version it is
 * upgraded to and the package that carries it (devUpVersionID names it for the download).
 */
public class UpdateDetailVersionInfo {

    private long devUpVersionID;

    private String currentVersion;

    private String targetVersion;

    private String packageName;

    public long getDevUpVersionID() {
        return devUpVersionID;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}
