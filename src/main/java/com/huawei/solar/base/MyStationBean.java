package com.huawei.solar.base;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the station picker's tree: a domain or a station (model "DOMAIN" or "STATION"), its
 * parent p, its children (null for a leaf) and whether it is checked. The whole tree travels as the
 * picker's "root" extra, so it stays Serializable.
 */
public class MyStationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String model;

    private MyStationBean p;

    public List<MyStationBean> children;

    public boolean isChecked;

    public MyStationBean(String id, String name, String model, MyStationBean p) {
        this.id = id;
        this.name = name;
        this.model = model;
        this.p = p;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public MyStationBean getP() {
        return p;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
