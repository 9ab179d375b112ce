/*
 * Builds the frame that assigns a device common address: a header, the common fields with type
 * 184, then the new address as a short. The common fields still write the address held by
 * LocalData, so the frame carries both the current shared address and the requested one.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class ConfigDeviceCommonAddrCommand {

    private static final String TAG = "ConfigDeviceCommonAddrCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 184, 1, 146, 1, 0);
    private byte[] customData;

    /**
     * The address is converted once here and reused on every build.
     */
    public ConfigDeviceCommonAddrCommand(short addr){
        customData = addrToBytes(addr);
    }

    // ↑------设备公共地址配置
    public byte[] getConfigDeviceCommonAddrCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The one-byte length comes from the completed body and must be set before the header
        // bytes are taken.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------设备公共地址配置");

        return buffer.getBuffer();
    }

    /**
     * Uses the little-endian short append, so if the buffer follows its method name, 0x0102 goes
     * out as 0x02, 0x01.
     */
    public byte[] addrToBytes(short addr){
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        buffer.appendShortLittleEndian(addr);
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "ConfigDeviceCommonAddrCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
