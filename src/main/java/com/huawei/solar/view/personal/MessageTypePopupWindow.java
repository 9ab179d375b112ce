/*
 * Builds the popup once, in the constructor: it resolves the labels, fills a ListView with them
 * and wraps it in one PopupWindow. show, isShowing and dissmiss all work on that one window. The
 * click handler reads onSelectFinish when the tap happens, so setOnSelectFinish may be called any
 * time after construction.
 */
package com.huawei.solar.view.personal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.solar.R;

/**
 * The message type filter of the message centre: all messages (-10), defects (1), patrols (2),
 * notices (3) and device upgrades (4). A choice goes to OnSelectFinish with its name and type.
 */
public class MessageTypePopupWindow {

    /**
     * NAMES and TYPES are parallel: the label at index i pairs with the code at index i. Both
     * arrays must change together and keep the same length, or a tap reports the wrong code.
     */
    private static final int[] NAMES = {R.string.all_msg, R.string.msg_type_defect, R.string.msg_type_patrol,
            R.string.msg_type_notice, R.string.msg_type_update};

    private static final int[] TYPES = {-10, 1, 2, 3, 4};

    private PopupWindow popupWindow;

    private OnSelectFinish onSelectFinish;

    public interface OnSelectFinish {
        void selectItem(String name, int messageType);
    }

    public MessageTypePopupWindow(final Context context) {
        // Labels are resolved once here, so the name passed to selectItem is exactly the text
        // shown in the row.
        final String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = context.getString(NAMES[i]);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_message_type, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_message_type);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.simple_item, R.id.content, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set a tap does nothing. Even with one, the window is not closed
                // here; the caller closes it through dissmiss.
                if (onSelectFinish != null) {
                    onSelectFinish.selectItem(names[position], TYPES[position]);
                }
            }
        });
        // The last argument makes the popup focusable, so it takes touches and key presses, and
        // back closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set so that touches outside the window dismiss it,
        // which on older Android versions works only when a background is present.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSelectFinish(OnSelectFinish onSelectFinish) {
        this.onSelectFinish = onSelectFinish;
    }

    /**
     * Drops the list down below the anchor (the title).
     */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }
}
