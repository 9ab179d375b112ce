/*
 * Holds one row of the sign point table as a mutable value object. Its KEY_ constants are the
 * column names that PntDatabaseHelper uses to write the fields and read them back, so they must
 * match the CREATE statement there.
 */
package com.huawei.solar.logger104.database;

public class SignPointInfoItem {

    public static final String KEY_ID = "id";
    public static final String KEY_VENDER = "vender";
    public static final String KEY_MODEL_CODE = "modelCode";
    public static final String KEY_MODEL_VERSION = "modelVersion";
    public static final String KEY_CODE = "code";
    public static final String KEY_DEV_TYPE_ID = "devTypeId";
    /**
     * Unlike the other keys, this column name uses an underscore, while its field is named
     * protocolCode.
     */
    public static final String KEY_PROTOCOL_CODE = "protocol_code";

    private long id;
    private String vender;
    private String modelCode;
    /**
     * Stored under the modelVersion column (KEY_MODEL_VERSION), not a column named version.
     */
    private String version;
    private String code;
    private long devTypeId;
    private String protocolCode;

    /**
     * devTypeId comes sixth, after code, so positional calls must keep this order.
     */
    public SignPointInfoItem(long id, String vender, String modelCode, String version, String code, long devTypeId, String protocolCode) {
        this.id = id;
        this.vender = vender;
        this.modelCode = modelCode;
        this.version = version;
        this.code = code;
        this.devTypeId = devTypeId;
        this.protocolCode = protocolCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(long devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }

    @Override
    public String toString() {
        // String fields are quoted; a null one prints as 'null', e.g. id 7 with no vender gives
        // SignPointInfoItem{id=7, vender='null', ...}.
        return "SignPointInfoItem{" +
                "id=" + id +
                ", vender='" + vender + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", version='" + version + '\'' +
                ", code='" + code + '\'' +
                ", devTypeId=" + devTypeId +
                ", protocolCode='" + protocolCode + '\'' +
                '}';
    }
}
