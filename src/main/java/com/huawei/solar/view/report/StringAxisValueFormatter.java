/*
 * Turns an axis position into a label by indexing a caller-supplied list; the float is truncated
 * toward zero, so 2.7 reads element 2.
 */
package com.huawei.solar.view.report;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {
    private List<String> mStrs;
    public StringAxisValueFormatter(List<String> strs){
        mStrs = strs;
    }
    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        return mStrs.get((int) v);

    }
}
