/*
 * Builds the frame that sets the baud rate for a device addressed on a second line. The frame is a
 * HeadCommand, then the common fields with type 183, then a four-byte payload of one address byte
 * and three baud-rate bytes. The payload is computed once in the constructor, and the frame is
 * reassembled on each call to getConfigBaudtateCommandBytes.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class ConfigBaudrateCommand {

    private static final String TAG = "ConfigBaudrateCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 183, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigBaudrateCommand(int secondLineDeviceAddr, int baudrate) {
        this.customData = addrAndBaudrateToBytes(secondLineDeviceAddr, baudrate);
    }

    public byte[] getConfigBaudtateCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The body is built first because the header carries its length. That length is stored as
        // one byte, so it wraps above 255.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------波特率配置");

        return buffer.getBuffer();
    }

    public byte[] addrAndBaudrateToBytes(int secondLineDeviceAddr, int baudrate){
        byte[] result = new byte[4];

        // Only the byte at index 3 of intToRegisters' result is kept as the address.
        byte addr = ModbusUtil.intToRegisters(secondLineDeviceAddr)[3];
        result[0] = addr;

        SimpleByteBuffer registerBuffer = new SimpleByteBuffer();
        registerBuffer.appendIntLittleEndian(baudrate);
        byte[] registerBuff = registerBuffer.getBuffer();

        // Copies the first three bytes of the four-byte int buffer and drops the last one. If the
        // append is little-endian as its name says, this keeps the low bytes, so 9600 gives 0x80,
        // 0x25, 0x00.
        result[1] = registerBuff[0];
        result[2] = registerBuff[1];
        result[3] = registerBuff[2];

        return result;
    }

    @Override
    public String toString() {
        return "ConfigBaudrateCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
