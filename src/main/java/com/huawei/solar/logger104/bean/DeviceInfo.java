/*
 * Carries a device's identity and status and serializes them into a byte layout.
 * getDeviceInfoBytes pads or cuts the name, ESN, model and type strings to 20 bytes each.
 * getDeviceInfoBytes2 instead appends the raw byte arrays given to the byte-array constructor
 * exactly as they are. Both then append four IP bytes from ipToBytes, one run-state byte and a
 * three-byte version from stringTo3Bytes. The string and byte forms of the identity fields are
 * filled by different constructors, so each serializer only finds data that its matching
 * constructor set.
 */
package com.huawei.solar.logger104.bean;

import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.io.Serializable;
import java.util.Arrays;

public class DeviceInfo implements Serializable {

    /**
     * 设备名
     */
    private String deviceName;

    /**
     * 设备ESN号码
     */
    private String deviceESN;

    /**
     * 设备型号
     */
    private String deviceModel;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 被控IP
     */
    private String controlledIP;

    /**
     * 运行状态  0:未初始化   1：正在运行
     */
    private int runState;

    /**
     * 软件版本号
     */
    private String version;

    /**
     * 联网状态，1成功，2未联网，3失败
     */
    private int joinStatus = 2;

    /**
     * 逆变器设备位置
     */
    private String pntLocation;

    /**
     * Leaves controlledIP null, so setControlledIP must be called before serializing, because
     * ipToBytes splits that string.
     */
    public DeviceInfo(String deviceName, String deviceESN, String deviceModel, String deviceType) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
    }

    /**
     * runState stays 0 and joinStatus stays 2 (JOIN_NO). Both serializers still need controlledIP
     * to be set.
     */
    public DeviceInfo(String deviceName, String deviceESN, String pntLocation) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.pntLocation = pntLocation;
    }

    public DeviceInfo(String deviceName, String deviceESN, String deviceModel, String deviceType, String controlledIP, int runState, String version) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
        this.controlledIP = controlledIP;
        this.runState = runState;
        this.version = version;
    }

    /**
     * This is the only constructor that fills the byte arrays name, esn, model and type. The
     * String fields stay null, so getDeviceInfoBytes would write 20 zero bytes for each of them.
     */
    public DeviceInfo(byte[] deviceName, byte[] deviceESN, byte[] deviceModel, byte[] deviceType, String controlledIP, int runState, String version) {
        this.name = deviceName;
        this.esn = deviceESN;
        this.model = deviceModel;
        this.type = deviceType;
        this.controlledIP = controlledIP;
        this.runState = runState;
        this.version = version;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getControlledIP() {
        return controlledIP;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceESN(String deviceESN) {
        this.deviceESN = deviceESN;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setControlledIP(String controlledIP) {
        this.controlledIP = controlledIP;
    }

    public int getRunState() {
        return runState;
    }

    public void setRunState(int runState) {
        this.runState = runState;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getPntLocation() {
        return pntLocation;
    }

    public void setPntLocation(String pntLocation) {
        this.pntLocation = pntLocation;
    }

    public byte[] getDeviceInfoBytes() {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // Each of the four identity fields takes exactly 20 bytes: longer values are cut, shorter
        // ones are zero-padded, and null becomes all zeros.
        byte[] nameBytes = stringTo20Bytes(deviceName);
        buffer.appendBytes(nameBytes);

        byte[] esnBytes = stringTo20Bytes(deviceESN);
        buffer.appendBytes(esnBytes);
        byte[] modelBytes = stringTo20Bytes(deviceModel);
        buffer.appendBytes(modelBytes);
        byte[] typeBytes = stringTo20Bytes(deviceType);
        buffer.appendBytes(typeBytes);
        // controlledIP must be in dotted four-part form; see ipToBytes.
        byte[] ipBytes = ipToBytes(controlledIP);
        buffer.appendBytes(ipBytes);
        // The cast keeps only the low 8 bits of runState, which holds the State codes 0 and 1.
        buffer.appendByte((byte) runState);
        // The version is cut or padded to 3 bytes; for example, a five-byte string keeps only its
        // first three bytes.
        byte[] versionBytes = stringTo3Bytes(version);
        buffer.appendBytes(versionBytes);

        return buffer.getBuffer();
    }

    /**
     * Set only by the byte-array constructor, and read only by getDeviceInfoBytes2 and toString.
     */
    private byte[] name;
    private byte[] esn;
    private byte[] model;
    private byte[] type;

    public byte[] getDeviceInfoBytes2() {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The arrays go in unpadded, so their own lengths decide where the later fields start.
        buffer.appendBytes(name);

        buffer.appendBytes(esn);
        buffer.appendBytes(model);
        buffer.appendBytes(type);
        byte[] ipBytes = ipToBytes(controlledIP);
        buffer.appendBytes(ipBytes);
        buffer.appendByte((byte) runState);
        byte[] versionBytes = stringTo3Bytes(version);
        buffer.appendBytes(versionBytes);

        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceESN='" + deviceESN + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", controlledIP='" + controlledIP + '\'' +
                ", runState=" + runState +
                ", version='" + version + '\'' +
                ", name=" + Arrays.toString(name) +
                ", esn=" + Arrays.toString(esn) +
                ", model=" + Arrays.toString(model) +
                ", type=" + Arrays.toString(type) +
                '}';
    }

    /**
     * Copies the default-charset bytes of the string into a new 20-byte array. For example, "ABC"
     * gives 65, 66, 67 followed by 17 zeros, and a 25-byte string keeps its first 20 bytes. The
     * cut counts bytes, not characters, so a multi-byte character can be split at the edge.
     */
    public byte[] stringTo20Bytes(String strings) {
        byte[] bytes = null;
        if(strings == null) {
            bytes = new byte[20];
            return bytes;
        }
        byte[] temp = strings.getBytes();
        int length = 0;
        if(temp.length > 20) {
            length = 20;
        } else {
            length = temp.length;
        }
        bytes = new byte[20];
        int j = 0;
        for(int i = 0; i < length; i++) {
            bytes[i] = temp[j++];
        }
        return bytes;
    }

    /**
     * The codes match the runState values described on that field, but runState itself is stored
     * as a plain int.
     */
    public enum State {
        /**
         * 未初始化
         */
        UNINITIALIZED(0),
        /**
         * 正在运行
         */
        RUNNING(1);

        State(int code) {
            this.code = code;
        }

        /**
         * code
         */
        int code;

        public int getCode() {
            return code;
        }
    }

    /**
     * 联网状态：1成功，2未联网，3失败
     */
    public static final int JOIN_SUCCESS = 1;
    /**
     * JOIN_NO is also the default value of joinStatus, so a new object reads as not joined until
     * setJoinStatus is called.
     */
    public static final int JOIN_NO = 2;
    public static final int JOIN_FAIL = 3;

    /**
     * Works like stringTo20Bytes with a width of 3: null gives three zeros, longer strings keep
     * their first three bytes, and shorter ones are zero-padded.
     */
    public byte[] stringTo3Bytes(String strings) {
        byte[] bytes = null;
        if(strings == null) {
            bytes = new byte[3];
            return bytes;
        }
        byte[] temp = strings.getBytes();
        int length = 0;
        if(temp.length > 3) {
            length = 3;
        } else {
            length = temp.length;
        }
        bytes = new byte[3];
        int j = 0;
        for(int i = 0; i < length; i++) {
            bytes[i] = temp[j++];
        }
        return bytes;
    }

    /**
     * Splits on a literal dot, since the escaped pattern stops the regex dot from matching every
     * character, and parses the first four parts as decimal ints. Extra parts are ignored; fewer
     * than four throws ArrayIndexOutOfBoundsException, and a non-number throws
     * NumberFormatException. Each output byte is element 3 of ModbusUtil.intToRegisters for its
     * part.
     */
    public byte[] ipToBytes(String str) {
        String[] ips = str.split("\\.");
        byte[] bytes = new byte[4];
        int n1 = Integer.parseInt(ips[0]);
        byte[] result1 = ModbusUtil.intToRegisters(n1);
        bytes[0] = result1[3];

        int n2 = Integer.parseInt(ips[1]);
        byte[] result2 = ModbusUtil.intToRegisters(n2);
        bytes[1] = result2[3];
        int n3 = Integer.parseInt(ips[2]);
        byte[] result3 = ModbusUtil.intToRegisters(n3);
        bytes[2] = result3[3];
        int n4 = Integer.parseInt(ips[3]);
        byte[] result4 = ModbusUtil.intToRegisters(n4);
        bytes[3] = result4[3];
        return bytes;
    }
}
