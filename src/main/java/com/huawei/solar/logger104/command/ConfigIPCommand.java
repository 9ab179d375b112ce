/*
 * Builds the frame that sets the device IPv4 address: a header, the common fields with type 181,
 * then four bytes, one per dotted part. The string is parsed once in the constructor, so a
 * malformed address fails when the object is created rather than when the frame is built.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class ConfigIPCommand {

    private static final String TAG = "ConfigIPCommand";
    private HeadCommand headCommand = new HeadCommand(104);
    private CommonCommand commonCommand = new CommonCommand(0, 0, 181, 1, 146, 1, 0);
    private byte[] customData;

    public ConfigIPCommand(String ipv4){
        customData = ipToBytes(ipv4);
    }

    // ↑------设备IP配置
    public byte[] getCofigIPBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte());
        bodyBuffer.appendBytes(customData);
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------设备IP配置");

        return buffer.getBuffer();
    }

    public byte[] ipToBytes(String ip){
        // The dot is escaped because split takes a regex. An address with fewer than four parts
        // makes the later index lookups throw ArrayIndexOutOfBoundsException, and a non-numeric
        // part makes parseInt throw NumberFormatException. Any parts after the fourth are ignored.
        String[] ipParts = ip.split("\\.");
        byte[] ip1 = ModbusUtil.intToRegisters(Integer.parseInt(ipParts[0]));
        byte[] ip2 = ModbusUtil.intToRegisters(Integer.parseInt(ipParts[1]));
        byte[] ip3 = ModbusUtil.intToRegisters(Integer.parseInt(ipParts[2]));
        byte[] ip4 = ModbusUtil.intToRegisters(Integer.parseInt(ipParts[3]));
        byte[] result = new byte[]{ip1[3], ip2[3], ip3[3], ip4[3]};
        return result;
    }

    @Override
    public String toString() {
        return "ConfigIPCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
