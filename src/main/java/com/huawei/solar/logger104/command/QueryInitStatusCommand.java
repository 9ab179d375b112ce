/*
 * Builds the frame that queries the master station's initialization status, with common command
 * code 0xBD and one zero custom byte. getQueryInitStatusCommandBytes sets the header length from
 * the body and returns the header followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询主站初始化状态
 */

public class QueryInitStatusCommand {
    private static final String TAG = "QueryInitStatusCommand";
    private HeadCommand headCommand;    //报文头部
    private CommonCommand commonCommand;    //通用命令
    private byte[] customData; //自定义数据

    public QueryInitStatusCommand() {
        headCommand = new HeadCommand(104);
        // The fifth argument here is 0x06, where the other query commands in this package pass
        // 0x90.
        commonCommand = new CommonCommand(0, 0, 0xBD, 1, 0x06, 1, 0);
        customData = new byte[]{0x00};
    }

    public byte[] getQueryInitStatusCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length is set after the body is complete so the header covers both parts.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询主站初始化状态");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryInitStatusCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
