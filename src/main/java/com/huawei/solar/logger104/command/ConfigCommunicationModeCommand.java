/*
 * Builds the frame that sets the communication mode: a header, the common fields with type 198,
 * then a single mode byte. The caller's byte goes out unchanged, and the length is recomputed from
 * the body on every build.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class ConfigCommunicationModeCommand {

    private static final String TAG = "ConfigCommunicationModeCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 198, 1, 146, 1, 0);
    private byte[] customData;

    /**
     * No range check is made on mode, so any byte value is accepted.
     */
    public ConfigCommunicationModeCommand(byte mode){
        customData = new byte[]{mode};
    }

    // ↑------通信方式配置
    public byte[] getCofigCommunicationModeCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length must be set from the finished body before the header is serialized. Otherwise
        // the header would still hold 0 or the value from the previous call.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------通信方式配置");

        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "ConfigCommunicationModeCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
