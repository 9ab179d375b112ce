package com.huawei.solar.view.maintaince.ivcurve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view tied to another one (a table's header row and its body): scrolling one
 * scrolls the other to the same place. Once a maximum is set (above 0), scrolling stops there.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private MyHorizontalScrollView scrollView;

    private int canScrollMaxDuration;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public int getCanScrollMaxDuration() {
        return canScrollMaxDuration;
    }

    public void setCanScrollMaxDuration(int canScrollMaxDuration) {
        this.canScrollMaxDuration = canScrollMaxDuration;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (canScrollMaxDuration > 0 && l > canScrollMaxDuration) {
            scrollTo(canScrollMaxDuration, t);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollView != null && scrollView.getScrollX() != l) {
            scrollView.scrollTo(l, t);
        }
    }
}
