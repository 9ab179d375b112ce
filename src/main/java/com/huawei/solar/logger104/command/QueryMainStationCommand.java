/*
 * Builds the frame that queries master station information, with common command code 0xC2 and a
 * 6-byte zero custom block. getSendDeviceCommandBytes joins the common command and the block into
 * a body, sets the header length from it, and returns the header followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询主站命令
 */

public class QueryMainStationCommand {
    private static final String TAG = "QueryMainStationCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令
    private byte[] customData;//自定义数据

    public QueryMainStationCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xC2, 1, 0x90, 1, 0);
        // Six zero bytes hold the custom area's place, so the body is the common command bytes
        // plus 6.
        customData = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    }

    public byte[] getSendDeviceCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The header length must come from the finished body before the header is serialized.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询主站信息");
        return buffer.getBuffer();
    }


    @Override
    public String toString() {
        return "QueryMainStationCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
