/*
 * Produces the two-byte header placed before each command body: a start byte and a length byte.
 * The owning command must call setDataLength with the body size before getHeadCommandByte, because
 * the length defaults to 0.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.SimpleByteBuffer;

public class HeadCommand {
    /**
     * This default is overwritten by both constructors.
     */
    private int mStartSymbol = 104;
    private int mDataLength = 0;

    public HeadCommand(int startSymbol) {
        this.mStartSymbol = startSymbol;
    }

    public HeadCommand(int startSymbol, int dataLength) {
        this.mStartSymbol = startSymbol;
        this.mDataLength = dataLength;
    }

    public void setDataLength(int dataLength){
        this.mDataLength = dataLength;
    }

    public byte[] getHeadCommandByte(){
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        buffer.appendByte((byte) mStartSymbol);
        // The cast keeps only the low eight bits, so lengths above 255 wrap; for example, 300
        // becomes 44.
        buffer.appendByte((byte) mDataLength);
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "HeadCommand{" +
                "mStartSymbol=" + mStartSymbol +
                ", mDataLength=" + mDataLength +
                '}';
    }
}
