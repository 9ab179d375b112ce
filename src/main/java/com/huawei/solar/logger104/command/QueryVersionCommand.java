/*
 * Builds a version-query frame: the common-command bytes followed by six zero bytes, behind a
 * header sized from that body. No constructor argument feeds the bytes, so every instance is set
 * up identically.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 版本查询命令
 */
public class QueryVersionCommand {

    private static final String TAG = "QueryVersionCommand";
    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; //自定义数据

    public QueryVersionCommand () {
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xB9, 0x01, 0x90, 0x01, 0x00);
        customData = new byte[] {
                0x00,
                0x00,
                0x00,
                0x00,
                0x00,
                0x00
        };
    }

    public byte[] getQueryVersionCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        body.appendBytes(customData);
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        // The header is given the body length before its bytes are read on the next line. The body
        // is the common-command bytes plus 6. Each getter call sets the length again on the same
        // HeadCommand.
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------版本查询");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryVersionCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
