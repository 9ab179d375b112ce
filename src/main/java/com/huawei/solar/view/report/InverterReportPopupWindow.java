/*
 * Shows a report's columns as a multiple-choice list in a popup and writes the user's choices back
 * into Indicator objects. setSpinnerList must run before the popup is shown, because it builds the
 * copied list and the shown sublist whose positions match the list view's rows. Check marks live
 * only in the ListView until "sure", which copies them into the shown indicators. It then passes
 * the whole copied list, index 0 included, to the host activity.
 */
package com.huawei.solar.view.report;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The column filter of a report: a side panel listing the report's columns with check marks. It
 * works on a copy of the list it is given; "reset" restores each column's default, "sure" hands
 * the edited list to the report (InverterReportActivity.completeFilter or
 * ReportActivity.completeFilter) and closes. The column of index 0 (the report's period, always
 * shown) is not listed.
 */
public class InverterReportPopupWindow implements View.OnClickListener {

    private final Activity activity;

    private final PopupWindow popupWindow;

    private final ListView listView;

    /**
     * The copied list handed back on "sure"; it holds the same Indicator objects as shown.
     */
    private LinkedList<Indicator> spinnerList = new LinkedList<>();

    /**
     * The listed indicators, in list order.
     */
    private final List<Indicator> shown = new ArrayList<>();

    public InverterReportPopupWindow(Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_report_indicators, null);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Three quarters of the screen width, such as 810 pixels on a screen 1080 pixels wide, at
        // full height.
        popupWindow = new PopupWindow(contentView, metrics.widthPixels * 3 / 4, LayoutParams.MATCH_PARENT);
        // Focusable, with a background drawable and outside touches enabled, so a touch outside
        // the panel closes it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        listView = (ListView) contentView.findViewById(R.id.lv_report_indicators);
        // Multiple choice lets the ListView itself keep each row's check state between taps.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contentView.findViewById(R.id.btn_indicator_reset).setOnClickListener(this);
        contentView.findViewById(R.id.btn_indicator_sure).setOnClickListener(this);
    }

    public void setSpinnerList(LinkedList<Indicator> list) {
        // A fresh list of copies each time, so edits never reach the caller's list or its
        // Indicator objects before completeFilter receives them.
        spinnerList = new LinkedList<>();
        shown.clear();
        List<String> labels = new ArrayList<>();
        for (Indicator indicator : list) {
            Indicator copy = new Indicator(indicator.getIndex(), indicator.getItem(), indicator.isChecked());
            copy.setDefaultChecked(indicator.isDefaultChecked());
            spinnerList.add(copy);
            // Index 0 stays in spinnerList but gets no row, which keeps row i of the view equal to
            // shown.get(i).
            if (copy.getIndex() != 0) {
                shown.add(copy);
                labels.add(copy.getItem());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, labels));
        // Initial check marks come from each copy's current state, not from its default.
        for (int i = 0; i < shown.size(); i++) {
            listView.setItemChecked(i, shown.get(i).isChecked());
        }
    }

    public void showPopupwindow(Activity activity, View anchor, PopupWindow.OnDismissListener listener) {
        // The dismiss listener may be null.
        popupWindow.setOnDismissListener(listener);
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_indicator_reset:
                for (int i = 0; i < shown.size(); i++) {
                    // Reset changes only the view's check marks; nothing is stored until "sure".
                    listView.setItemChecked(i, shown.get(i).isDefaultChecked());
                }
                break;
            case R.id.btn_indicator_sure:
                for (int i = 0; i < shown.size(); i++) {
                    // Only listed columns are updated, so index 0 keeps its state in the list
                    // handed back.
                    shown.get(i).setChecked(listView.isItemChecked(i));
                }
                // Any other host receives nothing, but the popup still closes.
                if (activity instanceof InverterReportActivity) {
                    ((InverterReportActivity) activity).completeFilter(spinnerList);
                } else if (activity instanceof ReportActivity) {
                    ((ReportActivity) activity).completeFilter(spinnerList);
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
