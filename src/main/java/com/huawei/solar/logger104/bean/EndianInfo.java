/*
 * A plain serializable pair of a one-byte address and a one-byte byte-order value, with accessors
 * and a toString for logging; nothing here interprets the endian value.
 */
package com.huawei.solar.logger104.bean;

import java.io.Serializable;

public class EndianInfo implements Serializable {
    /**
     * 逆变器地址
     */
    private byte addr;

    /**
     * 逆变器字节序
     */
    private byte endian;

    /**
     * There is no validation, so any byte is accepted for either field.
     */
    public EndianInfo(byte addr, byte endian) {
        this.addr = addr;
        this.endian = endian;
    }

    public byte getAddr() {
        return addr;
    }

    public void setAddr(byte addr) {
        this.addr = addr;
    }

    public byte getEndian() {
        return endian;
    }

    public void setEndian(byte endian) {
        this.endian = endian;
    }

    @Override
    public String toString() {
        return "EndianInfo{" +
                "addr=" + addr +
                ", endian=" + endian +
                '}';
    }
}
