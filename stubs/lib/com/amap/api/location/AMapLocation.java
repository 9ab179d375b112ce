/*
 * Stand-in for the AMap SDK (com.amap.api.location.AMapLocation), whose location service answers only from its
 * servers. An android.location.Location with the SDK's error code and text (0 for a fix) and the city name found
 * for it when the option asked for an address.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;

    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;

    private int errorCode = LOCATION_SUCCESS;

    private String errorInfo = "success";

    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
