package com.huawei.solar.view.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view tied to another one (a table's header row and its body): scrolling one
 * scrolls the other to the same place.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private MyHorizontalScrollView mView;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmView(MyHorizontalScrollView mView) {
        this.mView = mView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, t);
        }
    }
}
