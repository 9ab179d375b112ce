/*
 * Tells a horizontal swipe from a tap and keeps one open-or-closed flag; it moves no views itself,
 * so any visible change is left to the listener. A sideways move past the system touch slop is
 * taken away from the child views. On release, its direction picks open() or close(), and each
 * reports to the listener only when the flag actually changes. A release within the slop goes to
 * the normal view handling, which turns it into a click passed to onCommonClick.
 */
package com.huawei.solar.view.maintaince.defects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The root of a swipeable defect row (defect_list_item). A drag to the left opens it, a drag to
 * the right or close() closes it; the layout listener hears each change, and the click listener a
 * tap on the row.
 */
public class SwipeLayout extends LinearLayout {

    public interface OnSwipeLayoutListener {
        void onStartOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onDraging(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);
    }

    public interface OnSwipeClick {
        void onCommonClick(View view);

        void onCopyClick(View view);
    }

    private OnSwipeLayoutListener swipeLayoutListener;

    private OnSwipeClick onSwipeClick;

    /**
     * Guards open() and close(), so a second swipe in the same direction fires no callbacks.
     */
    private boolean open;

    /**
     * X of the last ACTION_DOWN. It is set in both touch methods because the down reaches
     * onTouchEvent only when no child takes it.
     */
    private float downX;

    private final int touchSlop;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Setting a click listener also makes the row clickable, so it keeps receiving the
        // gesture, and super.onTouchEvent turns a short tap into this click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeClick != null) {
                    onSwipeClick.onCommonClick(v);
                }
            }
        });
    }

    public void setSwipeLayoutListener(OnSwipeLayoutListener listener) {
        this.swipeLayoutListener = listener;
    }

    public void setOnSwipeClick(OnSwipeClick onSwipeClick) {
        this.onSwipeClick = onSwipeClick;
    }

    private void open() {
        if (!open) {
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onStartOpen(this);
            }
            open = true;
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onOpen(this);
            }
        }
    }

    public void close() {
        if (open) {
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onStartClose(this);
            }
            open = false;
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Fires on every such move event, not once per drag.
                if (swipeLayoutListener != null && Math.abs(event.getX() - downX) > touchSlop) {
                    swipeLayoutListener.onDraging(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // Leftward is negative. Down at 200 and up at 150 gives dx -50, which opens; up at
                // 210 gives 10, within the slop, so nothing changes.
                if (dx < -touchSlop) {
                    open();
                    // Returning before super sees the release keeps a swipe from also counting as
                    // a click.
                    return true;
                } else if (dx > touchSlop) {
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
