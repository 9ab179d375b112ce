/*
 * Plain holder for one station's real-time figures, alarm counts, code, name and status, plus the
 * two flags isShowPk and isPkChecked. Setters store values unchanged with no checks, and nothing
 * here derives one figure from another, so perMWPower must be set by the caller rather than
 * computed from capacity and realTimePower.
 */
package com.huawei.solar.bean.station;

/**
 * 电站实时数据状态信息封装
 */
public class StationStateInfo {

    /**
     * Public, unlike the TAG constants of the sibling beans, and not used inside this class.
     */
    public static final String TAG = StationStateInfo.class.getSimpleName();
    /**
     * Numeric fields default to 0 until set; no unit conversion happens here.
     */
    private double capacity;
    private double curGeneration;
    private int devAlarm;
    private double equHours;
    private int intelligentAlarm;
    private double perMWPower;
    private double realTimePower;
    /**
     * Station code, name and status are kept as strings and default to null, which toString prints
     * as the word null.
     */
    private String stationCode;
    private String stationName;
    private String stationStatus;
    /**
     * These two flags are public, so callers may change them directly as well as through the
     * accessors; setIsShowPk and setIsPkChecked keep the "Is" prefix rather than matching the
     * getter names.
     */
    public boolean isShowPk;
    public boolean isPkChecked;

    public boolean isShowPk() {
        return isShowPk;
    }

    public void setIsShowPk(boolean showPk) {
        isShowPk = showPk;
    }

    public boolean isPkChecked() {
        return isPkChecked;
    }

    public void setIsPkChecked(boolean pkChecked) {
        isPkChecked = pkChecked;
    }

    /**
     * 获取装机容量
     *
     * @return 结果值
     */

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    /**
     * 获取当前发电量
     *
     * @return 结果值
     */

    public double getCurGeneration() {
        return curGeneration;
    }

    public void setCurGeneration(double curGeneration) {
        this.curGeneration = curGeneration;
    }

    /**
     * 获取设备报警
     *
     * @return 结果值
     */

    public int getDevAlarm() {
        return devAlarm;
    }

    public void setDevAlarm(int devAlarm) {
        this.devAlarm = devAlarm;
    }

    /**
     * 获取等效利用小时数
     *
     * @return 结果值
     */

    public double getEquHours() {
        return equHours;
    }

    public void setEquHours(double equHours) {
        this.equHours = equHours;
    }

    /**
     * 获取智能告警
     *
     * @return 结果值
     */

    public int getIntelligentAlarm() {
        return intelligentAlarm;
    }

    public void setIntelligentAlarm(int intelligentAlarm) {
        this.intelligentAlarm = intelligentAlarm;
    }

    /**
     * 获取每兆瓦装机容量下电站功率
     *
     * @return 结果值
     */

    public double getPerMWPower() {
        return perMWPower;
    }

    public void setPerMWPower(double perMWPower) {
        this.perMWPower = perMWPower;
    }

    /**
     * 获取实时发电功率
     *
     * @return 结果值
     */

    public double getRealTimePower() {
        return realTimePower;
    }

    public void setRealTimePower(double realTimePower) {
        this.realTimePower = realTimePower;
    }

    /**
     * 获取电站名称编号
     *
     * @return 结果值
     */

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    /**
     * 获取电站名称
     *
     * @return 结果值
     */

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * 获取电站状态
     *
     * @return 结果值
     */

    public String getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }

    @Override
    public String toString() {
        // Leaves out TAG and the two flags, so two objects differing only in isShowPk or
        // isPkChecked print the same.
        return "StationStateInfo{" +
                "capacity=" + capacity +
                ", curGeneration=" + curGeneration +
                ", devAlarm=" + devAlarm +
                ", equHours=" + equHours +
                ", intelligentAlarm=" + intelligentAlarm +
                ", perMWPower=" + perMWPower +
                ", realTimePower=" + realTimePower +
                ", stationCode='" + stationCode + '\'' +
                ", stationName='" + stationName + '\'' +
                ", stationStatus='" + stationStatus + '\'' +
                '}';
    }
}
