/*
 * Turns a chart axis value into a label by truncating it to an int index into the given float
 * list, so 2.7 shows the element at index 2.
 */
package com.huawei.solar.bean.ivcurve;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class FloatAxisValueFormatter implements IAxisValueFormatter {
    private List<Float> mStrs;

    public FloatAxisValueFormatter(List<Float> values) {
        this.mStrs = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mStrs.get((int) value) + "";
    }
}
