/*
 * Formats chart value labels by passing each float to Utils.round with 2 as the digit count and
 * returning that string; the entry, data set index and viewport are ignored.
 */
package com.huawei.solar.view.report;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.solar.utils.Utils;

/**
 * 用于报表保留两位小数
 */

public class MyValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        String string = Utils.round(value, 2);
        return string;
    }
}
