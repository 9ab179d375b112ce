/*
 * Converts between 16-bit register values and two little-endian bytes, and packs strings into
 * fixed-length, zero-padded byte arrays using the platform default charset. It also produces short
 * identifiers taken from a random UUID. Each method is static and independent of the others.
 */
package com.huawei.solar.logger104.utils;

import java.util.UUID;

/**
 * 寄存器工具
 */
public class RegisterUtil {

    /**
     * 将两个字节（低位在前）合并成一个数（一个字16位），参数为 null 时返回 -1
     */
    public static final int registerToPort(byte[] register) {
        if (register == null) {
            return -1;
        }
        // Needs at least two bytes; for example, {0x34, 0x12} gives 0x34 | 0x1200 = 0x1234 (4660).
        int low = register[0] & 0xff;
        int height = (register[1] & 0xff) << 8;
        return low | height;
    }

    /**
     * 将一个整数拆成两个字节，低位在前(0 到 65535)
     */
    public static final byte[] portToRegister(int port) {
        byte[] temp = new byte[2];
        // Bits above 16 are dropped, so 4660 becomes {0x34, 0x12} and 65536 becomes {0, 0}.
        temp[0] = (byte) (port & 0xff);
        temp[1] = (byte) ((port >> 8) & 0xff);
        return temp;
    }

    /**
     * 将字符串转换为定长字节序列，不足部分补 0，超出部分截断
     */
    public static byte[] stringToBytes(String str, int len) {
        byte[] temp = null;
        if (str == null) {
            temp = new byte[len];
            return temp;
        } else {
            // Byte length can exceed the character count for non-ASCII text, and truncation at len
            // may split a multi-byte character.
            byte[] slices = str.getBytes();
            int slen = slices.length;

            temp = new byte[len];
            // j always equals i here. For "ab" with len 4 the result is {'a', 'b', 0, 0}.
            for (int i = 0, j = 0; i < len; i++) {
                if (i < slen) {
                    temp[i] = slices[j];
                    j++;
                } else {
                    temp[i] = 0;
                }
            }
            return temp;
        }
    }

    /**
     * 计算字符串按默认编码占用的字节数
     */
    public static int bytesLenForString(String str) {
        byte[] slices = str.getBytes();
        int length = slices.length;
        return length;
    }

    /**
     * 生成去掉连字符后取前20位的UUID字符串
     */
    public static final String build20uuid() {
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        str = str.replaceAll("-", "");
        // A UUID string has 32 hex digits once its four hyphens are removed; the first 20 are
        // kept.
        return str.substring(0, 20);
    }
}
