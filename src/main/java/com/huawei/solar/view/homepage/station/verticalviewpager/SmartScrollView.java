/*
 * ScrollView that tracks whether its content rests at the top or the bottom and refuses drags that
 * would pull past that edge, leaving them unhandled so an enclosing container can act on them.
 * onScrollChanged updates the isTop and isBottom flags and fires the matching listener.
 * onTouchEvent records the raw Y position on press and, on each move, compares the total
 * displacement with the system touch slop against those flags. Owners can also overwrite the flags
 * through the setters.
 */
package com.huawei.solar.view.homepage.station.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 智能滚动控制组件.
 *
 */
public class SmartScrollView extends ScrollView
{
    
    private OnScrollToTopListener onScrollToTop;
    
    private OnScrollToBottomListener onScrollToBottom;

    /**
     * Starts true because a fresh view sits at scroll offset 0 before any scroll event arrives.
     */
    private boolean isTop = true;

    private boolean isBottom = false;
    
    /**
     * 按下时竖直方向的坐标
     */
    private float currentY;
    
    public SmartScrollView(Context context)
    {
        super(context);
    }
    
    public SmartScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Stays false for a swallowed move, which tells the dispatcher this view did not handle
        // the event.
        boolean result = false;
        
        switch (ev.getAction())
        {
            // The raw screen Y is used so the reading is not affected by this view's own
            // scrolling.
            case MotionEvent.ACTION_DOWN:
                // 初始化
                currentY = ev.getRawY();
                break;
            
            case MotionEvent.ACTION_MOVE:
                // Measured from the press point, not from the previous move. A positive value
                // means the finger has moved down.
                float distance = ev.getRawY() - currentY;
                
                // At the top, a downward drag past the slop returns early without calling super,
                // so nothing scrolls. With a slop of 8 px, a 20 px pull is swallowed, while a 5 px
                // pull still reaches super.
                if (isTop)
                {
                    // 在顶部
                    if (distance > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    {
                        // 不继续向下传递
                        return result;
                    }
                }
                else if (isBottom)
                {
                    // 在底部
                    if (distance < -ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    {
                        // 不继续向下传递
                        return result;
                    }
                }
                break;
            
            default:
                break;
        }
        
        // Presses, releases and any move not swallowed above go to normal ScrollView handling.
        result = super.onTouchEvent(ev);
        
        return result;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        if (getScrollY() == 0 && onScrollToTop != null) // 滚动到顶部
        {
            onScrollToTop.onScrollTopListener(true);
            isTop = true;
            isBottom = false;
        }
        else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) // 滚动到底部
        {
            if (onScrollToBottom != null)
            {
                onScrollToBottom.onScrollBottomListener(true);
            }
            isBottom = true;
            isTop = false;
        }
        else
        {
            // Between the edges both flags clear, so every drag reaches normal scrolling.
            isTop = false;
            isBottom = false;
        }
    }

    /**
     * Overrides the edge state, which otherwise changes only in onScrollChanged.
     */
    public void setIsBottom(boolean isBottom){
        this.isBottom = isBottom;
    }

    public void setIsTop(boolean isTop){
        this.isTop = isTop;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener scrollToBottomListener)
    {
        this.onScrollToBottom = scrollToBottomListener;
    }
    
    public void setOnScrollToTopListener(OnScrollToTopListener scrollToTopListener)
    {
        this.onScrollToTop = scrollToTopListener;
    }
    
    /**
     * In the shown calls, both callbacks receive true.
     */
    public interface OnScrollToBottomListener
    {
        /**
         * 滚动到底部时的回调方法.
         * 
         * @param isCallback true表示回调
         */
        void onScrollBottomListener(boolean isCallback);
    }
    
    public interface OnScrollToTopListener
    {
        /**
         * 滚动到顶部时的回调方法.
         * 
         * @param isCallback true表示回调
         */
        void onScrollTopListener(boolean isCallback);
    }
}
