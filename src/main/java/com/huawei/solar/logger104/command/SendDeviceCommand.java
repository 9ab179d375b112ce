/*
 * Builds a frame carrying device information: the common-command bytes followed by whatever the
 * supplied DeviceInfo serialises, behind a header sized from that body. The DeviceInfo is held by
 * reference and read only when the getter runs, not at construction. A null DeviceInfo therefore
 * passes construction and fails in the getter with NullPointerException.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.bean.DeviceInfo;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

/**
 * 发送设备信息命令
 */
public class SendDeviceCommand {

    private static final String TAG = "SendDeviceCommand";
    private DeviceInfo deviceInfo;
    private HeadCommand headCommand;
    private CommonCommand commonCommand;


    public SendDeviceCommand (DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC0, 0x01, 0x92, 0x01, 0x00);
    }

    public byte[] getSendDeviceCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        //终端信息
        body.appendBytes(deviceInfo.getDeviceInfoBytes());
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        // The header is given the body length before its bytes are read, so its output matches
        // this body.
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送设备信息");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "SendDeviceCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
