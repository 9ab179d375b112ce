/*
 * Builds the frame that sets the server domain or IP and the port. The frame is a header, the
 * common fields with type 200, then the domain converted with width 30 followed by the port bytes.
 * The payload is concatenated once in the constructor and reused on each build.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class ConfigSrvIPCommand {

    private static final String TAG = "ConfigIPCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 200, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigSrvIPCommand(String domain, short port){
        SimpleByteBuffer simpleByteBuffer = new SimpleByteBuffer();
        // The domain is converted first, so the port bytes always follow the fixed-width domain
        // field.
        byte[] domainBytes = RegisterUtil.stringToBytes(domain, 30);
        // The port is a signed short, so ports above 32767 must be passed as their negative
        // two's-complement value; for example, 50000 is passed as -15536.
        byte[] portBytes = RegisterUtil.portToRegister(port);
        simpleByteBuffer.appendBytes(domainBytes);
        simpleByteBuffer.appendBytes(portBytes);
        customData = simpleByteBuffer.getBuffer();
    }

    // ↑------服务器域名/IP和端口配置
    public byte[] getCofigSrvIPBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length comes from the assembled body, because the header is written ahead of it in
        // the same buffer.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------服务器域名/IP配置");

        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "ConfigSrvIPCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
