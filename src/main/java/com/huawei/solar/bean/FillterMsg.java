/*
 * A plain mutable holder of one alarm filter, with a getter and setter per field so the DAO and
 * the filter screens can copy conditions in and out. It is Serializable because it is sent as a
 * broadcast extra; every field is a String except id, so times, levels and station codes are
 * stored as text exactly as they were set. The same object serves a saved filter and a one-off
 * action, told apart only by type.
 */
package com.huawei.solar.bean;

import java.io.Serializable;

/**
 * One set of alarm filter conditions. It travels in the "action_fillter_msg" broadcast (extra
 * "fillter"), where type names the list it is for ("NewDeviceWarnFragment",
 * "RealTimeAlarmFragment") or an action ("Fresh", single confirm or clear), and it is kept in the
 * fillter_msg table by FillterMsgDao under a name the user gives. Empty conditions are null.
 */
public class FillterMsg implements Serializable {

    /**
     * The fixed serialVersionUID lets Java serialization read an instance back as long as the
     * class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, so it reads 0 until setId is called.
     */
    private int id;
    private String stationName;
    private String stationCodes;
    private String alarmName;
    private String alarmStatus;
    private String alarmLevel;
    private String alarmType;
    private String devName;
    private String devType;
    private String startTime;
    private String endTime;
    /**
     * The name the user saved this filter under, shown when picking a saved filter.
     */
    private String fillterName;
    private String userId;
    private String type;
    private String bak1;
    private String bak2;
    private String bak3;
    private String bak4;

    /**
     * Accessors neither check nor convert: a null passed to a setter stays null, which is how an
     * empty condition is kept.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCodes() {
        return stationCodes;
    }

    public void setStationCodes(String stationCodes) {
        this.stationCodes = stationCodes;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFillterName() {
        return fillterName;
    }

    public void setFillterName(String fillterName) {
        this.fillterName = fillterName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBak1() {
        return bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public void setBak3(String bak3) {
        this.bak3 = bak3;
    }

    public String getBak4() {
        return bak4;
    }

    public void setBak4(String bak4) {
        this.bak4 = bak4;
    }
}
