package com.huawei.solar.bean.report;

import java.io.Serializable;

/**
 * One column a report or list can show or hide: its fixed index, its label, whether it is shown
 * now and whether it is shown by default. Kept Java-serialized in LocalData, so it stays
 * Serializable.
 */
public class Indicator implements Serializable {

    private static final long serialVersionUID = 1L;

    private int index;

    private String item;

    private boolean checked;

    private boolean defaultChecked;

    public Indicator(int index, String item) {
        this.index = index;
        this.item = item;
    }

    public Indicator(int index, String item, boolean checked) {
        this.index = index;
        this.item = item;
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public String getItem() {
        return item;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }
}
