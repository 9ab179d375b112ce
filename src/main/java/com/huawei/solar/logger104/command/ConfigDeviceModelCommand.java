/*
 * Builds the frame that writes a device model: a header, the common fields with type 210, then the
 * model string converted by RegisterUtil.stringToBytes with a width of 20. The payload is computed
 * once in the constructor and reused by each getDeviceModelBytes call.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceModelCommand {

    private static final String TAG = "ConfigDeviceModelCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 210, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigDeviceModelCommand(String model){
        // The width argument of 20 goes to stringToBytes, which handles the padding or cutting of
        // strings of other lengths.
        customData = RegisterUtil.stringToBytes(model, 20);
    }

    // ↑------设备型号
    public byte[] getDeviceModelBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The body must be finished first, because its size becomes the header's one-byte length.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------设备型号配置");

        return buffer.getBuffer();
    }

}
