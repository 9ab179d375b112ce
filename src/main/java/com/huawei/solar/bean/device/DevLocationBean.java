package com.huawei.solar.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a station's location tree; the picker links the nodes through children and p and
 * keeps its tick and fold state on them. Serializable, as the picker returns the chosen node in an
 * intent.
 */
public class DevLocationBean implements Serializable {
    public List<DevLocationBean> children;
    public DevLocationBean p;
    public boolean isChecked;
    public boolean isExpanded;

    private String id;
    private String locId;
    private String plocId;
    private String name;
    private String stationCode;
    private int dataFrom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getPlocId() {
        return plocId;
    }

    public void setPlocId(String plocId) {
        this.plocId = plocId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }
}
