package com.huawei.solar.bean.device;

import java.util.List;

/**
 * Real-time data of one booster-station bay (/devManager/getIntervalSignalData), as Gson reads
 * it: the bay type (53 to 61), its voltage level ("220kV", or two levels as "220kV-35kV"), the
 * states and readings its wiring diagram shows, and its analogue (yc) and switch (yx) signals.
 */
public class BoosterDevRealTimeData {
    private int intervalType;
    private String volLevel;
    private List<CurrencySignalDataInfo> wiringData;
    private List<CurrencySignalDataInfo> ycData;
    private List<CurrencySignalDataInfo> yxData;

    public int getIntervalType() {
        return intervalType;
    }

    public String getVolLevel() {
        return volLevel;
    }

    public List<CurrencySignalDataInfo> getWiringData() {
        return wiringData;
    }

    public List<CurrencySignalDataInfo> getYcData() {
        return ycData;
    }

    public List<CurrencySignalDataInfo> getYxData() {
        return yxData;
    }
}
