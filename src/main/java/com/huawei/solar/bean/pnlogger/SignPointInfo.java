package com.huawei.solar.bean.pnlogger;

import java.io.Serializable;

/**
 * A second-line device type (signal point model) as /signalmodel/queryAllVersions lists it and
 * PntDatabase keeps it: vendor, model code and version, the code shown to the user and the
 * protocol code.
 */
public class SignPointInfo implements Serializable {
    private long id;
    private long devTypeId;
    private String venderName;
    private String modelCode;
    private String modelVersion;
    private String code;
    private String protocolCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(long devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }
}
