package com.huawei.solar.view.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scroll view. Its screen stretches it to the height of all its rows, so it never
 * scrolls itself.
 */
public class MyBandListView extends ListView {

    public MyBandListView(Context context) {
        super(context);
    }

    public MyBandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
