package com.huawei.solar.bean.station;

import java.io.Serializable;

/**
 * One station of the station management list (/station/page), as Gson maps it. The list hands the
 * whole item to ChangeStationInfoActivity, whose tabs show and edit it.
 */
public class ChangeStationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stationCode;
    private String stationName;
    /**
     * Planned capacity in kW.
     */
    private double capacity;
    private String stationAddr;
    private String stationLinkman;
    private String linkmanPho;
    /**
     * Grid connection time in milliseconds.
     */
    private long devoteDate;
    /**
     * Where the station's data comes from; "3" locks the device, string, price and camera tabs.
     */
    private String dataFrom;
    private String domainId;
    /**
     * The second-level domain the station belongs to; its system grid price is the station's
     * default price.
     */
    private String secDomainId;
    private String latitude;
    private String longitude;
    private String cameraUrl;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public String getStationLinkman() {
        return stationLinkman;
    }

    public void setStationLinkman(String stationLinkman) {
        this.stationLinkman = stationLinkman;
    }

    public String getLinkmanPho() {
        return linkmanPho;
    }

    public void setLinkmanPho(String linkmanPho) {
        this.linkmanPho = linkmanPho;
    }

    public long getDevoteDate() {
        return devoteDate;
    }

    public void setDevoteDate(long devoteDate) {
        this.devoteDate = devoteDate;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getSecDomainId() {
        return secDomainId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCameraUrl() {
        return cameraUrl;
    }

    public void setCameraUrl(String cameraUrl) {
        this.cameraUrl = cameraUrl;
    }
}
