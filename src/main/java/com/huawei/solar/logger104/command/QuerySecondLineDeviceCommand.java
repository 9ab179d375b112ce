/*
 * Builds the frame that queries second-line devices, with common command code 0xC4 and 125 zero
 * bytes of custom data. A start flag chosen at construction changes the fifth CommonCommand
 * argument. getQuerySecondLineDeviceCommandBytes sets the header length from the body and returns
 * the header followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询下联设备命令
 */

public class QuerySecondLineDeviceCommand {
    private static final String TAG = "QuerySecondLineDeviceCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令
    private byte[] customData;   //自定义数据

    public QuerySecondLineDeviceCommand() {
        // The no-argument form is the isStart=false case.
        this(false);
    }

    public QuerySecondLineDeviceCommand(boolean isStart) {
        headCommand = new HeadCommand(104);
        // With isStart true the fifth argument is 0x90 + 0x100 = 0x190 (400). With isStart false
        // it stays 0x90.
        commonCommand = new CommonCommand(0,0,0xC4, 1, 0x90 + (isStart ? 1 << 8 : 0), 1, 0);
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // Five 25-byte zero blocks are appended, so the custom data is 125 bytes.
        for (int i = 0; i < 5; i++) {
            buffer.appendBytes(new byte[25]);
        }
        customData = buffer.getBuffer();
    }

    public byte[] getQuerySecondLineDeviceCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The header receives the full body length, including the 125 custom bytes.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询下联设备信息");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QuerySecondLineDeviceCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
