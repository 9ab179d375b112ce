/*
 * Reports to a listener whether the content has been scrolled to its end, and controls upward
 * drags. onScrollChanged recomputes isSvToBottom on every scroll change and calls one of the two
 * listener methods each time, not only when the state changes. The touch hooks compare the current
 * raw Y with the down point. An upward drag past the touch slop is intercepted from children, and
 * once the content is at the bottom, onTouchEvent refuses it.
 */
package com.huawei.solar.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 滑动到底部回调
 */

public class ScrollBottomScrollView extends ScrollView {

    private OnScrollToBottomListener mOnScrollToBottomListener;
    private int downX;
    private int downY;
    /**
     * The platform's minimum movement in pixels before a move counts as a drag.
     */
    private int mTouchSlop;
    private boolean isSvToBottom;

    public ScrollBottomScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        /**
         * 可见高度加滚动距离不小于内容高度时，
         * 就代表滑到底部了
         */
        if ((getHeight() + t) >= getChildAt(0).getMeasuredHeight()) {
            isSvToBottom = true;
            if (mOnScrollToBottomListener != null)
                mOnScrollToBottomListener.onScrollToBottom();
        } else {
            isSvToBottom = false;
            if (mOnScrollToBottomListener != null)
                mOnScrollToBottomListener.onNotScrollToBottom();
        }
    }

    public void setScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.mOnScrollToBottomListener = onScrollToBottomListener;
    }

    public interface OnScrollToBottomListener {
        void onNotScrollToBottom();

        void onScrollToBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // downY - moveY is positive when the finger moves up. It is measured from the down
                // point, so once past the slop every later move in the gesture is intercepted too.
                if (downY - moveY > mTouchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }


        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // At the bottom, an upward drag past the slop returns false without calling
                // ScrollView, so this view neither scrolls for that move nor consumes it.
                if (isSvToBottom) {
                    if (downY - moveY > mTouchSlop) {
                        return false;

                    }

                }

                break;
            default:

                break;
        }

        return super.onTouchEvent(ev);
    }


}
