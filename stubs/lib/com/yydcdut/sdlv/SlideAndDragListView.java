/*
 * Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv), which no registry serves: a plain ListView that
 * keeps the slide menu it is given and its menu-button listener. It draws no slide menu; performMenuItemClick
 * presses a button as a slide-and-tap would, and hands the listener the row's view when it is on screen.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SlideAndDragListView extends ListView {

    public interface OnMenuItemClickListener {
        /** buttonPosition counts the buttons on the side given by direction. */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    private Menu mMenu;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SlideAndDragListView(Context context) {
        super(context);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * Presses button buttonPosition on the direction side of row itemPosition's menu. Returns what the listener
     * returns, or 0 when there is no listener or the menu has no such button.
     */
    public int performMenuItemClick(int itemPosition, int buttonPosition, int direction) {
        if (mOnMenuItemClickListener == null || mMenu == null
                || buttonPosition < 0 || buttonPosition >= mMenu.getMenuItems(direction).size()) {
            return 0;
        }
        View row = getChildAt(itemPosition - getFirstVisiblePosition());
        return mOnMenuItemClickListener.onMenuItemClick(row, itemPosition, buttonPosition, direction);
    }
}
