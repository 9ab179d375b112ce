/*
 * Holds a station's six values, updateTime included, all as strings set once by the constructor;
 * with no setters, none of them changes afterwards.
 */
package com.huawei.solar.logger104.database;

/**
 * One row of stationInfoTable, as PntDatabaseHelper writes and reads it.
 */
public class PntStationInfoItem {
    private String updateTime;
    private String stationId;
    private String stationName;
    private String port;
    private String location;
    private String stationWhere;

    /**
     * All six arguments are positional strings of one type, so swapping two, such as stationId and
     * stationName, still compiles but mixes up the values.
     */
    public PntStationInfoItem(String updateTime, String stationId, String stationName, String port,
                              String location, String stationWhere) {
        this.updateTime = updateTime;
        this.stationId = stationId;
        this.stationName = stationName;
        this.port = port;
        this.location = location;
        this.stationWhere = stationWhere;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getLocation() {
        return location;
    }
}
