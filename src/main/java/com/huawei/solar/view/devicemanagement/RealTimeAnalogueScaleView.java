/*
 * Shows one real-time signal as a label and a value. The constructors inflate a layout into this
 * RelativeLayout and cache its two text views, the device country code and the shared
 * ExtraVoiceDBManager; setData later fills the views from a CurrencySignalDataInfo. The label is
 * the signal's name from that manager in a language picked by country, with the parsed unit
 * appended in brackets. The value is rounded, or shown as a dash when empty.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.CurrencySignalDataInfo;
import com.huawei.solar.bean.device.HistorySignalName;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.device.ExtraVoiceDBManager;

import java.util.Locale;

public class RealTimeAnalogueScaleView extends RelativeLayout {

    private TextView firstTxName, firstTxValue;
    private Context context;
    private String country;
    private ExtraVoiceDBManager extraManager;

    public RealTimeAnalogueScaleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RealTimeAnalogueScaleView (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    private void initView() {
        // Read once per view, so a later locale change only shows after the view is created again.
        country = Locale.getDefault().getCountry();
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.real_time_analogu_scale_view_layout, this, true);
        firstTxName = (TextView)findViewById(R.id.first_tx_name);
        firstTxValue = (TextView)findViewById(R.id.first_tx_value);
        extraManager = ExtraVoiceDBManager.getInstance();
    }

    public void setData(CurrencySignalDataInfo data) {
        // Null data or an empty signal name returns without touching either text view.
        if (data != null && !TextUtils.isEmpty(data.getSignalName())) {
            HistorySignalName signalName = extraManager.getHistorySignalName(data.getSignalName());
            // CN uses getzName, JP uses getJaName, and US and every other country use getEnName.
            switch (country) {
                case "CN":
                    firstTxName.setText(signalName.getzName());
                    break;
                case "JP":
                    firstTxName.setText(signalName.getJaName());
                    break;
                case "US":
                    firstTxName.setText(signalName.getEnName());
                    break;
                default:
                    firstTxName.setText(signalName.getEnName());
                    break;
            }
            String firstSignalUnit = data.getSignalUnit();
            // The unit is kept only when parseUnit gives a non-empty result; otherwise it becomes
            // empty and nothing is appended. For example, if parseUnit returns kW, a label Power
            // becomes Power(kW).
            if (firstSignalUnit != null && Utils.parseUnit(firstSignalUnit).length() > 0) {
                firstSignalUnit = Utils.parseUnit(firstSignalUnit);
            } else {
                firstSignalUnit = "";
            }
            if (!TextUtils.isEmpty(firstSignalUnit))
                firstTxName.setText(firstTxName.getText() + "(" + firstSignalUnit + ")");
            if (TextUtils.isEmpty(data.getSignalValue())) {
                firstTxValue.setText("-");
            } else {
                // The string is parsed as a double and passed to Utils.round with a precision
                // argument of 3.
                double value = Double.valueOf(data.getSignalValue());
                firstTxValue.setText(Utils.round(value, 3));
            }
        }
    }
}
