package com.huawei.solar.bean.update;

/**
 * The device side of an upgrade record's details: which device, where, and how far its upgrade
 * is (UpdateListInfo.STATUS_*). UpDateDetailBean maps it to the version it is upgraded to.
 */
public class UpdateDetailInfo {

    private String devName;

    private String esn;

    private String stationName;

    private int status;

    public String getDevName() {
        return devName;
    }

    public String getEsn() {
        return esn;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStatus() {
        return status;
    }
}
