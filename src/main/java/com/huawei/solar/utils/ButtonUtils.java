/*
 * Rejects repeat taps using static state shared by every caller: the id and time of the last
 * accepted click.
 */
package com.huawei.solar.utils;

/**
 * 按钮防止重复点击
 */

public class ButtonUtils {

    private static final long DIFF = 1000;

    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click leaves the stored time unchanged. With the 1000 ms default, clicks at
        // 0, 500 and 1200 ms on the same id give false, true, false.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
