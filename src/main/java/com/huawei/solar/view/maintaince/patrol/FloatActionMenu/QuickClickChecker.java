/*
 * Reports whether a call comes within threshold milliseconds of the previous call.
 */
package com.huawei.solar.view.maintaince.patrol.FloatActionMenu;

public class QuickClickChecker {
    private long lastClickTime = 0;
    private int threshold;

    public QuickClickChecker(int threshold) {
        this.threshold = threshold;
    }

    public boolean isQuick() {
        boolean quick = System.currentTimeMillis() - lastClickTime <= threshold;
        // Time is recorded on every call, quick or not, so a steady burst keeps reporting quick;
        // the first call compares against 0.
        lastClickTime = System.currentTimeMillis();
        return quick;
    }
}
