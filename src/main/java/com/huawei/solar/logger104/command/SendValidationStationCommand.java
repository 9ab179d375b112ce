/*
 * Builds a confirm-station frame: the common-command bytes followed by a single 0x01, behind a
 * header sized from that body. In its bytes it differs from the stop-station command only in the
 * CommonCommand arguments (0x00, 0x00 and 0x8B against 0x06, 0x02 and 0x8D) and in the trailing
 * byte.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 发送确认建站站信息命令
 */
public class SendValidationStationCommand {

    private static final String TAG = "SendValidationStationCommand";
    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; //自定义数据

    public SendValidationStationCommand () {
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC3, 0x01, 0x8B, 0x01, 0x00);
        customData = new byte[] {
                (byte) 0x01,
        };
    }

    public byte[] getSendValidationStationCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        body.appendBytes(customData);
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        // The header is handed the body length before getHeadCommandByte is called, so its bytes
        // reflect this body. The same HeadCommand is updated on each call.
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送确认建站站信息");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "SendValidationStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
