/*
 * Returns a fixed six-byte frame, newly allocated on every call.
 */
package com.huawei.solar.logger104.command;

/**
 * U帧命令
 */
public class UCommand {

    public byte[] getUCommandBytes(){
        byte[] bytes = new byte[] {0x68, 0x04, 0x43, 0x00, 0x00, 0x00};
        return bytes;
    }
}
