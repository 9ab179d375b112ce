package com.huawei.solar.bean.pnlogger;

import java.io.Serializable;

/**
 * One hour range of an electricity price period and its price, as an EleItemView row holds it. The hours are
 * whole hours 0 to 24 as text, empty while unset; the price is the text typed.
 */
public class ItemsBean implements Serializable {
    private String beginHour = "";
    private String endHour = "";
    private String price = "";

    public String getBeginHour() {
        return beginHour;
    }

    public void setBeginHour(String beginHour) {
        this.beginHour = beginHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
