package com.huawei.solar.bean.device;

/**
 * One signal of a general device: its name, value and unit.
 */
public class CurrencySignalDataInfo {
    private String signalName;
    private String signalValue;
    private String signalUnit;

    public String getSignalName() {
        return signalName;
    }

    public String getSignalValue() {
        return signalValue;
    }

    public String getSignalUnit() {
        return signalUnit;
    }
}
