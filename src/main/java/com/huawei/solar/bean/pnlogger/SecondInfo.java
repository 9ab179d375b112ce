package com.huawei.solar.bean.pnlogger;

import java.io.Serializable;

/**
 * One device connected under a data logger, as the server lists it: name, ESN and device type.
 */
public class SecondInfo implements Serializable {
    private String busiName;
    private String esnCode;
    private int devTypeId;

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

    public int getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }
}
