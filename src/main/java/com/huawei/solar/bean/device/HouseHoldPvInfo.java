package com.huawei.solar.bean.device;

/**
 * One PV string of a household inverter as the power-flow diagram shows it: its name ("pv1"),
 * voltage and current, each already formatted, with their units.
 */
public class HouseHoldPvInfo {
    private String pvNum;
    private String voltageValue;
    private String voltageUnit;
    private String currentValue;
    private String currentUnit;

    public String getPvNum() {
        return pvNum;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public String getVoltageValue() {
        return voltageValue;
    }

    public void setVoltageValue(String voltageValue) {
        this.voltageValue = voltageValue;
    }

    public String getVoltageUnit() {
        return voltageUnit;
    }

    public void setVoltageUnit(String voltageUnit) {
        this.voltageUnit = voltageUnit;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getCurrentUnit() {
        return currentUnit;
    }

    public void setCurrentUnit(String currentUnit) {
        this.currentUnit = currentUnit;
    }
}
