package com.huawei.solar.bean.device;

/**
 * One signal of a device whose history can be shown: its code, name and unit.
 */
public class DevHistorySignalData {
    private String signalCode;
    private String signalName;
    private String signalUnit;

    public String getSignalCode() {
        return signalCode;
    }

    public String getSignalName() {
        return signalName;
    }

    public String getSignalUnit() {
        return signalUnit;
    }
}
