/*
 * Returns a fixed six-byte frame, freshly allocated on each call.
 */
package com.huawei.solar.logger104.command;

public class SCommand {

    public byte[] getSCommandBytes(){
        byte[] bytes = new byte[] {0x68, 0x04, 0x01, 0x00, 0x02, 0x00};
        return bytes;
    }


}
