/*
 * Holds a station's id, name and coordinates, and packs them into bytes: a 32-byte id, a 20-byte
 * name, then longitude and latitude, each scaled by 10000 and converted by
 * ModbusUtil.intToRegisters. Its own string helpers return null for overlong input and an empty
 * array for null. getStationInfoBytes turns the null result into plain truncation.
 */
package com.huawei.solar.logger104.bean;

import java.util.Arrays;

import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

public class StationInfo {

    /**
     * 电站ID
     */
    private String stationId;

    /**
     * 电站名
     */
    private String stationName;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    public StationInfo(String stationId, String stationName, double longitude, double latitude) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public byte[] getStationInfoBytes() {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        byte[] idBytes = stringTo32Bytes(stationId);
        // When the id is over 32 bytes, the helper gives null and copyOf keeps the first 32 bytes,
        // so the field is 32 bytes wide either way. A null id instead yields an empty array, and
        // the id field drops out of the output.
        if (idBytes == null) {
            idBytes = Arrays.copyOf(stationId.getBytes(), 32);
        }
        buffer.appendBytes(idBytes);
        byte[] nameBytes = stringTo20Bytes(stationName);
        if (nameBytes == null) {
            nameBytes = Arrays.copyOf(stationName.getBytes(), 20);
        }
        buffer.appendBytes(nameBytes);
        // The cast truncates toward zero, so 116.39745 becomes 1163974 and -0.00005 becomes 0.
        // Precision stops at four decimal places.
        int longInt = (int) (longitude*10000);
        byte[] longBytes = ModbusUtil.intToRegisters(longInt);
        buffer.appendBytes(longBytes);
        int latiInt = (int) (latitude*10000);
        byte[] latiBytes = ModbusUtil.intToRegisters(latiInt);
        buffer.appendBytes(latiBytes);
        return buffer.getBuffer();
    }
    /**
     * Unlike DeviceInfo's method of the same name, this returns an empty array for null and
     * returns null, instead of cutting, for input over 20 bytes.
     */
    public byte[] stringTo20Bytes(String strings) {
        byte[] bytes = null;
        if(strings == null) {
            bytes = new byte[0];
            return bytes;
        }
        byte[] temp = strings.getBytes();
        if(temp.length > 20) {
            return null;
        }
        bytes = new byte[20];
        int j = 0;
        for(int i = 0; i < temp.length; i++) {
            bytes[i] = temp[j++];
        }
        return bytes;
    }
    /**
     * Same contract as stringTo20Bytes with a width of 32; a string of exactly 32 bytes is copied
     * with no padding.
     */
    public byte[] stringTo32Bytes(String strings) {
        byte[] bytes = null;
        if(strings == null) {
            bytes = new byte[0];
            return bytes;
        }
        byte[] temp = strings.getBytes();
        if(temp.length > 32) {
            return null;
        }
        bytes = new byte[32];
        int j = 0;
        for(int i = 0; i < temp.length; i++) {
            bytes[i] = temp[j++];
        }
        return bytes;
    }

    @Override
    public String toString() {
        return "StationInfo{" +
                "stationId='" + stationId + '\'' +
                ", stationName='" + stationName + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
