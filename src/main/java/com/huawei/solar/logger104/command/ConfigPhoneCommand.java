/*
 * Builds the frame that sets the reporting phone number: a header, the common fields with type
 * 188, then one byte per character of the number. Because the payload length follows the string,
 * the header length varies per number and is recomputed on each build.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.CommonUtils;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class ConfigPhoneCommand {

    private static final String TAG = "ConfigPhoneCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 188, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigPhoneCommand(String phone) {
        this.customData = phoneToBytes(phone);
    }

    public byte[] getConfigPhoneCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length is cast to one byte, so a body of 300 bytes would be written as 44.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------上报号码配置");

        return buffer.getBuffer();
    }

    /**
     * An empty string yields an empty payload, and a null string throws NullPointerException at
     * length().
     */
    public byte[] phoneToBytes(String phone){
        int len = phone.length();
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each character goes through char2ASCII and is then reduced with lowByte, so every
            // character becomes exactly one byte.
            result[i] = ModbusUtil.lowByte(CommonUtils.char2ASCII(phone.charAt(i)));
        }
        return result;
    }

    @Override
    public String toString() {
        return "ConfigPhoneCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
