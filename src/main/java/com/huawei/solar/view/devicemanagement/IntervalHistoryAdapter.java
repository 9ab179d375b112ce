/*
 * Backs a list of unit cells with Indicator items, where at most one item is checked after a tap.
 * The host hands the list in through setStringList, and getView binds each cell's text and
 * selected state. A tap rewrites the checked flag of every item and redraws. It then passes the
 * tapped item's text and position to the IntervalUnitString given at construction.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;

import java.util.LinkedList;

/**
 * The units of a bay in the interval history window, one cell each. One unit is picked at a time:
 * tapping a cell checks it alone and tells the listener, which then lists that unit's signals.
 */
public class IntervalHistoryAdapter extends BaseAdapter {

    /**
     * Told which unit was picked.
     */
    public interface IntervalUnitString {
        void getUnitString(String unitString, int position);
    }

    private Context context;
    private IntervalUnitString unitString;
    /**
     * Held by reference and never null; the checked flags live on these Indicator objects, so the
     * host's own list sees each pick.
     */
    private LinkedList<Indicator> stringList = new LinkedList<>();

    public IntervalHistoryAdapter(Context context, IntervalUnitString unitString) {
        this.context = context;
        this.unitString = unitString;
    }

    public void setStringList(LinkedList<Indicator> stringList) {
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.stringList = stringList == null ? new LinkedList<Indicator>() : stringList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interval_unit, parent, false);
        }
        final Indicator indicator = stringList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_interval_unit);
        name.setText(indicator.getItem());
        name.setSelected(indicator.isChecked());
        // Set on every bind, because a recycled cell would otherwise keep the listener of the item
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Indicator other : stringList) {
                    // Compares by identity, so only the tapped object ends up checked even if two
                    // items share a text; e.g. tapping the third of three leaves false, false,
                    // true.
                    other.setChecked(other == indicator);
                }
                notifyDataSetChanged();
                // Called after the redraw is requested, so the listener already sees the new
                // checked state in the list.
                unitString.getUnitString(indicator.getItem(), position);
            }
        });
        return convertView;
    }
}
