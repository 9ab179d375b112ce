/*
 * Builds the frame that writes a device type: a header, the common fields with type 209, then the
 * type string converted by RegisterUtil.stringToBytes with a width of 20. The payload is prepared
 * in the constructor, and getDeviceTypeBytes wraps it in a fresh header and common part each time.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceTypeCommand {

    private static final String TAG = "ConfigDeviceModelCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 209, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigDeviceTypeCommand(String type){
        // The width 20 is handed to stringToBytes, which decides how strings of other lengths are
        // fitted.
        customData = RegisterUtil.stringToBytes(type, 20);
    }

    // ↑------设备类型
    public byte[] getDeviceTypeBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The body size is written into the header before the header is serialized, because both
        // go into the same output buffer.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------设备类型配置");

        return buffer.getBuffer();
    }

}
