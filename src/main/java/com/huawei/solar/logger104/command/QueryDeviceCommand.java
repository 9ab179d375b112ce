/*
 * Builds the frame that queries device information, using common command code 0xC0. The body is
 * the common command followed by zero-filled slots for name, ESN, model, type, remote-control IP,
 * run state and version. The header is given the body length before its bytes are written ahead of
 * the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

/**
 * 查询设备信息命令
 */

public class QueryDeviceCommand {
    private static final String TAG = "QueryDeviceCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令

    public QueryDeviceCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xC0, 1, 0x90, 1, 0);
    }

    public byte[] getQueryDeviceBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );

        // All placeholder arrays are zero-filled. Their sizes are 20+20+20+20+4+1+3, so 88 bytes
        // follow the common command.
        byte[] deviceNameBytes = new byte[20];//名称
        byte[] deviceESNBytes = new byte[20];//ESN
        byte[] deviceModel = new byte[20];//型号
        byte[] deviceType = new byte[20];//类型
        byte[] deviceControlledIp = new byte[4];//远程控制IP
        byte[] deviceRunState = new byte[1];//运行状态
        byte[] deviceVersion = new byte[3]; //版本

        // The append order fixes each field's offset within the body. Reordering these calls moves
        // every later field.
        bodyBuffer.appendBytes(deviceNameBytes);
        bodyBuffer.appendBytes(deviceESNBytes);
        bodyBuffer.appendBytes(deviceModel);
        bodyBuffer.appendBytes(deviceType);
        bodyBuffer.appendBytes(deviceControlledIp);
        bodyBuffer.appendBytes(deviceRunState);
        bodyBuffer.appendBytes(deviceVersion);

        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // Setting the length here, after all placeholders are appended, makes the header count the
        // full 88-byte tail.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询设备信息");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryDeviceCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                '}';
    }
}
