/*
 * Builds a version-rollback frame whose body is the common-command bytes followed by three bytes
 * taken from a dotted version string. The constructor converts the string once. Each getter call
 * then sizes the header from the body and returns header plus body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 版本回滚命令
 */
public class RollbackVersionCommand {

    private static final String TAG = "RollbackVersionCommand";
    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; //自定义数据

    public RollbackVersionCommand (String rollbackVerCode) {
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xBA, 0x01, 0x92, 0x01, 0x00);

        // This runs during construction, so a malformed version string fails here rather than when
        // bytes are requested.
        customData = rollbackVerCodeToBytes2(rollbackVerCode);
    }

    public byte[] getRollbackVersionCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        body.appendBytes(customData);
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------版本回滚");
        return all.getBuffer();
    }


    // 版本号各段按十六进制解析，逆序写入
    public byte[] rollbackVerCodeToBytes2(String rollbackVerCode){
        byte[] data = new byte[3];
        String[] split = rollbackVerCode.split("\\.");

        data[0] = (byte) Integer.parseInt(split[2], 16);
        data[1] = (byte) Integer.parseInt(split[1], 16);
        data[2] = (byte) Integer.parseInt(split[0], 16);

        return data;
    }



    @Override
    public String toString() {
        return "RollbackVersionCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
