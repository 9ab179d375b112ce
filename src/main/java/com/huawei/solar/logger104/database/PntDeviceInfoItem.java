/*
 * Keeps a found device's name, ESN, model and type, all fixed at construction, plus a join status
 * that can change afterwards.
 */
package com.huawei.solar.logger104.database;

/**
 * One row of pntDeviceInfoTable: a device found by a data logger and whether it has joined a
 * station.
 */
public class PntDeviceInfoItem {
    private String deviceName;
    private String deviceESN;
    private String deviceModel;
    private String deviceType;
    /**
     * Not a constructor argument: it stays 0 until setJoinStatus stores a value, and it is the
     * only field with a setter.
     */
    private int joinStatus;

    public PntDeviceInfoItem(String deviceName, String deviceESN, String deviceModel, String deviceType) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
