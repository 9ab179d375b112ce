package com.huawei.solar.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * One device of the online diagnosis list: its dispersion ratio as text ("null" for an abnormal
 * device, "-1.0" for one not analyzed, else the percentage) and its strings' readings, each
 * "voltage/current". It travels to GroupPVActivity / DCGroupPVActivity as the "dispersionInfo"
 * extra.
 */
public class EquipmentDispersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String devId;
    private String deviceName;
    private String stationCode;
    private String stationName;
    private String dispersion;
    private List<String> pvs;

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getDispersion() {
        return dispersion;
    }

    public List<String> getPvs() {
        return pvs;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setDispersion(String dispersion) {
        this.dispersion = dispersion;
    }

    public void setPvs(List<String> pvs) {
        this.pvs = pvs;
    }
}
