package com.huawei.solar.bean.patrol;

/**
 * A station on the O&M map (/oMMap/listUserDomainOmInfo "stationList"), as Gson reads it. The health
 * state is not in the station's own object: PatrolMapInfo sets it from "stationHealthState"
 * (3 normal, 2 warning, 1 ineffective).
 */
public class PatrolStationBean {

    private String stationCode;

    private String stationName;

    private double latitude;

    private double longitude;

    private int stationHealthState;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getStationHealthState() {
        return stationHealthState;
    }

    public void setStationHealthState(int stationHealthState) {
        this.stationHealthState = stationHealthState;
    }
}
