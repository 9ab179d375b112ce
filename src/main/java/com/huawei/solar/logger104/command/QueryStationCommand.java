/*
 * Builds the frame that queries station information, using common command code 0xC1. The body is
 * the common command followed by the bytes of a placeholder StationInfo. The body length is set on
 * the header before the header bytes are prepended.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.bean.StationInfo;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

/**
 * 获取站点信息
 */

public class QueryStationCommand {
    private static final String TAG = "QueryStationCommand";
    private HeadCommand headCommand;//报文头部
    private CommonCommand commonCommand;//通用命令
    private StationInfo stationInfo;//站点信息包

    public QueryStationCommand() {
        headCommand = new HeadCommand(104);
        commonCommand = new CommonCommand(0,0,0xC1, 1, 0x90, 1, 0);
        // The placeholder holds two one-character "\0" strings and two 0.0 values. Its size comes
        // from StationInfo.getStationInfoBytes.
        stationInfo = new StationInfo("\0", "\0", 0.0, 0.0);
    }

    public byte[] getSendStationCommandBytes() {
        SimpleByteBuffer bodyBuffer = new SimpleByteBuffer();
        bodyBuffer.appendBytes(commonCommand.getCommonCommandByte() );
        bodyBuffer.appendBytes(stationInfo.getStationInfoBytes() );
        byte[] bodyData = bodyBuffer.getBuffer();

        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // Because the StationInfo byte length is not fixed here, the header length is taken from
        // the assembled body.
        headCommand.setDataLength(bodyData.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(bodyData);
        Log.i(TAG, "↑------查询站点信息");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryStationCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", stationInfo=" + stationInfo.toString() +
                '}';
    }
}
