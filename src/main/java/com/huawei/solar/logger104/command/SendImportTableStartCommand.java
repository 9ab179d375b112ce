/*
 * Builds an import-table start frame from the common-command bytes and a single 0x01 byte, behind
 * a header sized from that body. No constructor argument changes the bytes.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 发送导表启动命令
 */
public class SendImportTableStartCommand {

    private static final String TAG = "SendImportTableStartCommand";
    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; //自定义数据

    public SendImportTableStartCommand () {
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC5, 0x01, 0x8C, 0x01, 0x00);
        customData = new byte[] {
                0x01,
        };
    }

    public byte[] getSendImportTableStartCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        body.appendBytes(customData);
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        // The header receives the body length (the common-command bytes plus one) before its bytes
        // are read below, so the length is in place when the header is serialised. Calling the
        // getter again sets it afresh on the same HeadCommand.
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送导表启动信息");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "SendImportTableStartCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
