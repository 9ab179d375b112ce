/*
 * Builds the frame that queries the common address, with common command code 0xB8 and a fixed
 * two-byte custom block. Each call to getQueryCommonAddrCommandBytes puts the common command and
 * custom block into a body, sets the header's data length from it, and returns the header followed
 * by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询公共地址命令
 *
 */

public class QueryCommonAddrCommand {
    private static final String TAG = "QueryCommonAddrCommand";
    private HeadCommand headCommand;    //报文头部
    private CommonCommand commonCommand;    //通用命令
    private byte[] customData;//自定义数据

    public QueryCommonAddrCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xB8, 1, 0x90, 1, 0);
        // Two 0xFF bytes follow the common command, so the body is the common command bytes plus
        // 2.
        customData = new byte[]{(byte) 0xFF, (byte) 0xFF};
    }

    public byte[] getQueryCommonAddrCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData );
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length is set before the header bytes are taken, so the header matches this body.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询公共地址");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryCommonAddrCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
