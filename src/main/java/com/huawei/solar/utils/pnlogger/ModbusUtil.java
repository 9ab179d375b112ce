package com.huawei.solar.utils.pnlogger;

/**
 * Byte and register conversions for the data logger protocol. Registers are big-endian: element 0
 * holds the most significant byte. Callers that need little-endian order on the wire pick the
 * elements in reverse.
 */
public class ModbusUtil {

    /**
     * Four bytes, most significant first. For example, 0x01020304 gives {1, 2, 3, 4}, so element 3
     * is the low byte.
     */
    public static byte[] intToRegisters(int v) {
        byte[] registers = new byte[4];
        registers[0] = (byte) (0xff & (v >> 24));
        registers[1] = (byte) (0xff & (v >> 16));
        registers[2] = (byte) (0xff & (v >> 8));
        registers[3] = (byte) (0xff & v);
        return registers;
    }

    /**
     * Reads bytes 0 to 3 as a big-endian int.
     */
    public static int registersToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24)
                | ((bytes[1] & 0xff) << 16)
                | ((bytes[2] & 0xff) << 8)
                | (bytes[3] & 0xff);
    }

    /**
     * Reads bytes 0 and 1 as a big-endian signed short.
     */
    public static short registerToShort(byte[] bytes) {
        return (short) ((bytes[0] << 8) | (bytes[1] & 0xff));
    }

    /**
     * Two bytes, high byte first. Only the low 16 bits of v are kept.
     */
    public static byte[] unsignedShortToRegister(int v) {
        byte[] register = new byte[2];
        register[0] = (byte) (0xff & (v >> 8));
        register[1] = (byte) (0xff & v);
        return register;
    }

    /**
     * Joins two bytes into an unsigned 16-bit value, hi in the upper byte.
     */
    public static int makeWord(int hi, int lo) {
        return ((hi & 0xff) << 8) | (lo & 0xff);
    }

    public static byte lowByte(int v) {
        return (byte) (v & 0xff);
    }

    public static int unsignedByteToInt(byte b) {
        return b & 0xff;
    }

    /**
     * Two lowercase hex digits per byte with no separator, e.g. {0x91, 0x00, 0xc0} gives "9100c0".
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }
}
