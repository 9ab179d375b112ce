package com.huawei.solar.utils.language;

import android.content.Context;

import com.huawei.solar.R;

import java.math.BigDecimal;

/**
 * English-style number units: thousand (K, 10^3) and million (M, 10^6).
 */
public class LocaleEn {
    private static final double THOUSAND = 1E03;
    private static final double MILLION = 1E06;

    /**
     * True when the value is below a thousand either way, so it is shown whole, without a unit.
     */
    public static boolean isLtThousand(double value) {
        return Math.abs(value) < THOUSAND;
    }

    /**
     * Splits a value into plain decimal text and its unit: 12345 gives {"12.345", "K"}, 2.5e6
     * gives {"2.5", "M"}, and values below a thousand keep an empty unit. The text is unrounded,
     * for the caller to format.
     */
    public static String[] numberFormatToUnitToProfit(Context context, double value) {
        String[] result = new String[2];
        double abs = Math.abs(value);
        if (abs >= MILLION) {
            result[0] = BigDecimal.valueOf(value).movePointLeft(6).toPlainString();
            result[1] = context.getString(R.string.number_unit_million);
        } else if (abs >= THOUSAND) {
            result[0] = BigDecimal.valueOf(value).movePointLeft(3).toPlainString();
            result[1] = context.getString(R.string.number_unit_thousand);
        } else {
            result[0] = BigDecimal.valueOf(value).toPlainString();
            result[1] = "";
        }
        return result;
    }
}
