/*
 * Builds the frame that asks for the maximum number of configurable downstream devices, with
 * common command code 0xD8 and a single zero custom byte. getQueryDeviceMaxConnectNumCommandBytes
 * sets the header length from the body and returns the header followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

/**
 * 查询A版数采下联设备最大配置数
 */

public class QueryDeviceMaxConnectNumCommand {

    private static final String TAG = "QueryDeviceMaxConnectNumCommand--查询A数采下联设备最大数";
    private HeadCommand headCommand;    //报文头部
    private CommonCommand commonCommand;    //通用命令
    // modbus自定义数据，1个byte00
    private byte[] customData={0};

    public QueryDeviceMaxConnectNumCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xD8, 1, 0x90, 1, 0);
    }
    public byte[] getQueryDeviceMaxConnectNumCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData );
        byte[] bodyData = bodyBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The body length is known only after both parts are appended, so it is set here.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.e(TAG, "--------查询A版数采下联设备最大配置数");
        return buffer.getBuffer();
    }
}
