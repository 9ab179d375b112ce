/*
 * Lets callers switch off swipe paging. With scrollAble false, both touch hooks return false, so
 * the pager neither takes touches from its pages nor handles drags itself.
 */
package com.huawei.solar.utils.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scrollAble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollAble) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollAble) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }



    /**
     * Defaults to true; a change takes effect from the next touch event.
     */
    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }
}
