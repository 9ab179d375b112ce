package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of choices (three to a row) of which one is selected, as the filter panels use it. By
 * default only the first choices are shown; displayAllItem shows the rest. Tapping a choice selects
 * it and tells the SelectItemView.
 */
public class DeviceTypeItemView extends LinearLayout implements View.OnClickListener {

    private static final int ITEMS_PER_ROW = 3;

    private static final int COLOR_SELECTED = 0xFFFFFFFF;

    private static final int COLOR_NORMAL = 0xFF333333;

    private String[] items = new String[0];

    private final List<TextView> itemViews = new ArrayList<>();

    private int selectPosition;

    private int defaultNum;

    private SelectItemView selectItemView;

    public DeviceTypeItemView(Context context) {
        this(context, null);
    }

    public DeviceTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the choices with selectItem selected (the first when it is not among them) and only the
     * first defaultNum of them.
     */
    public void initItemData(String[] data, String selectItem, int defaultNum) {
        this.items = data == null ? new String[0] : data;
        this.defaultNum = defaultNum;
        removeAllViews();
        itemViews.clear();
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            if (i % ITEMS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(13);
            item.setPadding(4, 16, 4, 16);
            item.setTag(i);
            item.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(6, 6, 6, 6);
            row.addView(item, params);
            itemViews.add(item);
        }
        // keep the last row's cells as wide as the others
        for (int i = items.length; i % ITEMS_PER_ROW != 0; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
        setSelectItem(selectItem);
        displayDefaultItem();
    }

    public void displayAllItem() {
        for (TextView item : itemViews) {
            item.setVisibility(View.VISIBLE);
        }
        showRows();
    }

    public void displayDefaultItem() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setVisibility(i < defaultNum ? View.VISIBLE : View.GONE);
        }
        showRows();
    }

    /**
     * Selects the choice equal to the given text; null or an unknown text selects the first.
     */
    public void setSelectItem(String selectItem) {
        selectPosition = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(selectItem)) {
                selectPosition = i;
            }
        }
        for (int i = 0; i < itemViews.size(); i++) {
            TextView item = itemViews.get(i);
            boolean selected = i == selectPosition;
            item.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            item.setBackgroundResource(selected ? R.drawable.device_filter_pop_device_select_type_bg
                    : R.drawable.device_filter_pop_no_device_select_type_bg);
        }
    }

    /**
     * The selected choice, or null before any choices are given.
     */
    public String getSelectItem() {
        return items.length == 0 ? null : items[selectPosition];
    }

    public int getItemSelectPosition() {
        return selectPosition;
    }

    /**
     * The selected choice's text, which is also its value.
     */
    public String getItemSelectValue() {
        return getSelectItem();
    }

    public void setSelectItemView(SelectItemView selectItemView) {
        this.selectItemView = selectItemView;
    }

    @Override
    public void onClick(View v) {
        setSelectItem(items[(Integer) v.getTag()]);
        if (selectItemView != null) {
            selectItemView.selectItem(getSelectItem());
        }
    }

    /**
     * A row without a shown choice takes no room.
     */
    private void showRows() {
        for (int r = 0; r < getChildCount(); r++) {
            LinearLayout row = (LinearLayout) getChildAt(r);
            boolean shown = false;
            for (int i = 0; i < row.getChildCount(); i++) {
                View child = row.getChildAt(i);
                shown |= child instanceof TextView && child.getVisibility() == View.VISIBLE;
            }
            row.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Told of the choice the user taps.
     */
    public interface SelectItemView {
        void selectItem(String item);
    }
}
