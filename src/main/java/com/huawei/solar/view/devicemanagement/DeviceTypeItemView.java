package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;

/**
 * The choices of one filter as a grid of tappable items, three to a row; exactly one is selected.
 * Folded, only the first few items show.
 */
public class DeviceTypeItemView extends LinearLayout implements View.OnClickListener {

    private static final int COLUMNS = 3;

    private String[] items = new String[0];
    private String selectItem;
    private int defaultCount;
    private boolean displayAll;
    private SelectItemView selectItemView;

    public DeviceTypeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DeviceTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Tells the listener each item the user taps.
     */
    public interface SelectItemView {
        void selectItem(String item);
    }

    public void setSelectItemView(SelectItemView selectItemView) {
        this.selectItemView = selectItemView;
    }

    /**
     * Sets the items and the selected one; folded, the first defaultCount items show.
     */
    public void initItemData(String[] items, String selectItem, int defaultCount) {
        this.items = items == null ? new String[0] : items;
        this.selectItem = selectItem;
        this.defaultCount = defaultCount;
        build();
    }

    public void displayAllItem() {
        displayAll = true;
        build();
    }

    public void displayDefaultItem() {
        displayAll = false;
        build();
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
        build();
    }

    public String getSelectItem() {
        return selectItem;
    }

    /**
     * The selected item, or null when it is none of the items.
     */
    public String getItemSelectValue() {
        for (String item : items) {
            if (item.equals(selectItem)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The selected item's index; 0, the first item (the one meaning "all"), when none is selected.
     */
    public int getItemSelectPosition() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(selectItem)) {
                return i;
            }
        }
        return 0;
    }

    private void build() {
        removeAllViews();
        int count = displayAll ? items.length : Math.min(items.length, defaultCount);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTag(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setPadding(8, 16, 8, 16);
            boolean selected = items[i].equals(selectItem);
            item.setTextColor(selected ? 0xFFFF9933 : 0xFF333333);
            item.setBackgroundResource(selected ? R.drawable.device_filter_pop_device_select_type_bg
                    : R.drawable.device_filter_pop_no_device_select_type_bg);
            item.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(6, 6, 6, 6);
            row.addView(item, params);
        }
        // pads the last row so its items keep the column width
        for (int i = count; row != null && i % COLUMNS != 0; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    @Override
    public void onClick(View v) {
        setSelectItem((String) v.getTag());
        if (selectItemView != null) {
            selectItemView.selectItem(selectItem);
        }
    }
}
