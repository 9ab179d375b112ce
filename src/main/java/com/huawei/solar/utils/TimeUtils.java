package com.huawei.solar.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Moves time by count steps of unit milliseconds; a negative count moves back. The product is
     * taken in long, so 365 steps of one day (86400000) do not overflow.
     */
    public static long getMillis(long time, int count, int unit) {
        return time + (long) count * unit;
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * The last millisecond of today in the device time zone (23:59:59.999).
     */
    public static long getToDayMaxMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }
}
