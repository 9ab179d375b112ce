/*
 * An ExpandableListView that measures itself tall enough to hold all of its rows, so the list
 * itself does not need to scroll.
 */
package com.huawei.solar.view.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ShowAllItemExpandableListView extends ExpandableListView {
    public ShowAllItemExpandableListView(Context context) {
        super(context);
    }

    public ShowAllItemExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllItemExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShowAllItemExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. AT_MOST with that size lets the list measure every row at full
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
