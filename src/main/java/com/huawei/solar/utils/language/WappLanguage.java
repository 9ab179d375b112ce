package com.huawei.solar.utils.language;

import android.content.Context;

import com.huawei.solar.utils.Utils;

/**
 * Number units for the app's language: Chinese uses the LocaleZh units (10^4, 10^8), every other
 * language the LocaleEn units (K, M).
 */
public class WappLanguage {
    private static final double TEN_THOUSAND = 1E04;

    /**
     * The ten-thousand check NumberFormatPresident makes before splitting off a unit: true when
     * the value stays below ten thousand either way, and so is shown whole, without a unit.
     */
    public static boolean isGtTenThousand(double value) {
        return Math.abs(value) < TEN_THOUSAND;
    }

    /**
     * Splits a value into plain decimal text and the unit of the context's language; values below
     * the first unit step keep an empty unit.
     */
    public static String[] numberFormatToUnit(Context context, double value) {
        if ("zh".equals(Utils.getConfigLanguge(context))) {
            return LocaleZh.numberFormatToUnit2(context, value);
        }
        return LocaleEn.numberFormatToUnitToProfit(context, value);
    }
}
