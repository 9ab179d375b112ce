/*
 * Stacks one RealTimeAnalogueScaleView per signal vertically and rebuilds all rows on each setData
 * call.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.solar.bean.device.CurrencySignalDataInfo;

import java.util.List;

/**
 * A bay's analogue (measured) signals, one RealTimeAnalogueScaleView row each; new data replaces
 * the rows.
 */
public class RealTimeAnalogueScaleListView extends LinearLayout {

    public RealTimeAnalogueScaleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RealTimeAnalogueScaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<CurrencySignalDataInfo> ycData) {
        // Old rows are removed first, so null data leaves the list empty.
        removeAllViews();
        if (ycData == null) {
            return;
        }
        for (CurrencySignalDataInfo info : ycData) {
            // A fresh row is made for each entry; nothing is reused between calls, and entries are
            // passed on as they are, null ones included.
            RealTimeAnalogueScaleView row = new RealTimeAnalogueScaleView(getContext());
            row.setData(info);
            addView(row);
        }
    }
}
