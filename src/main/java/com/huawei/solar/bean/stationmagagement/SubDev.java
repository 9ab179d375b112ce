/*
 * A mutable device record filled by setters, ticked and marked in a list, and passed between
 * screens as a Parcel. writeToParcel and the Parcel constructor must move all fourteen fields in
 * exactly the same order and with matching calls. CREATOR is how Android rebuilds the object on
 * the receiving side. A new field has to go in at the same position in both methods, or every
 * field after it is read into the wrong place.
 */
package com.huawei.solar.bean.stationmagagement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device under a station, as listed for string (PV) settings: ids and names from the bound-device
 * reply, plus the list state check (row ticked) and set (capacity already configured). Parcelable, as
 * the string configuration screen gets the picked devices as an extra.
 */
public class SubDev implements Parcelable {
    private Long id;
    private String busiCode;
    private String busiName;
    private String esnCode;
    private Integer devTypeId;
    private String modelVersionCode;
    private String softwareVersion;
    private String stationCode;
    /**
     * areaId has a setter but no getter, yet it still travels through the parcel.
     */
    private String areaId;
    private String twoLevelDomain;
    private String capacity;
    private String pvNum;
    /**
     * check and set are list state, not server data; both start false on a new instance.
     */
    private boolean check;
    private boolean set;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public Integer getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(Integer devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTwoLevelDomain() {
        return twoLevelDomain;
    }

    public void setTwoLevelDomain(String twoLevelDomain) {
        this.twoLevelDomain = twoLevelDomain;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getPvNum() {
        return pvNum;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public SubDev() {
    }

    protected SubDev(Parcel in) {
        // readValue restores the boxed Long, null included, because writeValue tags the value's
        // type; readLong could not carry a null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        busiCode = in.readString();
        busiName = in.readString();
        esnCode = in.readString();
        devTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        modelVersionCode = in.readString();
        softwareVersion = in.readString();
        stationCode = in.readString();
        areaId = in.readString();
        twoLevelDomain = in.readString();
        capacity = in.readString();
        pvNum = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        check = in.readByte() != 0;
        set = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is what SubDev(Parcel) reads back: id, busiCode, busiName, esnCode,
        // devTypeId, modelVersionCode, softwareVersion, stationCode, areaId, twoLevelDomain,
        // capacity, pvNum, check, set.
        dest.writeValue(id);
        dest.writeString(busiCode);
        dest.writeString(busiName);
        dest.writeString(esnCode);
        dest.writeValue(devTypeId);
        dest.writeString(modelVersionCode);
        dest.writeString(softwareVersion);
        dest.writeString(stationCode);
        dest.writeString(areaId);
        dest.writeString(twoLevelDomain);
        dest.writeString(capacity);
        dest.writeString(pvNum);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (set ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<SubDev> CREATOR = new Creator<SubDev>() {
        @Override
        public SubDev createFromParcel(Parcel in) {
            return new SubDev(in);
        }

        @Override
        public SubDev[] newArray(int size) {
            // Returns an array of nulls of the asked size, which Android fills when it unparcels
            // an array of SubDev.
            return new SubDev[size];
        }
    };
}
