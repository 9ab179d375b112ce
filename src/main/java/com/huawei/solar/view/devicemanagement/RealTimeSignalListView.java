/*
 * Inflates one row per switch signal, names it through the voice database in the device country's
 * language, and colours the state text. Each setData call removes the previous rows first.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.CurrencySignalDataInfo;
import com.huawei.solar.bean.device.HistorySignalName;
import com.huawei.solar.utils.device.ExtraVoiceDBManager;

import java.util.List;
import java.util.Locale;

/**
 * A bay's switch (remote signalling) signals, one row each with the signal's name and its state:
 * "1" closed (red), "0" open (green), anything else shown as it is. New data replaces the rows.
 */
public class RealTimeSignalListView extends LinearLayout {

    public RealTimeSignalListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RealTimeSignalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<CurrencySignalDataInfo> yxData) {
        // Cleared first, so null data leaves no rows.
        removeAllViews();
        if (yxData == null) {
            return;
        }
        for (CurrencySignalDataInfo info : yxData) {
            if (info == null) {
                // Null entries are skipped, so the row count can be below the list size.
                continue;
            }
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_signal, this, false);
            // named in the device's language, as RealTimeAnalogueScaleView does
            HistorySignalName name = ExtraVoiceDBManager.getInstance().getHistorySignalName(info.getSignalName());
            // Read for each row: CN picks the Chinese name, JP the Japanese, and any other country
            // the English.
            String country = Locale.getDefault().getCountry();
            ((TextView) row.findViewById(R.id.tv_signal_name)).setText(
                    "CN".equals(country) ? name.getzName() : "JP".equals(country) ? name.getJaName() : name.getEnName());
            TextView state = (TextView) row.findViewById(R.id.tv_signal_state);
            if ("1".equals(info.getSignalValue())) {
                state.setText(R.string.signal_closed);
                state.setTextColor(Color.parseColor("#E53935"));
            } else if ("0".equals(info.getSignalValue())) {
                state.setText(R.string.signal_open);
                state.setTextColor(Color.parseColor("#43A047"));
            } else {
                // Other values keep the layout's text colour, since each row is freshly inflated;
                // only null is replaced by a dash.
                state.setText(info.getSignalValue() == null ? "-" : info.getSignalValue());
            }
            addView(row);
        }
    }
}
