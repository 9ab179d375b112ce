/*
 * Inflates pnt_ele_item into itself and fills both spinners from one 26-entry hour list. Picks and
 * delete taps go to the single OnDelListener. onDel also receives this view, so a parent holding
 * several ranges can remove the right one. getBean reads the current picks and price into a new
 * ItemsBean each time it is called.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.ItemsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One hour range of an EleSettingView price period: begin and end hour (picked from 0 to 24; the first, empty,
 * entry means unset) and the price, with a delete action. The listener hears the delete and each hour picked
 * (TYPE_BEGIN_HOUR or TYPE_END_HOUR with the position picked).
 */
public class EleItemView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final int TYPE_BEGIN_HOUR = 0;
    public static final int TYPE_END_HOUR = 1;

    private final Spinner spBeginHour;
    private final Spinner spEndHour;
    private final EditText etPrice;
    private OnDelListener listener;

    public EleItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pnt_ele_item, this, true);
        spBeginHour = (Spinner) findViewById(R.id.sp_begin_hour);
        spEndHour = (Spinner) findViewById(R.id.sp_end_hour);
        etPrice = (EditText) findViewById(R.id.et_price);
        // There are 26 entries: position 0 is "", position 1 is hour 0, and position 25 is hour
        // 24. A position passed to onSelect is therefore the hour plus one; for example, position
        // 9 means hour 8.
        List<String> hours = new ArrayList<>();
        hours.add("");
        for (int hour = 0; hour <= 24; hour++) {
            hours.add(String.valueOf(hour));
        }
        // Each spinner gets its own adapter over the same hour list.
        spBeginHour.setAdapter(hourAdapter(context, hours));
        spEndHour.setAdapter(hourAdapter(context, hours));
        // A Spinner also reports its initial selection after layout, so a listener set by then may
        // hear position 0 (unset) for each spinner without any user pick.
        spBeginHour.setOnItemSelectedListener(this);
        spEndHour.setOnItemSelectedListener(this);
        findViewById(R.id.tv_del_item).setOnClickListener(this);
    }

    private static ArrayAdapter<String> hourAdapter(Context context, List<String> hours) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, hours);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public void setListener(OnDelListener listener) {
        this.listener = listener;
    }

    public ItemsBean getBean() {
        ItemsBean bean = new ItemsBean();
        // An unset spinner gives "" (the empty first entry), not null; picking hour 8 gives "8".
        bean.setBeginHour(String.valueOf(spBeginHour.getSelectedItem()));
        bean.setEndHour(String.valueOf(spEndHour.getSelectedItem()));
        // The price is trimmed text and may be empty; it is not checked as a number here.
        bean.setPrice(etPrice.getText().toString().trim());
        return bean;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_del_item && listener != null) {
            listener.onDel(this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Any parent other than the begin spinner counts as the end hour; only these two
            // spinners use this listener.
            listener.onSelect(parent == spBeginHour ? TYPE_BEGIN_HOUR : TYPE_END_HOUR, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public interface OnDelListener {
        void onDel(View view);

        void onSelect(int type, int pos);
    }
}
