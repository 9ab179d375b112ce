/*
 * Holds one IV curve row for table display, as Gson builds it in AllIVData: identifiers for the
 * record, device and PV index, the inverter name and scan task, plus lists of current and voltage
 * readings.
 */
package com.huawei.solar.bean.ivcurve;

import java.util.List;

/**
 * IV曲线表格显示的数据
 */

public class StationIvData {
    private String id;                  //id
    private String esnCode;                //esn
    private String pvIdex;                 //pv序号
    /**
     * Readings are kept as text, so any numeric use needs parsing first.
     */
    private List<String> current;
    /**
     * Gson matches JSON keys to field names by default, so renaming volltage or pvIdex would stop
     * them being filled from the response.
     */
    private List<String> volltage;
    private String inverName;
    /**
     * Kept as a String here, unlike the long taskId in ComparedBean, so matching the two needs a
     * conversion.
     */
    private String scanTaskId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public String getPvIdex() {
        return pvIdex;
    }

    public void setPvIdex(String pvIdex) {
        this.pvIdex = pvIdex;
    }

    public List<String> getCurrent() {
        return current;
    }

    public void setCurrent(List<String> current) {
        this.current = current;
    }

    public List<String> getVolltage() {
        return volltage;
    }

    public void setVolltage(List<String> volltage) {
        this.volltage = volltage;
    }

    public String getInverName() {
        return inverName;
    }

    public void setInverName(String inverName) {
        this.inverName = inverName;
    }

    public String getScanTaskId() {
        return scanTaskId;
    }

    public void setScanTaskId(String scanTaskId) {
        this.scanTaskId = scanTaskId;
    }
}
