/*
 * Holds the station half of one report row. When a reply is parsed, Gson writes the fields
 * directly by name. The setters let code build a station by hand, as the inverter demo does when
 * it sets only a name. Only id and stationName have getters here.
 */
package com.huawei.solar.bean.report;

/**
 * The station part of a report row, filled by Gson from the reply's "station" object, so the field
 * names are the reply's keys.
 */
public class StationReportKpiInfo {

    /**
     * A long, so it reads 0 when the reply has no id and setId is never called.
     */
    private long id;

    private String stationCode;

    private String stationName;

    /**
     * Numeric fields keep 0 when their key is absent. Gson throws on a value it cannot read as a
     * number, and the parseJson that mapped the row passes the exception on.
     */
    private double capacity;

    private double angulation;

    private String assemblyLayout;

    private double area;

    private double meanAltitude;

    /**
     * Kept as the raw long that was sent; nothing here turns it into a date.
     */
    private long devoteDate;

    private long expectRunningPeriod;

    private String inverterType;

    private String combineType;

    private String stationType;

    private double longitude;

    /**
     * Longitude and latitude are doubles here, while ChangeStationInfo keeps them as text.
     */
    private double latitude;

    private long safeBeginDate;

    private String stationPic;

    private String stationAddr;

    private String areaCode;

    /**
     * domainId is a long here, while ChangeStationInfo holds its domainId as a String.
     */
    private long domainId;

    private String operationType;

    /**
     * buildState and timeZone are ints, unlike the other numeric fields, which are doubles or
     * longs.
     */
    private int buildState;

    private int timeZone;

    private String kksCode;

    private String namePhonetic;

    private String stationBriefing;

    private String stationLinkman;

    private String linkmanPho;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Each setter writes one field with no check, so null text and any number are kept as given.
     */
    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    /**
     * Null when neither the reply nor setStationName supplied a name. The inverter demo rows set
     * only this field, so every other field there stays 0 or null.
     */
    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public void setAngulation(double angulation) {
        this.angulation = angulation;
    }

    public void setAssemblyLayout(String assemblyLayout) {
        this.assemblyLayout = assemblyLayout;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setMeanAltitude(double meanAltitude) {
        this.meanAltitude = meanAltitude;
    }

    public void setDevoteDate(long devoteDate) {
        this.devoteDate = devoteDate;
    }

    public void setExpectRunningPeriod(long expectRunningPeriod) {
        this.expectRunningPeriod = expectRunningPeriod;
    }

    public void setInverterType(String inverterType) {
        this.inverterType = inverterType;
    }

    public void setCombineType(String combineType) {
        this.combineType = combineType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSafeBeginDate(long safeBeginDate) {
        this.safeBeginDate = safeBeginDate;
    }

    public void setStationPic(String stationPic) {
        this.stationPic = stationPic;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setBuildState(int buildState) {
        this.buildState = buildState;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setKksCode(String kksCode) {
        this.kksCode = kksCode;
    }

    public void setNamePhonetic(String namePhonetic) {
        this.namePhonetic = namePhonetic;
    }

    public void setStationBriefing(String stationBriefing) {
        this.stationBriefing = stationBriefing;
    }

    public void setStationLinkman(String stationLinkman) {
        this.stationLinkman = stationLinkman;
    }

    public void setLinkmanPho(String linkmanPho) {
        this.linkmanPho = linkmanPho;
    }
}
