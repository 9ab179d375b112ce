package com.huawei.solar.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text fields of a defect row (description, detail): a plain single-line text that ends with
 * an ellipsis when it is too long.
 */
public class StartCustomTextView extends TextView {

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
