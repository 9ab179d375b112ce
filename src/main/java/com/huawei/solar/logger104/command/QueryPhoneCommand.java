/*
 * Builds the frame that queries the phone number reported to the master station, using common
 * command code 0xBC. The constructor turns an 11-character string of zeros into custom bytes
 * through phoneToBytes. getQueryPhoneCommandBytes appends them after the common command, sets the
 * header length from that body, and returns the header followed by the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.CommonUtils;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 查询上传主站手机号码
 */

public class QueryPhoneCommand {
    private static final String TAG = "QueryPhoneCommand";
    private HeadCommand headCommand;    //报文头部
    private CommonCommand commonCommand;    //通用命令
    private byte[] customData;  // 自定义数据

    public QueryPhoneCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xBC, 1, 0x90, 1, 0);

        // Eleven characters give an 11-byte custom block, since phoneToBytes makes one byte per
        // character.
        String phone = "00000000000";
        customData = phoneToBytes(phone);
    }

    public byte[] getQueryPhoneCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData );
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------上报号码查询命令");
        return buffer.getBuffer();
    }

    /**
     * The output length equals phone.length(), and an empty string gives an empty array. Each
     * character goes through CommonUtils.char2ASCII, and ModbusUtil.lowByte then takes one byte of
     * the result.
     */
    public byte[] phoneToBytes(String phone) {
        int len = phone.length();
        byte[] result = new byte[len];
        for(int i=0;i<len;i++){
            result[i] = ModbusUtil.lowByte(CommonUtils.char2ASCII(phone.charAt(i)));
        }
        return result;
    }

    @Override
    public String toString() {
        return "QueryPhoneCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
