/*
 * Describes one grid parameter as thirteen String fields, covering its name, unit, default and
 * several minimum and maximum variants, plus four boolean flags. Every field is public and also
 * has a getter and setter, so code may use either route and both see the same value. Nothing here
 * parses, checks or links the values; each is stored exactly as given.
 */
package com.huawei.solar.bean.device;

public class BasePowerGridParamBean {

    public String paramName;
    public String sigUnit;
    public String maskName;
    public String bit;
    public String defaultValue;
    /**
     * Limits are held as text, so a numeric comparison needs parsing by the caller, and a
     * non-numeric or null value is not caught here.
     */
    public String min;
    public String max;
    public String minCalc;
    public String maxCalc;
    public String minReleGrid;
    public String maxReleGrid;
    public String releParam;
    public String releShowVal;
    /**
     * The four flags start false until a setter or direct assignment changes them.
     */
    public boolean containsMax;
    public boolean containsMin;
    /**
     * isShow and isShowInt share their names with their getters, which Java allows because fields
     * and methods have separate namespaces.
     */
    public boolean isShow;
    public boolean isShowInt;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getReleShowVal() {
        return releShowVal;
    }

    public void setReleShowVal(String releShowVal) {
        this.releShowVal = releShowVal;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMinCalc() {
        return minCalc;
    }

    public void setMinCalc(String minCalc) {
        this.minCalc = minCalc;
    }

    public String getBit() {
        return bit;
    }

    public void setBit(String bit) {
        this.bit = bit;
    }

    public String getMaxCalc() {
        return maxCalc;
    }

    public void setMaxCalc(String maxCalc) {
        this.maxCalc = maxCalc;
    }

    public String getMaxReleGrid() {
        return maxReleGrid;
    }

    public void setMaxReleGrid(String maxReleGrid) {
        this.maxReleGrid = maxReleGrid;
    }

    public boolean isContainsMax() {
        return containsMax;
    }

    public void setContainsMax(boolean containsMax) {
        this.containsMax = containsMax;
    }

    public boolean isShowInt() {
        return isShowInt;
    }

    /**
     * Named setShowInt to match the getter isShowInt, so JavaBeans introspection sees a boolean
     * property showInt; setShow and isShow likewise give a property show.
     */
    public void setShowInt(boolean showInt) {
        isShowInt = showInt;
    }

    public boolean isContainsMin() {
        return containsMin;
    }

    public void setContainsMin(boolean containsMin) {
        this.containsMin = containsMin;
    }

    public String getReleParam() {
        return releParam;
    }

    public void setReleParam(String releParam) {
        this.releParam = releParam;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getMinReleGrid() {
        return minReleGrid;
    }

    public void setMinReleGrid(String minReleGrid) {
        this.minReleGrid = minReleGrid;
    }

    public String getSigUnit() {
        return sigUnit;
    }

    public void setSigUnit(String sigUnit) {
        this.sigUnit = sigUnit;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
