/*
 * Builds a master-station frame: the common-command bytes plus six bytes converted from a
 * four-part dotted address and a port, behind a header sized from that body. The conversion
 * happens once, in the constructor.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 发送主站信息命令
 */
public class SendMainStationCommand {

    private static final String TAG = "SendMainStationCommand";
    private byte[] customData; //自定义数据


    public SendMainStationCommand (String ip, int port) {
        customData = ipAndPortToBytes(ip, port);
    }

    public byte[] getSendDeviceCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        //主站信息
        body.appendBytes(customData);
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送主站信息命令");
        return all.getBuffer();
    }

    //ip和端口转byte数组
    public byte[] ipAndPortToBytes (String ip, int port) {
        String[] split = ip.split("\\.");
        byte[] data = {
                ModbusUtil.intToRegisters(Integer.parseInt(split[0]))[3],
                ModbusUtil.intToRegisters(Integer.parseInt(split[1]))[3],
                ModbusUtil.intToRegisters(Integer.parseInt(split[2]))[3],
                ModbusUtil.intToRegisters(Integer.parseInt(split[3]))[3],
                ModbusUtil.unsignedShortToRegister(port)[1],
                ModbusUtil.unsignedShortToRegister(port)[0]
        };
        return data;
    }

    HeadCommand headCommand;
    CommonCommand commonCommand;
    {
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC2, 0x01, 0x92, 0x01, 0x00);
    }

    @Override
    public String toString() {
        return "SendMainStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
