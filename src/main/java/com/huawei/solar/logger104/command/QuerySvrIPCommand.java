/*
 * Builds the frame that queries the server domain/IP setting, using common command code 0xC8. The
 * body is the common command, a 30-byte domain field produced by domainTo30Bytes, and 2 zero
 * bytes. The header is given the body length and written ahead of the body.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

/**
 * 查询服务器域名/IP配置
 */

public class QuerySvrIPCommand {

    private static final String TAG = "QueryIPCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令


    public QuerySvrIPCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xC8, 1, 0x90, 1, 0);
    }


    public byte[] getQuerySrvIPBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        // The domain field is always 30 bytes, so 32 bytes follow the common command.
        bodyBuffer.appendBytes(domainTo30Bytes(""));
        bodyBuffer.appendBytes(new byte[2]);

        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询服务器域名/IP配置");
        return buffer.getBuffer();
    }


    // 将字符串转为30字节，不足补0，超出截断
    public byte[] domainTo30Bytes(String src) {
        byte[] temp;
        if (src == null) {
            temp = new byte[30];
            return temp;
        }
        byte[] srcBytes = src.getBytes();
        int srcLen = srcBytes.length;
        temp = new byte[30];
        // j always equals i while i < srcLen, so source bytes are copied in place and the rest
        // stay 0.
        for (int i = 0, j = 0; i < 30; i++) {
            if (i < srcLen) {
                temp[i] = srcBytes[j];
                j++;
            } else {
                temp[i] = 0;
            }
        }
        return temp;
    }


    @Override
    public String toString() {
        return "QuerySvrIPCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                '}';
    }
}
