package com.huawei.solar.bean.pnlogger;

import java.io.Serializable;

/**
 * The date period of a price setting: begin and end (epoch ms, 0 while unset), currency code
 * ("1" yuan ... "5" pound), and the domain or station it is for.
 */
public class PriceBean implements Serializable {
    private long beginDate;
    private long endDate;
    private String currency;
    private String domainId;
    private String stationCode;

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }
}
