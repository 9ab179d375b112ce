/*
 * Holds a station's code and name only; PntStationList.parseJson creates one per element of the
 * reply's array and fills it through the two setters.
 */
package com.huawei.solar.bean.pnlogger;

/**
 * One station of the user's, as /station/listUserStations lists it.
 */
public class PntStation {
    private String stationCode;
    private String stationName;

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
