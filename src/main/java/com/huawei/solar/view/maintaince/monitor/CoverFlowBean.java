/*
 * A plain holder for one cover's picture, title and four label/value pairs, read by
 * StationFlowAdapter.
 */
package com.huawei.solar.view.maintaince.monitor;

/**
 * One cover of the monitoring covers: a picture, a title and up to four "info: num" lines (an
 * unset line stays null and is not shown).
 */
public class CoverFlowBean {
    /**
     * A resource id that the adapter passes to setImageResource.
     */
    private int imageRes;
    private String title;
    /**
     * Each infoN goes with numN. The adapter shows pair N as "infoN：numN" and hides that line when
     * infoN is null, whatever numN holds.
     */
    private String info1;
    private String num1;
    private String info2;
    private String num2;
    private String info3;
    private String num3;
    private String info4;
    private String num4;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getInfo4() {
        return info4;
    }

    public void setInfo4(String info4) {
        this.info4 = info4;
    }

    public String getNum4() {
        return num4;
    }

    public void setNum4(String num4) {
        this.num4 = num4;
    }
}
