package com.huawei.solar.logger104.utils;

import java.util.Arrays;

/**
 * A growable byte buffer used to build protocol frames. Every append writes at the end, and
 * getBuffer returns a copy holding exactly the bytes appended so far.
 */
public class SimpleByteBuffer {
    private byte[] mBuffer = new byte[64];
    private int mLength = 0;

    public void appendByte(byte b) {
        ensureCapacity(1);
        mBuffer[mLength++] = b;
    }

    /**
     * A null array appends nothing.
     */
    public void appendBytes(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, mBuffer, mLength, bytes.length);
        mLength += bytes.length;
    }

    /**
     * High byte first.
     */
    public void appendShortBigEndian(short value) {
        appendByte((byte) (value >> 8));
        appendByte((byte) value);
    }

    /**
     * Low byte first.
     */
    public void appendShortLittleEndian(short value) {
        appendByte((byte) value);
        appendByte((byte) (value >> 8));
    }

    /**
     * Lowest byte first, four bytes.
     */
    public void appendIntLittleEndian(int value) {
        appendByte((byte) value);
        appendByte((byte) (value >> 8));
        appendByte((byte) (value >> 16));
        appendByte((byte) (value >> 24));
    }

    public byte[] getBuffer() {
        return Arrays.copyOf(mBuffer, mLength);
    }

    private void ensureCapacity(int extra) {
        if (mLength + extra > mBuffer.length) {
            mBuffer = Arrays.copyOf(mBuffer, Math.max(mBuffer.length * 2, mLength + extra));
        }
    }
}
