/*
 * Builds the frame that writes a device name: a header, the common fields with type 211, then the
 * name converted by RegisterUtil.stringToBytes with a width of 20. The conversion runs once at
 * construction, and getDeviceNameBytes rebuilds the framing around it on each call.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceNameCommand {

    private static final String TAG = "ConfigDeviceNameCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 211, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigDeviceNameCommand(String name){
        // The name is passed with the fixed width 20, so the payload size is whatever
        // stringToBytes returns for that width.
        customData = RegisterUtil.stringToBytes(name, 20);
    }

    // ↑------设备名称
    public byte[] getDeviceNameBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // Header length is taken from the completed body and must be set before getHeadCommandByte
        // is called.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------设备名称配置");

        return buffer.getBuffer();
    }

}
