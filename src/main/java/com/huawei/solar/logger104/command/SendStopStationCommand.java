/*
 * Builds a stop-station frame: the common-command bytes followed by one byte, 0x8D, behind a
 * length-bearing header. Unlike the other commands here, the first two CommonCommand arguments are
 * 0x06 and 0x02 rather than zeros.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 发送停止建站命令
 */
public class SendStopStationCommand {

    private static final String TAG = "SendStopStationCommand";
    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; //自定义数据

    public SendStopStationCommand () {
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x06, 0x02, 0xC3, 0x01, 0x8D, 0x01, 0x00);
        customData = new byte[] {
                (byte) 0x8D,
        };
    }

    public byte[] getSendStopStationCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        body.appendBytes(customData);
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        // The length (the common-command bytes plus one) is set before the header bytes are read.
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送停止建站");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "SendStopStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
