/*
 * Builds the frame that queries the collector's communication mode. It uses common command code
 * 0xC6 and a single zero byte as custom data. getQueryCommunicationModeCommandBytes concatenates
 * the common command and custom data into a body, records the body length on the header, and
 * returns the header bytes followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询采集器通信方式命令
 */

public class QueryCommunicationModeCommand {
    private static final String TAG = "QueryCommunicationModeCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令
    private byte[] customData;

    public QueryCommunicationModeCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xC6, 1, 0x90, 1, 0);
        // One zero byte is sent as a placeholder, so the body is one byte longer than the common
        // command.
        customData = new byte[]{0x00};
    }

    public byte[] getQueryCommunicationModeCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData );
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The header length must be set from the finished body before the header is serialized.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------通信方式查询");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryCommunicationModeCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
