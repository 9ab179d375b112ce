/*
 * Builds a frame carrying station information: the common-command bytes followed by the bytes from
 * the supplied StationInfo, behind a header sized from that body. StationInfo is read only inside
 * the getter, so a null one passes construction and fails there with NullPointerException.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.bean.StationInfo;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.SimpleByteBuffer;

/**
 * 发送站点信息命令
 */
public class SendStationCommand {

    private static final String TAG = "SendStationCommand";
    private StationInfo stationInfo;
    private HeadCommand headCommand;
    private CommonCommand commonCommand;

    public SendStationCommand (StationInfo stationInfo) {
        this.stationInfo = stationInfo;
        headCommand = new HeadCommand(0x68);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC1, 0x01, 0x92, 0x01, 0x00);
    }

    public byte[] getSendStationCommandBytes(){
        SimpleByteBuffer body = new SimpleByteBuffer();
        body.appendBytes(commonCommand.getCommonCommandByte());
        //站点信息
        body.appendBytes(stationInfo.getStationInfoBytes());
        byte[] bodyData = body.getBuffer();
        SimpleByteBuffer all = new SimpleByteBuffer();
        // Setting the length before the header bytes are read ties the header to this body. Each
        // getter call repeats this on the same HeadCommand.
        headCommand.setDataLength(bodyData.length);
        all.appendBytes(headCommand.getHeadCommandByte());
        all.appendBytes(bodyData);

        Log.i(TAG,"↑------发送站点信息命令");
        return all.getBuffer();
    }

    @Override
    public String toString() {
        return "SendStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", stationInfo=" + stationInfo +
                '}';
    }
}
