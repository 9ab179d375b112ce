/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), whose 1.0 API no registry serves: the
 * buttons on one side of a row's swipe menu, in the order added.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final int mViewType;
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>();

    public SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public int getViewType() {
        return mViewType;
    }
}
