package com.huawei.solar.bean.defect;

/**
 * A worker on the O&M map ("userList" of /oMMap/listUserDomainOmInfo), as Gson reads it. A zero
 * coordinate means the worker's position is unknown; userAvatar is null for a worker without a
 * picture.
 */
public class WorkerBean {

    private long userid;

    private String userName;

    private double latitude;

    private double longitude;

    private String userAvatar;

    public long getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public String toString() {
        return "WorkerBean{userid=" + userid + ", userName='" + userName + "'}";
    }
}
