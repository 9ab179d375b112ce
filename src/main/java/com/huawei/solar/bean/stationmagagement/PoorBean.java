/*
 * Carries a set of string fields that mirror JSON keys of the same names, with plain getters and
 * setters and no parsing or checks. Because every field is a String, list-like values such as
 * "1,2,3" stay as raw text and callers must split them.
 */
package com.huawei.solar.bean.stationmagagement;

public class PoorBean {
    /**
     * OM : 1,2,3
     * expireTime : 到期时间
     * PAM : 1,2,3
     * DEVICENUM : 1,2,3
     * USERS : 1,2,3
     * licenseStatus : 0/1/2
     * CAPACITY : 3
     */

    private String OM;
    /**
     * Kept as the server's text; it is not parsed into a time value here.
     */
    private String expireTime;
    private String PAM;
    private String DEVICENUM;
    private String USERS;
    /**
     * The documented values are 0, 1 or 2, but they are stored as text and not validated, so any
     * other string is kept as it is.
     */
    private String licenseStatus;
    /**
     * The uppercase field names must match the JSON keys exactly when a name-based mapper fills
     * this class.
     */
    private String CAPACITY;

    public String getOM() {
        return OM;
    }

    public void setOM(String OM) {
        this.OM = OM;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getPAM() {
        return PAM;
    }

    public void setPAM(String PAM) {
        this.PAM = PAM;
    }

    public String getDEVICENUM() {
        return DEVICENUM;
    }

    public void setDEVICENUM(String DEVICENUM) {
        this.DEVICENUM = DEVICENUM;
    }

    public String getUSERS() {
        return USERS;
    }

    public void setUSERS(String USERS) {
        this.USERS = USERS;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getCAPACITY() {
        return CAPACITY;
    }

    public void setCAPACITY(String CAPACITY) {
        this.CAPACITY = CAPACITY;
    }
}
