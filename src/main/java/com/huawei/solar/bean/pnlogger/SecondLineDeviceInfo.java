/*
 * Serializable holder for one device's type, vendor, version, deviceEsn and modbusAddr, set and
 * read through getters and setters with no checks or parsing.
 */
package com.huawei.solar.bean.pnlogger;

import java.io.Serializable;

/**
 * @ClassName: SecondLineDeviceInfo
 * @Description: the info of a second line device.
 */

public class SecondLineDeviceInfo implements Serializable {

    /**
     * Fields have package access, so classes in this package can set them without the setters; the
     * int fields default to 0 when never set.
     */
    int id;
    String mDevType;
    String mVender;
    String mVersion;
    String deviceEsn;
    int modbusAddr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevType() {
        return mDevType;
    }

    public void setDevType(String mDevType) {
        this.mDevType = mDevType;
    }

    public String getVender() {
        return mVender;
    }

    public void setVender(String mVender) {
        this.mVender = mVender;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public int getModbusAddr() {
        return modbusAddr;
    }

    public void setModbusAddr(int modbusAddr) {
        this.modbusAddr = modbusAddr;
    }

    @Override
    public String toString() {
        return "SecondLineDeviceInfo{" +
                "id=" + id +
                ", mDevType='" + mDevType + '\'' +
                ", mVender='" + mVender + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", deviceEsn='" + deviceEsn + '\'' +
                ", modbusAddr=" + modbusAddr +
                '}';
    }
}
