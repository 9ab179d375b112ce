/*
 * Builds the frame that writes a device ESN: a header, the common fields with type 208, then the
 * ESN converted by RegisterUtil.stringToBytes with a width of 20. The payload is fixed at
 * construction, and the frame is assembled on each getDeviceEsnBytes call.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceEsnCommand {

    private static final String TAG = "ConfigDeviceEsnCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 208, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigDeviceEsnCommand(String esn){
        // The width 20 is passed to stringToBytes, and that helper decides how shorter or longer
        // strings are fitted.
        customData = RegisterUtil.stringToBytes(esn, 20);
    }

    // ↑------设备ESN
    public byte[] getDeviceEsnBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length is set on the header only after the body is complete, because the header is
        // serialized together with it.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------设备ESN配置");

        return buffer.getBuffer();
    }

}
