/*
 * Builds the frame that sets the Modbus byte order for a device on a second line. The frame is a
 * header, the common fields with type 182, then two bytes: an address and an endian value. Both
 * bytes are taken from intToRegisters output at construction time, and the frame is reassembled on
 * each getCofigEndianCommandBytes call.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class ConfigEndianCommand {

    private static final String TAG = "ConfigEndianCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 182, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigEndianCommand(int secondLineDeviceAddr, int endian) {
        // Inputs are reduced to bytes once here, so later builds reuse the same two payload bytes.
        this.customData = addrAndEndianToBytes(secondLineDeviceAddr, endian);
    }

    // ↑------MODBUS大小端配置
    public byte[] getCofigEndianCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length must come from the finished body and be set before the header is serialized.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------MODBUS大小端配置");

        return buffer.getBuffer();
    }

    public byte[] addrAndEndianToBytes(int secondLineDeviceAddr, int endian){
        byte[] addr = ModbusUtil.intToRegisters(secondLineDeviceAddr);
        byte[] endianData = ModbusUtil.intToRegisters(endian);
        // Each value keeps only the byte at index 3 of its intToRegisters array, so the payload is
        // always two bytes whatever the size of the inputs.
        byte[] result = new byte[]{addr[3], endianData[3]};
        return result;
    }

    @Override
    public String toString() {
        return "ConfigEndianCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
