/*
 * Builds a frame listing lower-level devices: the common-command bytes followed by each
 * SecondLineDevice's bytes in array order, behind a header sized from that body. A flag chosen at
 * construction switches one CommonCommand argument. bytes2hex renders each device's bytes for the
 * log while the frame is assembled.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * 发送下级设备信息命令
 */
public class SendSecondLineDeviceCommand {

    private static final String TAG = "SendSecondLineDeviceCommand";
    private SecondLineDevice[] secondLineDevices;
    private HeadCommand headCommand;
    private CommonCommand commonCommand;

    public SendSecondLineDeviceCommand (SecondLineDevice[] secondLineDevices) {
        this(secondLineDevices, false);
    }

    public SendSecondLineDeviceCommand (SecondLineDevice[] secondLineDevices, boolean isStart) {
        this.secondLineDevices = secondLineDevices;
        headCommand = new HeadCommand(0x68);
        // isStart picks 0x0192 instead of 0x0092 for the fifth argument. The one-argument
        // constructor passes false.
        commonCommand = new CommonCommand(0x00, 0x00, 0xC4, 0x01, isStart ? 0x0192 : 0x0092, 0x01, 0x00);
    }


    //每个byte转2位16进制
    public static String bytes2hex(byte[] bytes) {
        String hs = new BigInteger(1, bytes).toString(16);
        // 补齐前导零，保证每个byte对应两位
        while (hs.length() < bytes.length * 2) {
            hs = "0" + hs;
        }
        StringBuilder zeroAndStr = new StringBuilder();
        int num = 0;
        while (num < hs.length() - 1) {
            zeroAndStr.append(hs.substring(num, num + 2));
            num += 2;
            if (num < hs.length() - 1) {
                zeroAndStr.append(" ");
            }
        }
        return zeroAndStr.toString().toUpperCase();
    }

    public byte[] getSendSecondLineDeviceCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        //下联设备信息
        int i = 1;
        // getSecondLineDeviceBytes is called twice per device, once to log and once to append. A
        // null array throws NullPointerException, and an empty one leaves only the common-command
        // bytes in the body.
        for (SecondLineDevice secondLineDevice:
            secondLineDevices) {
            Log.e(TAG, "下联设备: "+i+"---数据:"+bytes2hex(secondLineDevice.getSecondLineDeviceBytes()) + "\n");
            body.appendBytes(secondLineDevice.getSecondLineDeviceBytes());
            i++;
        }


        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送下联设备信息");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "SendSecondLineDeviceCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", secondLineDevices=" + Arrays.toString(secondLineDevices) +
                '}';
    }


}
