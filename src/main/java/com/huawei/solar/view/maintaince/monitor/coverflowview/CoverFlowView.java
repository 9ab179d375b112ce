/*
 * Lays the adapter's covers out in one horizontal row inside a scroll view. The selected cover is
 * shown at full scale and the rest at SIDE_SCALE. setAdapter registers an observer, so each data
 * change rebuilds every cover through fill, which then puts the stored selection back. A tap
 * selects its cover with animation and then calls the listener, so the scroll has already started
 * when the listener runs.
 */
package com.huawei.solar.view.maintaince.monitor.coverflowview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of covers from an adapter; the selected one is drawn full size and the others smaller.
 * Tapping a cover selects it and tells the listener that it came on top.
 */
public class CoverFlowView extends HorizontalScrollView {

    /**
     * The scale of every cover except the selected one.
     */
    private static final float SIDE_SCALE = 0.8f;

    /**
     * A scroll view holds only one direct child, so all covers go into this row.
     */
    private final LinearLayout row;
    private BaseAdapter adapter;
    private OnViewOnTopListener onViewOnTopListener;
    /**
     * The selected position; it is kept across rebuilds and may be past the last cover.
     */
    private int selection;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Each call to setAdapter adds another observer to the adapter it is given.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private void fill() {
        // Every cover is rebuilt with no recycled view, so the adapter inflates a new view for
        // each one.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View cover = adapter.getView(i, null, row);
            cover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position, true);
                    if (onViewOnTopListener != null) {
                        onViewOnTopListener.viewOnTop(position, v);
                    }
                }
            });
            row.addView(cover);
        }
        // Puts the earlier selection back without animation after the rebuild.
        setSelection(selection, false);
    }

    /**
     * Brings the cover at position to the middle, scrolling smoothly when animate is set.
     */
    public void setSelection(int position, boolean animate) {
        selection = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            View cover = row.getChildAt(i);
            // The scale is set for every child, so the previously selected cover shrinks back.
            float scale = i == position ? 1f : SIDE_SCALE;
            cover.setScaleX(scale);
            cover.setScaleY(scale);
        }
        // A position past the last cover only rescales the covers and does not scroll.
        if (position < row.getChildCount()) {
            View cover = row.getChildAt(position);
            // Centres the cover in the viewport. For example, with a viewport 1000 wide and a
            // cover 300 wide at left 600, x = 600 - 350 = 250.
            int x = cover.getLeft() - (getWidth() - cover.getWidth()) / 2;
            if (animate) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    }

    public void setOnViewOnTopListener(OnViewOnTopListener onViewOnTopListener) {
        this.onViewOnTopListener = onViewOnTopListener;
    }

    public interface OnViewOnTopListener {
        void viewOnTop(int position, View view);
    }
}
