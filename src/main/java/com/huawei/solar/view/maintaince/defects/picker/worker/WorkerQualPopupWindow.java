/*
 * Builds a popup from popup_worker_qual that holds a name and a one-line-per-entry list of
 * strings; where it is shown is left to the caller.
 */
package com.huawei.solar.view.maintaince.defects.picker.worker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.solar.R;

import java.util.List;

/**
 * Lists a worker's qualifications (the addresses of their certificates) under the worker's name,
 * below the row that asked for them.
 */
public class WorkerQualPopupWindow extends PopupWindow {

    public WorkerQualPopupWindow(Context context, List<String> urls, String name) {
        // The last argument makes the window focusable, so it takes key events such as back.
        super(LayoutInflater.from(context).inflate(R.layout.popup_worker_qual, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_qual_name)).setText(name);
        ((ListView) view.findViewById(R.id.lv_qual)).setAdapter(
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, urls));
        // Lets touches outside the window reach it, so a tap beside the popup can close it.
        setOutsideTouchable(true);
    }
}
