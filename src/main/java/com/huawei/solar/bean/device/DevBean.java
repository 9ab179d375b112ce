/*
 * Holds one device row as Gson fills it, matching JSON keys to the field names below. There are no
 * setters, so after parsing the values change only by building a new object.
 */
package com.huawei.solar.bean.device;

import java.io.Serializable;

/**
 * One device of a device list (/devManager/listDev, /devManager/queryHangingDeviceByParentId), as
 * Gson reads it. Serializable, as screens pass it on in intents.
 */
public class DevBean implements Serializable {
    /**
     * The identifiers, devTypeId among them, are kept as text, so a key sent as a JSON number
     * arrives as its digits, and a missing key leaves null.
     */
    private String devId;
    private String devName;
    private String devEsn;
    private String devTypeId;
    private String devVersion;
    private String stationName;
    private String stationCode;
    /**
     * 1 connected, 2 disconnected, anything else faulty.
     */
    private int devRuningState;
    private String dataFrom;
    private String invType;
    /**
     * A missing mainCascaded key reads false, the same as an explicit false. A missing
     * devRuningState reads 0, which the rule above counts as faulty.
     */
    private boolean mainCascaded;

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevEsn() {
        return devEsn;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public int getDevRuningState() {
        return devRuningState;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public String getInvType() {
        return invType;
    }

    public boolean isMainCascaded() {
        return mainCascaded;
    }
}
