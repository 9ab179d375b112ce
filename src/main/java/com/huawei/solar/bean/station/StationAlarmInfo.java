/*
 * Holds one station alarm as a mutable bean: string identifiers for the alarm, device, station and
 * device type, a serial code, the alarm and device names, two long times and a repair suggestion.
 * It has no logic of its own. StationAlarmList creates one instance per JSON list element or per
 * simulated row, fills it only through the setters, and callers read it back through the getters.
 */
package com.huawei.solar.bean.station;

/**
 * Fields have package access, so other classes in this package can read or write them without the
 * accessors. Every field starts as null or 0 until a setter runs.
 */
public class StationAlarmInfo
{
    /**
     * 告警id
     */
    String id;

    /**
     * 设备id
     */
    String devId;

    /**
     * 局端id
     */
    String stationId;

    /**
     * 流水号
     */
    String busiCode;

    /**
     * 告警id
     */
    String alarmId;

    /**
     * 告警名称
     */
    String alarmName;

    /**
     * 设备名称
     */
    String devName;

    /**
     * 设备类型id
     */
    String devTypeId;

    /**
     * 发生时间
     */
    long happenTime;

    /**
     * 恢复时间
     */
    long recoveredTime;

    /**
     * 修复建议
     */
    String repairSuggestion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    /**
     * Returns the number exactly as the source supplied it, with no unit conversion here, and it
     * stays 0 if never set.
     */
    public long getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public long getRecoveredTime() {
        return recoveredTime;
    }

    public void setRecoveredTime(long recoveredTime) {
        this.recoveredTime = recoveredTime;
    }

    public String getRepairSuggestion() {
        return repairSuggestion;
    }

    public void setRepairSuggestion(String repairSuggestion) {
        this.repairSuggestion = repairSuggestion;
    }

    /**
     * String fields are wrapped in single quotes and the two times are printed bare, so an unset
     * string shows as 'null' and an unset time as 0.
     */
    @Override
    public String toString() {
        return "StationAlarmInfo{" +
                "id='" + id + '\'' +
                ", devId='" + devId + '\'' +
                ", stationId='" + stationId + '\'' +
                ", busiCode='" + busiCode + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", alarmName='" + alarmName + '\'' +
                ", devName='" + devName + '\'' +
                ", devTypeId='" + devTypeId + '\'' +
                ", happenTime=" + happenTime +
                ", recoveredTime=" + recoveredTime +
                ", repairSuggestion='" + repairSuggestion + '\'' +
                '}';
    }
}
