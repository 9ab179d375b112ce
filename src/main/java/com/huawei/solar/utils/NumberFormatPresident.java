/*
 * Turns numbers into display strings. Each entry point first maps the missing-value marker,
 * checked through Utils, to "N/A". Otherwise it picks a pattern and often a magnitude unit, then
 * passes the number to numberFormatBase, which calls round. numberFormatBase reads only two things
 * from a pattern: how many digits follow the dot, and whether it contains a comma. Unit splitting
 * is done by WappLanguage, LocaleZh and LocaleEn; their two-element results are used as number
 * text in [0] and a unit suffix in [1].
 */
package com.huawei.solar.utils;

import android.content.Context;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.CurrencyType;
import com.huawei.solar.utils.language.LocaleEn;
import com.huawei.solar.utils.language.LocaleZh;
import com.huawei.solar.utils.language.WappLanguage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

// 格式化小数位数的集合

public class NumberFormatPresident {
    public static final String FORMAT_COMMA_WITH_FIVE = "###,##0.00000";
    public static final String FORMAT_COMMA_WITH_FOUR = "###,##0.0000";
    public static final String FORMAT_COMMA_WITH_THREE = "###,##0.000";
    public static final String FORMAT_COMMA_WITH_TWO = "###,##0.00";
    public static final String FORMAT_COMMA_WITH_ONE = "###,##0.0";
    public static final String FORMAT_COMMA_WITH_ZERO = "###,###";
    public static final String FORMAT_WITH_TWO = "###.00";
    public static final String FORMAT_WITH_ONE = "###.0";
    public static final String FORMAT_WITH_ZERO = "###";

    /**
     * Treats the input as kW and scales it to GW or MW at the 1E06 and 1000 thresholds. Comparing
     * doubleToLongBits matches numeric order only for non-negative values; any negative value has
     * a negative bit pattern and so stays in kW. Example: 1500 gives {"1.50", "MW"} and 2500000
     * gives {"2.50", "GW"}.
     */
    public static String[] handlePowerUnitJk(double temp) {
        String[] result = new String[2];
        if (Utils.isDoubleMinValue(temp)) {
            result[0] = "N/A";
            result[1] = "";
        } else {
            if (Double.doubleToLongBits(temp) >= Double.doubleToLongBits(1E06)) {
                result[0] = numberFormat(temp / 1E06, FORMAT_COMMA_WITH_TWO);
                result[1] = "GW";
            } else if (Double.doubleToLongBits(temp) >= Double.doubleToLongBits(1000.0)) {
                result[0] = numberFormat(temp / 1000.0, FORMAT_COMMA_WITH_TWO);
                result[1] = "MW";
            }
            else {
                result[0] = numberFormat(temp, FORMAT_COMMA_WITH_TWO);
                result[1] = "kW";
            }
        }
        return result;
    }

    public static String[] numberFormatGtArray(double value, String format1, String format2) {
        String[] result = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            result[0] = "N/A";
            result[1] = "";
        } else {
            // When isGtTenThousand holds, the raw value is formatted with format1 and gets no
            // unit. Otherwise the split number text is parsed back through new BigDecimal, which
            // throws if that text is not plain numeric, and is formatted with format2.
            if (WappLanguage.isGtTenThousand(value)) {
                result[0] = numberFormatBase(new BigDecimal(value), format1);
                result[1] = "";
            } else {
                result = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
                result[0] = numberFormatBase(new BigDecimal(result[0]), format2);
            }
        }
        return result;
    }

    public static String numberFormatGt(double value, String format1, String format2, String unit) {
        String result = "";
        if (Utils.isDoubleMinValue(value)) {
            result = "N/A";
        } else {
            if (WappLanguage.isGtTenThousand(value)) {
                result = numberFormatBase(new BigDecimal(value), format1) + unit;
            } else {
                String[] temp = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
                // The suffix order is the number, then the split unit, then the caller's unit.
                result = numberFormatBase(new BigDecimal(temp[0]), format2) + temp[1] + unit;
            }
        }
        return result;
    }

    public static String numberFormatGt2(double value, String format1, String format2, String unit) {
        String result = "";
        if (Utils.isDoubleMinValue(value)) {
            result = "N/A";
        } else {
            if (WappLanguage.isGtTenThousand(value)) {
                // The caller's unit is a prefix here, placed before the number.
                result = unit + numberFormatBase(new BigDecimal(value), format1);
            } else {
                String[] temp = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
                result = unit + numberFormatBase(new BigDecimal(temp[0]), format2) + temp[1];
            }
        }
        return result;
    }

    public static String numberFormatGtToProfit(Context context, double value, String format1, String format2) {
        String result = "";
        if (Utils.isDoubleMinValue(value)) {
            result = "N/A";
        } else {
            // Two settings are read. An empty string from Utils.getCurrencyType selects the fixed
            // R.string.rmb prefix with WappLanguage splitting. Any other value reads the numeric
            // type from LocalData, which selects either RMB with LocaleZh splitting or any other
            // currency with LocaleEn splitting; both use the currency's own flag as a prefix.
            String currenyType = Utils.getCurrencyType();
            if ("".equals(currenyType)) {
                if (WappLanguage.isGtTenThousand(value)) {
                    result = context.getResources().getString(R.string.rmb) + numberFormatBase(new BigDecimal(value), format1);
                } else {
                    String[] temp = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
                    result = context.getResources().getString(R.string.rmb) + numberFormatBase(new BigDecimal(temp[0]), format2) + temp[1];
                }
            } else {
                int currencyType = LocalData.getInstance().getCurrencyType();
                CurrencyType type = CurrencyType.parseString(currencyType);
                switch (type) {
                    case RMB:
                        // Below this threshold the whole value is formatted with format1; above it
                        // only the split number uses format2, followed by the unit text.
                        if (LocaleZh.isLtTenHundred(value)) {
                            result = type.getCurrencyFlag() + numberFormatBase(new BigDecimal(value), format1);
                        } else {
                            String[] temp = LocaleZh.numberFormatToUnit2(MyApplication.getContext(), value);
                            result = type.getCurrencyFlag() + numberFormatBase(new BigDecimal(temp[0]), format2) + temp[1];
                        }
                        break;
                    default:
                        if(LocaleEn.isLtThousand(value)){
                            result = type.getCurrencyFlag() + numberFormatBase(new BigDecimal(value), format1);
                        }else{
                            String[] temp = LocaleEn.numberFormatToUnitToProfit(MyApplication.getContext(), value);
                            result = type.getCurrencyFlag() + numberFormatBase(new BigDecimal(temp[0]), format2) + temp[1];
                        }
                        break;
                }
            }
        }
        return result;
    }

    public static String[] numberFormatArray(double value, String format) {
        String[] value_a = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            value_a[0] = "N/A";
            value_a[1] = "";
        } else {

            // The array returned is the one numberFormatToUnit produced, with [0] replaced by the
            // formatted number.
            value_a = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            value_a[0] = numberFormatBase(new BigDecimal(value_a[0]), format);
        }
        return value_a;
    }

    public static String[] numberFormatArray(double value, String format, String unit) {
        String[] value_a = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            value_a[0] = "N/A";
            value_a[1] = "";
        } else {
            value_a = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            value_a[0] = numberFormatBase(new BigDecimal(value_a[0]), format);
            // The caller's unit is appended after the split suffix in [1].
            value_a[1] = value_a[1] + unit;
        }
        return value_a;
    }

    public static String[] numberFormatArray2(double value, String format, String unit) {
        String[] value_a = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            value_a[0] = "N/A";
            value_a[1] = "";
        } else {
            value_a = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            // The split suffix moves into [0] beside the number, leaving [1] holding only the
            // caller's unit.
            value_a[0] = numberFormatBase(new BigDecimal(value_a[0]), format) + value_a[1];
            value_a[1] = unit;
        }
        return value_a;
    }

    /**
     * Example: 1234.5 with FORMAT_COMMA_WITH_TWO gives "1,234.50". With FORMAT_WITH_TWO the
     * grouping commas are stripped, giving "1234.50".
     */
    public static String numberFormat(double value, String format) {
        String result = "";
        if (Utils.isDoubleMinValue(value)) {
            result = "N/A";
        } else {
            result = numberFormatBase(new BigDecimal(value), format);
        }
        return result;
    }

    /**
     * 两doublue类型数相乘，统一返回numberFomat两位小数
     */
    public static String numberFormat(double a, double b, String unused) {
        String result = "";
        // Either factor being the missing marker yields "N/A"; otherwise the product is formatted.
        if (Utils.isDoubleMinValue(a) || Utils.isDoubleMinValue(b)) {
            result = "N/A";
        } else {
            double value = a * b;
            result = numberFormat(value, FORMAT_COMMA_WITH_TWO);
        }
        return result;
    }

    public static String numberFormat(int value, String format) {
        String result = "";
        // The int overload checks the int marker, not the double one.
        if (Utils.isIntegerMinValue(value)) {
            result = "N/A";
        } else {
            result = numberFormatBase(new BigDecimal(value), format);
        }
        return result;
    }

    public static String numberFormat(double value, String format, String unit) {
        String result = "";
        if (Utils.isDoubleMinValue(value)) {
            result = "N/A";
        } else {
            result = numberFormatBase(new BigDecimal(value), format);
            result += unit;
        }
        return result;
    }

    /**
     * Any BigDecimal precision beyond a double is lost, because formatting goes through
     * doubleValue. Callers here never pass null.
     */
    public static String numberFormatBase(BigDecimal value, String format) {
        String temp = "0";
        if (value == null) {
            temp = "0";
        } else {
            int index = format.indexOf(".");
            int scal = 0;
            // The scale is the number of characters after the first dot. Counts 0, 1, 3, 4 and 5
            // map directly, and any other count falls back to 2. A pattern with no dot, or with
            // the dot first, gets scale 0. Example: "###,###" gives scale 0, so 1234.5 becomes
            // "1,235".
            if (index > 0) {
                if (format.length() - index - 1 == 0) {
                    scal = 0;
                } else if (format.length() - index - 1 == 1) {
                    scal = 1;
                } else if (format.length() - index - 1 == 3) {
                    scal = 3;
                } else if (format.length() - index - 1 == 4) {
                    scal = 4;
                } else if (format.length() - index - 1 == 5) {
                    scal = 5;
                } else {
                    scal = 2;
                }
            }
            // round always groups thousands with commas, so the check below can only remove them.
            temp = round(value.doubleValue(), scal);

            // Only whether a comma is present matters. Its position in the pattern does not change
            // the grouping, which is always every three digits.
            index = format.indexOf(",");
            if (index < 0) {
                temp = temp.replaceAll(",", "");
            }

        }
        return temp;
    }

    /**
     * 功能描述: <br>
     * 四舍五入，保留小数点后scal位
     */
    public static String round(double num, int scal) {
        String result = "";
        // Locale.ENGLISH fixes '.' as the decimal mark and ',' as the grouping mark whatever the
        // device locale is.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberInstance.setMaximumFractionDigits(scal);
        // Setting the minimum equal to the maximum keeps trailing zeros: round(2.0, 2) is "2.00".
        numberInstance.setMinimumFractionDigits(scal);

        // 四舍五入
        numberInstance.setRoundingMode(RoundingMode.HALF_UP);
        result = numberInstance.format(num);

        return result;

    }

    /**
     * 数值，带单位的格式化
     */
    public static String format(double value, String format1, String unit) {
        String rtv = "";
        if (Utils.isDoubleMinValue(value)) {
            rtv = "N/A";
        } else {
            // The default pattern has two decimals and is replaced by format1 only when
            // isGtTenThousand holds. The number text and unit from numberFormatArray are joined
            // into one string.
            String format = "###,##0.00";
            if (WappLanguage.isGtTenThousand(value)) {
                format = format1;
            }
            String[] value_a = numberFormatArray(value, format, unit);
            rtv = value_a[0] + value_a[1];
        }
        return rtv;
    }

    public static String format(double value, String format1) {
        String rtv = "";
        if (Utils.isDoubleMinValue(value)) {
            rtv = "N/A";
        } else {
            // Same as the three-argument form, but the default pattern has three decimals and no
            // unit is added.
            String format = "###,##0.000";
            if (WappLanguage.isGtTenThousand(value)) {
                format = format1;
            }
            String[] value_a = numberFormatArray(value, format, "");
            rtv = value_a[0] + value_a[1];
        }
        return rtv;
    }

    public static double getValue(double valueA, double valueB) {
        // Uses exact comparison against Double.MIN_VALUE, the same marker JSONReader writes for
        // unreadable doubles. Example: getValue(10, 4) is 2.5, while getValue(10, 0) returns
        // Double.MIN_VALUE.
        if (valueA != Double.MIN_VALUE && valueB != Double.MIN_VALUE && valueB != 0) {
            return valueA / valueB;
        }
        return Double.MIN_VALUE;

    }
}
