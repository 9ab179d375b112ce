package com.huawei.solar.logger104.database;

import java.io.Serializable;

/**
 * One row of pntConnectInfoTable: a device and the data logger (pntESN) it is connected through.
 * A logger's own row has deviceESN equal to pntESN. Serializable, as PntConnectInfoItemList carries
 * these between screens.
 */
public class PntConnectInfoItem implements Serializable {
    private String deviceName;
    private String deviceESN;
    private String deviceType;
    private int connectStatus;
    private String pntESN;

    public PntConnectInfoItem(String deviceName, String deviceESN, String deviceType, int connectStatus, String pntESN) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.deviceType = deviceType;
        this.connectStatus = connectStatus;
        this.pntESN = pntESN;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public String getPntESN() {
        return pntESN;
    }

    @Override
    public String toString() {
        return "PntConnectInfoItem{deviceName='" + deviceName + "', deviceESN='" + deviceESN + "', pntESN='" + pntESN
                + "', connectStatus=" + connectStatus + '}';
    }
}
