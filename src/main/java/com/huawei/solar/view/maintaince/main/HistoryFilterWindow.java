/*
 * Shows a list of earlier filters in a full-width popup at the top of a parent view. The
 * constructor inflates and configures the popup once, setHistoryItems turns name and content pairs
 * into text rows, and show displays it. initDemo only builds three sample items; the caller must
 * pass them to setHistoryItems to see them.
 */
package com.huawei.solar.view.maintaince.main;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.solar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速检索弹框: the earlier filters, each a name and its conditions, in a popup over the screen.
 */
public class HistoryFilterWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final ListView listView;

    public HistoryFilterWindow(Context context) {
        this.context = context;
        // Inflated without a parent because the PopupWindow, not a view group, holds the content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.history_filter_window, null);
        listView = (ListView) contentView.findViewById(R.id.lv_history);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A transparent background together with outside touchability lets a tap outside the popup
        // dismiss it, and focusable lets the popup take key events such as Back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public List<HistoryItem> initDemo() {
        List<HistoryItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HistoryItem item = new HistoryItem();
            item.name = "筛选" + (i + 1);
            item.content = "成都天府" + i + "号站";
            items.add(item);
        }
        return items;
    }

    public void setHistoryItems(List<HistoryItem> items) {
        List<String> rows = new ArrayList<>();
        for (HistoryItem item : items) {
            // Each row reads as the name, a full-width colon, then the content.
            rows.add(item.name + "：" + item.content);
        }
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.report_spinner_item, rows));
    }

    public void show(View parent) {
        // Gravity.TOP with zero offsets places the popup at the top of the window that holds
        // parent.
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }
}
