/*
 * Data holder for one row of the fault assessment: a station code, a fault code, a count, that
 * count's share, a description and a handling suggestion, each exposed by a plain getter and
 * setter with no validation.
 */
package com.huawei.solar.bean.ivcurve;

/**
 * 故障综合评估数据分析实体类
 */

public class FaultStaticsInfo {
    private String stationCode;//电站code
    /**
     * An int field, so a code that was never set reads as 0.
     */
    private int errorCode;//故障代码
    private int errorNum;//子阵数量
    /**
     * No range is enforced here; the setter stores whatever share it is given.
     */
    private double errorPercent;//故障数量占比
    private String errorDescription;//故障描述
    private String sugs;//处理方式

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public double getErrorPercent() {
        return errorPercent;
    }

    public void setErrorPercent(double errorPercent) {
        this.errorPercent = errorPercent;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getSugs() {
        return sugs;
    }

    public void setSugs(String sugs) {
        this.sugs = sugs;
    }
}
