/*
 * Backs a list of CheckBox rows over Indicator items and keeps each tick on the item itself.
 * setSignalString hands the list in, and getView shows each item's text and checked flag. A click
 * writes the box's new state back to its item, so getSignalString returns the same objects
 * carrying the user's ticks.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;

import java.util.LinkedList;

/**
 * The signals of the picked unit in the interval history window; each row is ticked on or off
 * and the window reads the ticks back through getSignalString.
 */
public class IntervalListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null; replaced whole by setSignalString and returned as the same instance by
     * getSignalString.
     */
    private LinkedList<Indicator> signalString = new LinkedList<>();

    /**
     * The window, which builds the list, reads the ticks back itself.
     */
    public IntervalListAdapter(Context context, IntervalHistoryDataPopupWindow window) {
        this.context = context;
    }

    public LinkedList<Indicator> getSignalString() {
        return signalString;
    }

    public void setSignalString(LinkedList<Indicator> signalString) {
        // A null list becomes empty, so the list shows no rows rather than failing.
        this.signalString = signalString == null ? new LinkedList<Indicator>() : signalString;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return signalString.size();
    }

    @Override
    public Object getItem(int position) {
        return signalString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interval_signal, parent, false);
        }
        final Indicator indicator = signalString.get(position);
        final CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_interval_signal);
        box.setText(indicator.getItem());
        // setChecked does not fire a click listener, so binding never alters the item; the item's
        // flag, not the recycled box, decides what shows.
        box.setChecked(indicator.isChecked());
        // Replaced on every bind, so a recycled row writes to the item it now shows.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicator.setChecked(box.isChecked());
            }
        });
        return convertView;
    }
}
