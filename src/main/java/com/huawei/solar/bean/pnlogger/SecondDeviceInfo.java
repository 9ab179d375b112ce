/*
 * Holds one device record as a mutable bean whose fields use wrapper types, so any field can be
 * null when no value was supplied. Records are filled through the setters
 * (SecondDeviceInfoList.parseJson does this from JSON) and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same twelve
 * String fields in the same order. The nine numeric and coordinate fields are not written, so a
 * copy rebuilt from a Parcel has them all null. toString prints every field.
 */
package com.huawei.solar.bean.pnlogger;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: SecondDeviceInfo
 * @Description: the info of second device.
 */

public class SecondDeviceInfo implements Parcelable {

    /**
     * Every field uses a wrapper type rather than a primitive, so null stands for a value the
     * source did not provide; callers that unbox, such as assigning getId() to a long, throw
     * NullPointerException when the value is null.
     */
    private Long id;
    private Long parentId;
    private String stationCode;
    private Long areaId;
    private Long matrixId;
    private Integer devTypeId;
    private String busiName;
    private String busiCode;
    private String hostAddress;
    private String esnCode;
    private Integer portNumber;
    private String parentEsnCode;
    private String modelVersionCode;
    private String powerCode;
    private Integer protocolAddr;
    private Double longitude;
    private Double latitude;
    private String pn;
    private String assemblyType;
    private String interval;
    private String kksCode;

    /**
     * Rebuilds an instance for CREATOR by reading strings back in exactly the order writeToParcel
     * wrote them. Moving or adding a field on one side only shifts every later value into the
     * wrong field. id, parentId, areaId, matrixId, devTypeId, portNumber, protocolAddr, longitude
     * and latitude are not read and stay null.
     */
    protected SecondDeviceInfo(Parcel in) {
        stationCode = in.readString();
        busiName = in.readString();
        busiCode = in.readString();
        hostAddress = in.readString();
        esnCode = in.readString();
        parentEsnCode = in.readString();
        modelVersionCode = in.readString();
        powerCode = in.readString();
        pn = in.readString();
        assemblyType = in.readString();
        interval = in.readString();
        kksCode = in.readString();
    }

    /**
     * Leaves every field null; SecondDeviceInfoList creates records this way in parseJson and
     * fillSimulationData and then fills them with setters.
     */
    public SecondDeviceInfo() {
    }

    @Override
    public String toString() {
        return "SecondDeviceInfo{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", stationCode='" + stationCode + '\'' +
                ", areaId=" + areaId +
                ", matrixId=" + matrixId +
                ", devTypeId=" + devTypeId +
                ", busiName='" + busiName + '\'' +
                ", busiCode='" + busiCode + '\'' +
                ", hostAddress='" + hostAddress + '\'' +
                ", esnCode='" + esnCode + '\'' +
                ", portNumber=" + portNumber +
                ", parentEsnCode='" + parentEsnCode + '\'' +
                ", modelVersionCode='" + modelVersionCode + '\'' +
                ", powerCode='" + powerCode + '\'' +
                ", protocolAddr=" + protocolAddr +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", pn='" + pn + '\'' +
                ", assemblyType='" + assemblyType + '\'' +
                ", interval='" + interval + '\'' +
                ", kksCode='" + kksCode + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getMatrixId() {
        return matrixId;
    }

    public void setMatrixId(Long matrixId) {
        this.matrixId = matrixId;
    }

    public Integer getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(Integer devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public Integer getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(Integer portNumber) {
        this.portNumber = portNumber;
    }

    public String getParentEsnCode() {
        return parentEsnCode;
    }

    public void setParentEsnCode(String parentEsnCode) {
        this.parentEsnCode = parentEsnCode;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }

    public String getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(String powerCode) {
        this.powerCode = powerCode;
    }

    public Integer getProtocolAddr() {
        return protocolAddr;
    }

    public void setProtocolAddr(Integer protocolAddr) {
        this.protocolAddr = protocolAddr;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getAssemblyType() {
        return assemblyType;
    }

    public void setAssemblyType(String assemblyType) {
        this.assemblyType = assemblyType;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getKksCode() {
        return kksCode;
    }

    public void setKksCode(String kksCode) {
        this.kksCode = kksCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationCode);
        dest.writeString(busiName);
        dest.writeString(busiCode);
        dest.writeString(hostAddress);
        dest.writeString(esnCode);
        dest.writeString(parentEsnCode);
        dest.writeString(modelVersionCode);
        dest.writeString(powerCode);
        dest.writeString(pn);
        dest.writeString(assemblyType);
        dest.writeString(interval);
        dest.writeString(kksCode);
    }

    /**
     * Android looks up this public static field by name to recreate instances from a Parcel;
     * createFromParcel delegates to the protected constructor, so both must stay in step with
     * writeToParcel.
     */
    public static final Creator<SecondDeviceInfo> CREATOR = new Creator<SecondDeviceInfo>() {
        @Override
        public SecondDeviceInfo createFromParcel(Parcel in) {
            return new SecondDeviceInfo(in);
        }

        @Override
        public SecondDeviceInfo[] newArray(int size) {
            return new SecondDeviceInfo[size];
        }
    };
}
