/*
 * Formats chart Y-axis labels, choosing the number of decimal places once from the axis maximum
 * and then applying that same pattern to every label value.
 */
package com.huawei.solar.utils.mp;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisYValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;
    
    public MyAxisYValueFormatter(float yMax) {
         // Exactly 0 or Float.MIN_VALUE gets one decimal place, as do maxima below 0.01 and
         // negatives in the final branch.
         if (yMax==0f || yMax==Float.MIN_VALUE) {
        	 mFormat = new DecimalFormat("###,###0.0");
         } else if (yMax>=10) {
        	 mFormat = new DecimalFormat("###,###");
         } else if (yMax>=1) {
        	 mFormat = new DecimalFormat("###,###0.0");
         } else if (yMax>=0.1) {
        	 // For example, yMax 0.5 lands here, so 0.25 prints with two decimals.
        	 mFormat = new DecimalFormat("###,###0.00");
         } else if (yMax>=0.01) {
        	 mFormat = new DecimalFormat("###,###0.000");
         } else {
        	 mFormat = new DecimalFormat("###,###0.0");
         }
    }
    
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
