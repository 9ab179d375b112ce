package com.huawei.solar.bean.device;

/**
 * One row of a device's string or phase table: name, voltage, current and power.
 */
public class PvBean {
    private String name;
    private double u;
    private double i;
    private double p;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getU() {
        return u;
    }

    public void setU(double u) {
        this.u = u;
    }

    public double getI() {
        return i;
    }

    public void setI(double i) {
        this.i = i;
    }

    public double getP() {
        return p;
    }

    public void setP(double p) {
        this.p = p;
    }
}
