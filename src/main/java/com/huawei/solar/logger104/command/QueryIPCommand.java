package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 查询IP配置命令
 *
 */

public class QueryIPCommand {

    private static final String TAG = "QueryIPCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令
    private byte[] customData;//自定义数据，4B

    public QueryIPCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xB5, 1, 0x90, 1, 0);
        customData = ipToBytes("0.0.0.0");
    }


    public byte[] getQueryIPBytes() {

        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(customData );
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询IP配置");
        return buffer.getBuffer();
    }


    /**
     * Expects at least four dot-separated decimal parts. Fewer than four makes ipS[3] throw
     * ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and parts after
     * the fourth are ignored.
     */
    public byte[] ipToBytes(String ip) {
        String ipS[] = ip.split("\\.");
        byte[] result = new byte[4];

        // Each octet keeps only element 3 of the array from ModbusUtil.intToRegisters, so each
        // part yields one byte.
        result[0] = ModbusUtil.intToRegisters(Integer.parseInt(ipS[0]))[3];
        result[1] = ModbusUtil.intToRegisters(Integer.parseInt(ipS[1]))[3];
        result[2] = ModbusUtil.intToRegisters(Integer.parseInt(ipS[2]))[3];
        result[3] = ModbusUtil.intToRegisters(Integer.parseInt(ipS[3]))[3];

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
