/*
 * Holds the fields shared by the Config*Command classes and serializes them in a fixed order.
 * Those classes then append their own payload after these bytes. The fields are plain mutable
 * ints, set through the constructor or the setters. getCommonCommandByte narrows each field to its
 * wire width as it writes it, so any value too large for a short or a byte is truncated.
 */
package com.huawei.solar.logger104.command;

import com.huawei.solar.logger104.utils.SimpleByteBuffer;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class CommonCommand {
    private int mSendSerialNo;
    private int mReceiveSerialNo;
    private int mTypeSymobl;
    private int mVariableStructLimitedWord;
    private int mTransmissionCode;
    private int mCommonAddr;
    private int mMsgAddr;

    public CommonCommand(int sendSerialNo, int receiveSerialNo, int typeSymobl, int variableStructLimitedWord, int transmissionCode, int commonAddr, int msgAddr) {
        mSendSerialNo = sendSerialNo;
        mReceiveSerialNo = receiveSerialNo;
        mTypeSymobl = typeSymobl;
        mVariableStructLimitedWord = variableStructLimitedWord;
        mTransmissionCode = transmissionCode;
        mCommonAddr = commonAddr;
        mMsgAddr = msgAddr;
    }

    public int getSendSerialNo() {
        return mSendSerialNo;
    }

    public void setSendSerialNo(int mSendSerialNo) {
        this.mSendSerialNo = mSendSerialNo;
    }

    public int getReceiveSerialNo() {
        return mReceiveSerialNo;
    }

    public int getTypeSymobl() {
        return mTypeSymobl;
    }

    public int getVariableStructLimitedWord() {
        return mVariableStructLimitedWord;
    }

    public int getTransmissionCode() {
        return mTransmissionCode;
    }

    public int getCommonAddr() {
        return mCommonAddr;
    }

    public int getMsgAddr() {
        return mMsgAddr;
    }

    public void setReceiveSerialNo(int receiveSerialNo) {
        this.mReceiveSerialNo = receiveSerialNo;
    }

    public void setTypeSymobl(int mTypeSymobl) {
        this.mTypeSymobl = mTypeSymobl;
    }

    public void setVariableStructLimitedWord(int mVariableStructLimitedWord) {
        this.mVariableStructLimitedWord = mVariableStructLimitedWord;
    }

    public void setTransmissionCode(int mTransmissionCode) {
        this.mTransmissionCode = mTransmissionCode;
    }

    public void setCommonAddr(int mCommonAddr) {
        this.mCommonAddr = mCommonAddr;
    }

    public void setMsgAddr(int mMsgAddr) {
        this.mMsgAddr = mMsgAddr;
    }

    /**
     * Writes, in order, the send number, receive number, type, structure word, transmission code,
     * common address and a three-byte message address. The owning command adds the HeadCommand
     * bytes in front of this result.
     */
    public byte[] getCommonCommandByte() {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        buffer.appendShortLittleEndian((short) mSendSerialNo);
        // The receive number goes through the big-endian append, while the send number and the
        // later shorts use the little-endian append. The two serial numbers therefore go out in
        // different byte orders.
        buffer.appendShortBigEndian((short) mReceiveSerialNo);
        buffer.appendByte((byte) mTypeSymobl);
        buffer.appendByte((byte) mVariableStructLimitedWord);
        buffer.appendShortLittleEndian((short) mTransmissionCode);
        // The common address written here comes from the shared LocalData instance, not from
        // mCommonAddr. The constructor's commonAddr argument and setCommonAddr only show up in
        // toString.
        buffer.appendShortLittleEndian((short) LocalData.getInstance().getCommonAddress());
        // Keeps elements 1 through 3 of the array returned by intToRegisters, because
        // copyOfRange's end index 4 is exclusive. The message address therefore takes three bytes.
        byte[] subMsgAddrBytes = Arrays.copyOfRange(ModbusUtil.intToRegisters(mMsgAddr), 1, 4);
        buffer.appendBytes(subMsgAddrBytes);
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "CommonCommand{" +
                "mSendSerialNo=" + mSendSerialNo +
                ", mReceiveSerialNo=" + mReceiveSerialNo +
                ", mTypeSymobl=" + mTypeSymobl +
                ", mVariableStructLimitedWord=" + mVariableStructLimitedWord +
                ", mTransmissionCode=" + mTransmissionCode +
                ", mCommonAddr=" + mCommonAddr +
                ", mMsgAddr=" + mMsgAddr +
                '}';
    }
}
