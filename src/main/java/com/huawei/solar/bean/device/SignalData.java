package com.huawei.solar.bean.device;

/**
 * One point of a signal's history: when it was collected and the value.
 */
public class SignalData {
    private long collectTime;
    private String signalValue;

    public long getCollectTime() {
        return collectTime;
    }

    public String getSignalValue() {
        return signalValue;
    }
}
