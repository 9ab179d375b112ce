package com.huawei.solar.utils.pnlogger;

/**
 * Small conversions for the logger commands.
 */
public class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The character's code, which is its ASCII value for the digits and '+' of a phone number.
     */
    public static int char2ASCII(char c) {
        return (int) c;
    }
}
