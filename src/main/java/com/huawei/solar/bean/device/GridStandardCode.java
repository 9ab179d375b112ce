/*
 * Plain mutable holder for one grid standard, filled entirely through setters. Readers get back
 * value, name, vn, fn and the isShow flag.
 */
package com.huawei.solar.bean.device;

/**
 * The grid standard chosen on the grid settings page, copied from the parameter definitions; the
 * later pages take its nominal voltage and frequency as the base of their bounds.
 */
public class GridStandardCode {
    /**
     * value is a plain int, so an unset standard reads as 0 rather than null.
     */
    private int value;
    private String name;
    private String description;
    /**
     * vn and fn are doubles that stay 0.0 until set, and an unset one is handed on as 0.0 to
     * whatever bounds are built from it.
     */
    private double vn;
    private double fn;
    /**
     * haveNLine, isShow and tenMinuOVProV1 default to false until their setters run.
     */
    private boolean haveNLine;
    private boolean isShow;
    private boolean tenMinuOVProV1;
    private String invCodeRela;
    private String location;
    private String proRelaOV;
    private String proRelaUV;
    private String proRelaOF;
    private String proRelaUF;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getVn() {
        return vn;
    }

    public void setVn(double vn) {
        this.vn = vn;
    }

    public double getFn() {
        return fn;
    }

    public void setFn(double fn) {
        this.fn = fn;
    }

    public void setHaveNLine(boolean haveNLine) {
        this.haveNLine = haveNLine;
    }

    /**
     * The getter for the boolean isShow takes the is-prefix again, which gives isIsShow.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setTenMinuOVProV1(boolean tenMinuOVProV1) {
        this.tenMinuOVProV1 = tenMinuOVProV1;
    }

    public void setInvCodeRela(String invCodeRela) {
        this.invCodeRela = invCodeRela;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProRelaOV(String proRelaOV) {
        this.proRelaOV = proRelaOV;
    }

    public void setProRelaUV(String proRelaUV) {
        this.proRelaUV = proRelaUV;
    }

    public void setProRelaOF(String proRelaOF) {
        this.proRelaOF = proRelaOF;
    }

    public void setProRelaUF(String proRelaUF) {
        this.proRelaUF = proRelaUF;
    }
}
