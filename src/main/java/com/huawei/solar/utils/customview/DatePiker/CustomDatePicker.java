package com.huawei.solar.utils.customview.DatePiker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * The spinner-style date picker of DatePikerDialog (its layout sets spinner mode, whose first child
 * holds the row of year, month and day wheels), whose wheels' selection lines can be coloured.
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours the selection lines of every wheel. The wheels offer no API for it, so their divider
     * drawable is replaced; where that field does not exist the lines keep the platform colour.
     */
    public void setDividerColor(int color) {
        setDividerColor(this, color);
    }

    private static void setDividerColor(View view, int color) {
        if (view instanceof NumberPicker) {
            try {
                Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                divider.setAccessible(true);
                divider.set(view, new ColorDrawable(color));
            } catch (Exception e) {
                // no such field on this platform: the default lines stay
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setDividerColor(group.getChildAt(i), color);
            }
        }
    }
}
