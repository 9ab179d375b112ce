package com.huawei.solar.bean.patrol;

/**
 * The O&M summary of one station, the "data" of /oMMap/listoMMapStation, shown in the map's info
 * window when a station marker is tapped.
 */
public class PatrolStationInfo {

    private String stationName;

    private String stationAddr;

    private double installCap;

    /**
     * When the station was last inspected, in epoch milliseconds; 0 when it never was.
     */
    private long lastInspectTime;

    private String lastInspectPerson;

    /**
     * Defects of the station that are not finished or given up.
     */
    private int defectCount;

    public String getStationName() {
        return stationName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public double getInstallCap() {
        return installCap;
    }

    public long getLastInspectTime() {
        return lastInspectTime;
    }

    public String getLastInspectPerson() {
        return lastInspectPerson;
    }

    public int getDefectCount() {
        return defectCount;
    }
}
