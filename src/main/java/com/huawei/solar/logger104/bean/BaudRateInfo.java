/*
 * Holds a one-byte address and its baud rate, built either from an int or from a three-byte value
 * that is reordered before conversion.
 */
package com.huawei.solar.logger104.bean;

import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.io.Serializable;

public class BaudRateInfo implements Serializable {
    /**
     * 逆变器地址
     */
    private byte addr;

    /**
     * 逆变器波特率
     */
    private int baudRate;

    public BaudRateInfo(byte addr, int baudRate) {
        this.addr = addr;
        this.baudRate = baudRate;
    }

    public BaudRateInfo(byte addr, byte[] baudRate) {
        this.addr = addr;
        // Input bytes 0, 1 and 2 go to positions 3, 2 and 1 under a zero top byte, so {a, b, c}
        // becomes {0, c, b, a} before ModbusUtil.registersToInt reads it. The input array needs at
        // least three elements.
        byte[] baudRateBytes = new byte[4];
        baudRateBytes[0] = 0;
        baudRateBytes[1] = baudRate[2];
        baudRateBytes[2] = baudRate[1];
        baudRateBytes[3] = baudRate[0];
        int baudRateInt = ModbusUtil.registersToInt(baudRateBytes);
        this.baudRate = baudRateInt;
    }

    public byte getAddr() {
        return addr;
    }

    public void setAddr(byte addr) {
        this.addr = addr;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    @Override
    public String toString() {
        return "BaudRateInfo{" +
                "addr=" + addr +
                ", baudRate=" + baudRate +
                '}';
    }
}
