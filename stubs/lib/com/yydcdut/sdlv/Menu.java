/*
 * Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv), which no registry serves: the slide menu of the
 * rows of one view type, holding its buttons in the order added.
 */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public final class Menu {
    private final boolean mWannaTransparentWhileDragging;
    private final boolean mWannaOver;
    private final int mViewType;
    private final List<MenuItem> mMenuItems = new ArrayList<>();

    public Menu(boolean wannaTransparentWhileDragging, boolean wannaOver, int viewType) {
        mWannaTransparentWhileDragging = wannaTransparentWhileDragging;
        mWannaOver = wannaOver;
        mViewType = viewType;
    }

    public void addItem(MenuItem menuItem) {
        mMenuItems.add(menuItem);
    }

    /** The buttons on one side (MenuItem.DIRECTION_LEFT or DIRECTION_RIGHT), in the order added. */
    public List<MenuItem> getMenuItems(int direction) {
        List<MenuItem> items = new ArrayList<>();
        for (MenuItem item : mMenuItems) {
            if (item.direction == direction) {
                items.add(item);
            }
        }
        return items;
    }

    public int getViewType() {
        return mViewType;
    }

    public boolean isWannaOver() {
        return mWannaOver;
    }

    public boolean isWannaTransparentWhileDragging() {
        return mWannaTransparentWhileDragging;
    }
}
