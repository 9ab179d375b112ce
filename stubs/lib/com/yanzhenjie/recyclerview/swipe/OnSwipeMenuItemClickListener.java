/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), whose 1.0 API no registry serves: told
 * which swipe-menu button of which row was pressed, and on which side (SwipeMenuRecyclerView.LEFT_DIRECTION or
 * RIGHT_DIRECTION).
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
