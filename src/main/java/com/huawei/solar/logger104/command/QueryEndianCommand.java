/*
 * Builds the frame that queries byte order for the device at a given second-line address, using
 * common command code 0xB6. The constructor stores a 2-byte custom block of address and endian
 * value 0. getQueryEndianCommandBytes places it after the common command, sets the header length
 * from that body, and returns the header followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 查询大小端命令
 *
 */

public class QueryEndianCommand {
    private static final String TAG = "QueryEndianCommand";
    private HeadCommand headCommand;    //报文头部
    private CommonCommand commonCommand;    //通用命令
    // modbus自定义数据，第1个byte为二线设备地址，第2个byte为大小端
    private byte[] customData;

    public QueryEndianCommand(int secondLineDeviceAddr) {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xB6, 1, 0x90, 1, 0);
        // A query always sends endian value 0. Only the address comes from the caller.
        customData = addrAndEndianToBytes(secondLineDeviceAddr,0);
    }

    // 获取查询大小端命令包
    public byte[] getQueryEndianCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The header must receive the body length before its bytes are read.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------MODBUS大小端查询");
        return buffer.getBuffer();
    }

    /**
     * Produces exactly two bytes. Each int is reduced to element 3 of the array from
     * ModbusUtil.intToRegisters, and any other bytes of the int are dropped.
     */
    public byte[] addrAndEndianToBytes(int secondLineDeviceAddr, int endian) {
        byte[] result = new byte[2];
        // 接入设备地址，1 byte
        result[0] = ModbusUtil.intToRegisters(secondLineDeviceAddr)[3];
        // 大小端
        result[1] = ModbusUtil.intToRegisters(endian)[3];

        return result;
    }

    @Override
    public String toString() {
        return "QueryEndianCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
