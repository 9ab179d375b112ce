/*
 * Immutable holder of one station's code and coordinates, set once by the constructor and only
 * read afterwards through the getters.
 */
package com.huawei.solar.bean.station.map;

/**
 * One station's position in the map list: its code and coordinates.
 */
public class StationForMapInfo
{
    private String stationCode;

    private double latitude;

    private double longitude;

    /**
     * Arguments go code, latitude, longitude; swapping the two doubles still compiles but puts the
     * station at the wrong place.
     */
    public StationForMapInfo(String stationCode, double latitude, double longitude)
    {
        this.stationCode = stationCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getStationCode()
    {
        return stationCode;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }
}
