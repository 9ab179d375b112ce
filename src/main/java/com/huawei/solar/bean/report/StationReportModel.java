/*
 * Holds the figures of one report row. Gson writes the fields by name from the kpiModel object,
 * and the getters hand each value out unchanged. A few setters let code fill a row by hand. Apart
 * from the two time fields, every value is text, and nothing here parses it or converts its unit.
 */
package com.huawei.solar.bean.report;

/**
 * The figures of one report row, filled by Gson from the reply's "kpiModel" object. Values are kept
 * as the text the server sends; an absent one stays null and shows blank.
 */
public class StationReportModel {

    /**
     * The station id as text.
     */
    private String sId;

    /**
     * collectTime and statTime are longs, so each reads 0 when the reply leaves it out. Each has a
     * setter here but no getter.
     */
    private long collectTime;

    private long statTime;

    /**
     * usePower can be set but has no getter in this class.
     */
    private String usePower;

    private String acPeakPower;

    private String buyPower;

    /**
     * Arrives already formatted; nothing here derives it from collectTime.
     */
    private String fmtCollectTimeStr;

    private String fulfilmentRatio;

    private String horizontalRadiation;

    private String installedCapacity;

    private String onGridPower;

    private String performanceRatio;

    /**
     * No check ties perpowerRatio to productPower or installedCapacity; each is stored exactly as
     * given.
     */
    private String perpowerRatio;

    private String planPower;

    private String powerCuts;

    private String powerHouseUse;

    private String powerProfit;

    /**
     * Gson maps by name, so field names must match the reply keys letter for letter, spelling
     * included. Renaming a field leaves its value null.
     */
    private String powerUseAndProducFactory;

    private String powerUseAndProducHouse;

    private String productPower;

    private String radiationIntensity;

    private String reductionTotalCO2;

    private String reductionTotalCoal;

    private String reductionTotalTree;

    private String selfUsePowerRatio;

    private String sunshineHours;

    private String syFactoryUserd;

    private String synStatUsePowerRatio;

    private String temperature;

    private String theoryPower;

    private String totalPower;

    /**
     * The setter name follows the lower-case s of the field sId.
     */
    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setStatTime(long statTime) {
        this.statTime = statTime;
    }

    public void setUsePower(String usePower) {
        this.usePower = usePower;
    }

    /**
     * Each getter returns the stored text, or null when the key was absent and no setter ran.
     */
    public String getAcPeakPower() {
        return acPeakPower;
    }

    public String getBuyPower() {
        return buyPower;
    }

    public String getFmtCollectTimeStr() {
        return fmtCollectTimeStr;
    }

    public String getFulfilmentRatio() {
        return fulfilmentRatio;
    }

    public String getHorizontalRadiation() {
        return horizontalRadiation;
    }

    public String getInstalledCapacity() {
        return installedCapacity;
    }

    public void setInstalledCapacity(String installedCapacity) {
        this.installedCapacity = installedCapacity;
    }

    public String getOnGridPower() {
        return onGridPower;
    }

    public String getPerformanceRatio() {
        return performanceRatio;
    }

    public String getPerpowerRatio() {
        return perpowerRatio;
    }

    public void setPerpowerRatio(String perpowerRatio) {
        this.perpowerRatio = perpowerRatio;
    }

    public String getPlanPower() {
        return planPower;
    }

    public String getPowerCuts() {
        return powerCuts;
    }

    public String getPowerHouseUse() {
        return powerHouseUse;
    }

    public String getPowerProfit() {
        return powerProfit;
    }

    /**
     * Setters exist only for some values; the rest can be filled only by Gson.
     */
    public void setPowerProfit(String powerProfit) {
        this.powerProfit = powerProfit;
    }

    public String getPowerUseAndProducFactory() {
        return powerUseAndProducFactory;
    }

    public String getPowerUseAndProducHouse() {
        return powerUseAndProducHouse;
    }

    public String getProductPower() {
        return productPower;
    }

    public void setProductPower(String productPower) {
        this.productPower = productPower;
    }

    public String getRadiationIntensity() {
        return radiationIntensity;
    }

    public String getReductionTotalCO2() {
        return reductionTotalCO2;
    }

    public void setReductionTotalCO2(String reductionTotalCO2) {
        this.reductionTotalCO2 = reductionTotalCO2;
    }

    public String getReductionTotalCoal() {
        return reductionTotalCoal;
    }

    public void setReductionTotalCoal(String reductionTotalCoal) {
        this.reductionTotalCoal = reductionTotalCoal;
    }

    public String getReductionTotalTree() {
        return reductionTotalTree;
    }

    public void setReductionTotalTree(String reductionTotalTree) {
        this.reductionTotalTree = reductionTotalTree;
    }

    public String getSelfUsePowerRatio() {
        return selfUsePowerRatio;
    }

    public String getSunshineHours() {
        return sunshineHours;
    }

    public String getSyFactoryUserd() {
        return syFactoryUserd;
    }

    public String getSynStatUsePowerRatio() {
        return synStatUsePowerRatio;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTheoryPower() {
        return theoryPower;
    }

    public String getTotalPower() {
        return totalPower;
    }

    /**
     * totalPower is not summed from the other values; it holds whatever text was set or sent.
     */
    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }
}
