package com.huawei.solar.logger104.bean;

import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A device connected under the data logger (a second-line device): Modbus address, ESN, signal
 * point (device type) id, connection port and protocol type, plus the name the app gives it. On the
 * wire it is 25 bytes: address, ESN in 20 bytes (zero padded), signal point id low byte first, port
 * and protocol type, as AutoStationService reads it back.
 */
public class SecondLineDevice implements Serializable {
    private int modbusAddr;
    private String deviceESN;
    private long signPointFlag;
    private int connPort;
    private byte protocolType;
    private String deviceName;

    public SecondLineDevice(int modbusAddr, String deviceESN, long signPointFlag, int connPort, byte protocolType,
                            String deviceName) {
        this.modbusAddr = modbusAddr;
        this.deviceESN = deviceESN;
        this.signPointFlag = signPointFlag;
        this.connPort = connPort;
        this.protocolType = protocolType;
        this.deviceName = deviceName;
    }

    public int getModbusAddr() {
        return modbusAddr;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public long getSignPointFlag() {
        return signPointFlag;
    }

    public int getConnPort() {
        return connPort;
    }

    public byte getProtocolType() {
        return protocolType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public byte[] getSecondLineDeviceBytes() {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        buffer.appendByte((byte) modbusAddr);
        byte[] esn = new byte[20];
        if (deviceESN != null) {
            byte[] ascii = deviceESN.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(ascii, 0, esn, 0, Math.min(ascii.length, esn.length));
        }
        buffer.appendBytes(esn);
        buffer.appendShortLittleEndian((short) signPointFlag);
        buffer.appendByte((byte) connPort);
        buffer.appendByte(protocolType);
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "SecondLineDevice{modbusAddr=" + modbusAddr + ", deviceESN='" + deviceESN + "', signPointFlag="
                + signPointFlag + ", connPort=" + connPort + ", protocolType=" + protocolType + ", deviceName='"
                + deviceName + "'}";
    }
}
