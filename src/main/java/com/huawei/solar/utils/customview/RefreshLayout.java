/*
 * Adds load-more to pull-to-refresh: each layout pass hands one shared scroll listener to every
 * ListView child, and that listener reads and sets the loading flag that setLoading also writes.
 * The caller must call setLoading(false) when a load ends, or onLoad never fires again.
 */
package com.huawei.solar.utils.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh layout around a list that also loads more: when the list is scrolled to its
 * last row, the load listener is told once, until setLoading(false) ends that load.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;

    private boolean loading;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout pass and replaces any scroll listener the list already had.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                ((ListView) getChildAt(i)).setOnScrollListener(scrollListener);
            }
        }
    }

    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With 20 rows, first visible 15 and 5 visible, 15 + 5 >= 20 and 5 < 20, so atEnd is
            // true; with 8 rows all on screen, 8 < 8 fails, so a list that fits never asks for
            // more.
            boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && visibleItemCount < totalItemCount;
            if (atEnd && !loading && !isRefreshing() && onLoadListener != null) {
                // The flag is set before onLoad so that the further onScroll calls made during
                // that load do not fire it again.
                loading = true;
                onLoadListener.onLoad();
            }
        }
    };
}
