package com.huawei.solar.utils.language;

import android.content.Context;

import com.huawei.solar.R;

import java.math.BigDecimal;

/**
 * Chinese-style number units: ten thousand (10^4) and hundred million (10^8).
 */
public class LocaleZh {
    private static final double TEN_THOUSAND = 1E04;
    private static final double HUNDRED_MILLION = 1E08;

    /**
     * True when the value is below ten thousand either way, so it is shown whole, without a unit.
     */
    public static boolean isLtTenHundred(double value) {
        return Math.abs(value) < TEN_THOUSAND;
    }

    /**
     * Splits a value into plain decimal text and its unit: 123456 gives {"12.3456", ten-thousand
     * unit}, 3e8 gives {"3", hundred-million unit}, and values below ten thousand keep an empty
     * unit. The text is unrounded, for the caller to format.
     */
    public static String[] numberFormatToUnit2(Context context, double value) {
        String[] result = new String[2];
        double abs = Math.abs(value);
        if (abs >= HUNDRED_MILLION) {
            result[0] = BigDecimal.valueOf(value).movePointLeft(8).toPlainString();
            result[1] = context.getString(R.string.number_unit_hundred_million);
        } else if (abs >= TEN_THOUSAND) {
            result[0] = BigDecimal.valueOf(value).movePointLeft(4).toPlainString();
            result[1] = context.getString(R.string.number_unit_ten_thousand);
        } else {
            result[0] = BigDecimal.valueOf(value).toPlainString();
            result[1] = "";
        }
        return result;
    }
}
