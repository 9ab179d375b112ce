/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), whose 1.0 API no registry serves (1.1
 * changed it): a plain RecyclerView that keeps its swipe-menu creator and menu-button listener. It draws no swipe
 * menu; createMenus builds a row's menus through the creator, and performSwipeMenuItemClick presses a button as a
 * swipe-and-tap would. No menu is ever shown open, so closing one (Closeable) changes nothing on screen.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return mSwipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    public OnSwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return mSwipeMenuItemClickListener;
    }

    /**
     * The left (index 0) and right (index 1) menus of the row at adapterPosition, as the creator fills them for that
     * row's view type; both empty without a creator.
     */
    public SwipeMenu[] createMenus(int adapterPosition) {
        int viewType = getAdapter() == null ? 0 : getAdapter().getItemViewType(adapterPosition);
        SwipeMenu left = new SwipeMenu(viewType);
        SwipeMenu right = new SwipeMenu(viewType);
        if (mSwipeMenuCreator != null) {
            mSwipeMenuCreator.onCreateMenu(left, right, viewType);
        }
        return new SwipeMenu[]{left, right};
    }

    /**
     * Presses button menuPosition on the direction side of the row's menu and tells the listener. Returns false, and
     * tells nobody, when there is no listener or the creator put no such button there.
     */
    public boolean performSwipeMenuItemClick(int adapterPosition, int menuPosition, int direction) {
        if (mSwipeMenuItemClickListener == null) {
            return false;
        }
        SwipeMenu[] menus = createMenus(adapterPosition);
        SwipeMenu menu = direction == LEFT_DIRECTION ? menus[0] : menus[1];
        if (menuPosition < 0 || menuPosition >= menu.getMenuItems().size()) {
            return false;
        }
        mSwipeMenuItemClickListener.onItemClick(this, adapterPosition, menuPosition, direction);
        return true;
    }

    @Override
    public void smoothCloseMenu() {
    }
}
