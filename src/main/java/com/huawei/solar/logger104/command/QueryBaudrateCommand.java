/*
 * Builds the frame that asks for the baud rate of the device at a given second-line address. The
 * constructor fixes the header, the common command (code 0xB7) and a 4-byte custom block holding
 * the address and a zero baud rate. getQueryBaudtateCommandBytes joins the common command and the
 * custom block into a body, gives the body length to the header, and returns the header followed
 * by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 查询波特率命令
 */

public class QueryBaudrateCommand {

    private static final String TAG = "QueryBaudrateCommand";
    private HeadCommand headCommand;    //报文头部
    private CommonCommand commonCommand;    //通用命令

    // modbus自定义数据，第一个byte为二线设备地址，后3个bytes为波特率
    private byte[] customData;

    public QueryBaudrateCommand(int secondLineDeviceAddr) {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xB7, 1, 0x90, 1, 0);
        // A query always carries baud rate 0, so only the address byte depends on the caller.
        customData = addrAndBaudrateToBytes(secondLineDeviceAddr, 0);
    }

    // 获取查询波特率命令包
    public byte[] getQueryBaudtateCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData );
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The body is assembled first because its length must be set on the header before
        // getHeadCommandByte is called.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------MODBUS波特率查询");
        return buffer.getBuffer();
    }

    public byte[] addrAndBaudrateToBytes(int secondLineDeviceAddr, int baudrate) {
        byte[] result = new byte[4];
        // 接入设备地址，1 byte
        result[0] = ModbusUtil.intToRegisters(secondLineDeviceAddr)[3];

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // Four bytes are appended for the baud rate. Element 0 is then dropped, and elements 1 to
        // 3 are copied in order into result[1..3].
        buffer.appendIntLittleEndian(baudrate);
        byte[] baudrateBytes = buffer.getBuffer();
        // 波特率只取后3个byte
        result[1] = baudrateBytes[1];
        result[2] = baudrateBytes[2];
        result[3] = baudrateBytes[3];

        return result;
    }

    @Override
    public String toString() {
        return "QueryBaudrateCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
