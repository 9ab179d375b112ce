/*
 * Serializable holder of eight string settings with getters and setters. SmartLoggerInfo fills it
 * through Gson, which matches JSON keys to these field names, so renaming a field changes which
 * key it reads.
 */
package com.huawei.solar.bean.device;

import java.io.Serializable;

public class ParamsInfo  implements Serializable {
    /**
     * simCard : 66666666
     * pubAddr : 666
     * ipv4 : 555
     * endian : 小端
     * baudRate : 115200
     * domainName : 4444
     * internet : 3333
     */

    private String simCard;
    private String pubAddr;
    private String ipv4;
    private String endian;
    /**
     * Stored as text, so a numeric rate arrives and leaves as a string and callers parse it
     * themselves.
     */
    private String baudRate;
    private String domainName;
    private String internet;
    /**
     * Declared last among the fields and accessors, and it is not part of the toString output.
     */
    private String simPower;


    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getPubAddr() {
        return pubAddr;
    }

    public void setPubAddr(String pubAddr) {
        this.pubAddr = pubAddr;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getEndian() {
        return endian;
    }

    public void setEndian(String endian) {
        this.endian = endian;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    @Override
    public String toString() {
        // Builds one line of text from the first seven fields in declaration order, each value in
        // single quotes; a null value prints as null inside the quotes.
        return "ParamsInfo{" +
                "simCard='" + simCard + '\'' +
                ", pubAddr='" + pubAddr + '\'' +
                ", ipv4='" + ipv4 + '\'' +
                ", endian='" + endian + '\'' +
                ", baudRate='" + baudRate + '\'' +
                ", domainName='" + domainName + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }

    public String getSimPower() {
        return simPower;
    }

    public void setSimPower(String simPower) {
        this.simPower = simPower;
    }
}
