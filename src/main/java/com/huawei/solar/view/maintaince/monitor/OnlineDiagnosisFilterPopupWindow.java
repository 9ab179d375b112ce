/*
 * Builds a right-anchored popup panel, three quarters of the screen wide, for choosing filter
 * values: a station, a date and a device type of inverter or DC bus. init inflates the layout,
 * sets the date to yesterday's local-midnight timestamp and wires every control to onClick.
 * Device-type taps are handled inside the class. Station, date, reset and confirm taps are passed
 * to the one registered listener. The host reads the choices through getStationIds, getHandledTime
 * and getDispersionRatio, and whetherHaveFilter reports whether any of them differs from its
 * default.
 */
package com.huawei.solar.view.maintaince.monitor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OnlineDiagnosisFilterPopupWindow implements View.OnClickListener {
    private TextView selectStation;
    private TextView fromTime;
    private TextView inverter;
    private TextView datacom;
    private TextView reset;
    private TextView ensure;
    private PopupWindow popupWindow;
    private Context context;
    private OnlineDiagnosisFilterPopupWindowOnClick onlineDiagnosisFilterPopupWindowOnClick;
    /**
     * Millisecond timestamp of the chosen date; init and resetData set it to yesterday's local
     * midnight through getData.
     */
    private long handledTime;
    /**
     * Kept apart from the station label: setSelectStation changes only the label, so callers must
     * set both.
     */
    private String stationIds;

    // 逆变器/直流母线（0/1）
    private int dispersionRatio = 0;
    /**
     * The chosen device type is stored as one of these two values; 0, the inverter, is the default
     * that resetData restores.
     */
    public static final int INVERTER_DEVICE = 0, DC_BUS = 1;

    public OnlineDiagnosisFilterPopupWindow(Context context) {
        this.context = context;
        init();
    }

    public void showPopupwindow(View view, PopupWindow.OnDismissListener listener) {
        // Prevents a second showAtLocation while the popup is visible; the dismiss listener is
        // replaced only when a show actually happens.
        if (!popupWindow.isShowing()) {
            popupWindow.setOnDismissListener(listener);
            //展现
            popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
        }
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.online_diagnosis_filter_popup_window_layout,
                null);

        // Multiplying by 1f before applying 3/4 keeps the fraction, so a 1080-pixel screen gives
        // 810; the cast then truncates.
        final int screenWidth = (int) (1f * getScreenWidth() * 3 / 4);

        popupWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches and back presses can dismiss the
        // focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // On API level 24 no animation style is applied, and closeAnimation and openAnimation skip
        // that level too.
        if (Build.VERSION.SDK_INT != 24) {
            popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        }

        selectStation = (TextView) contentView.findViewById(R.id.select_station);
        fromTime = (TextView) contentView.findViewById(R.id.select_time);
        // The date starts at yesterday's midnight, and the label is formatted from that same
        // timestamp so the two agree.
        setHandledTime(getData(getDefaultTime()));
        fromTime.setText(Utils.getFormatTimeYYMMDD(getHandledTime()));

        inverter = (TextView) contentView.findViewById(R.id.inverter_tx);
        datacom = (TextView) contentView.findViewById(R.id.dc_bus_tx);
        reset = (TextView) contentView.findViewById(R.id.reset);
        ensure = (TextView) contentView.findViewById(R.id.ensure);

        selectStation.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        inverter.setOnClickListener(this);
        datacom.setOnClickListener(this);
        reset.setOnClickListener(this);
        ensure.setOnClickListener(this);
    }


    /**
     * 获取屏幕宽度
     * @return 屏幕宽度
     */
    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, which init scales to three quarters.
        return wm.getDefaultDisplay().getWidth();
    }

    //拼接电站
    public void setSelectStation(String stationIds) {
        if (stationIds != null) {
            selectStation.setText(stationIds);
        }
    }

    //日期
    public void setSelectTime(String selectTime) {
        if (selectTime != null) {
            fromTime.setText(selectTime);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_station:
                // Animation is switched off before the listener runs; openAnimation restores it.
                closeAnimation();
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.select_time:
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.inverter_tx:
                // The tapped option gets orange text and the selected background, and the other
                // option gets grey text and the unselected background, so only one choice shows as
                // selected.
                inverter.setTextColor(0xffFF9933);
                inverter.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
                datacom.setTextColor(0xff333333);
                datacom.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);
                dispersionRatio = INVERTER_DEVICE;
                break;
            case R.id.dc_bus_tx:
                datacom.setTextColor(0xffFF9933);
                datacom.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
                inverter.setTextColor(0xff333333);
                inverter.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);
                dispersionRatio = DC_BUS;
                break;
            case R.id.reset:
                // State is cleared before the listener is told, so the listener reads the default
                // values.
                resetData();
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.ensure:
                // The listener runs while the popup is still showing, and the dismissal that
                // follows also fires the dismiss listener given to showPopupwindow.
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void closeAnimation() {
        if (Build.VERSION.SDK_INT != 24) {
            // Style 0 turns animation off; update() applies the change to the window that is
            // already showing.
            popupWindow.setAnimationStyle(0);
            popupWindow.update();
        }
    }

    public void openAnimation() {
        if (Build.VERSION.SDK_INT != 24) {
            popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
            popupWindow.update();
        }
    }

    //是否存在筛选
    public boolean whetherHaveFilter() {
        // True when the station label has text, the date differs from yesterday's midnight, or DC
        // bus is chosen. The default is recomputed on each call, so once the day changes, a date
        // left at the old default counts as a filter.
        return selectStation.getText().length() > 0 ||
                getHandledTime() != getData(getDefaultTime()) ||
                dispersionRatio != 0;
    }

    public void resetData() {
        selectStation.setText("");
        setHandledTime(getData(getDefaultTime()));
        fromTime.setText(Utils.getFormatTimeYYMMDD(getHandledTime()));
        // Clears the ids along with the label, because setSelectStation never touches the ids.
        setStationIds("");
        inverter.setTextColor(0xffFF9933);
        inverter.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
        datacom.setTextColor(0xff333333);
        datacom.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);
        dispersionRatio = INVERTER_DEVICE;
    }

    public int getDispersionRatio() {
        return dispersionRatio;
    }

    public void setOnlineDiagnosisFilterPopupWindowOnClick(OnlineDiagnosisFilterPopupWindowOnClick
                                                                   OnlineDiagnosisFilterPopupWindowOnClick) {
        this.onlineDiagnosisFilterPopupWindowOnClick = OnlineDiagnosisFilterPopupWindowOnClick;
    }

    public interface OnlineDiagnosisFilterPopupWindowOnClick {
        void popupWindowOnClick(View v);
    }

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public long getHandledTime() {
        return handledTime;
    }

    public void setHandledTime(long handledTime) {
        this.handledTime = handledTime;
    }

    //获取默认时间
    private String getDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        int myear = calendar.get(Calendar.YEAR);
        int mmonth = calendar.get(Calendar.MONTH);
        int mday = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence +1, and mday - 1 means yesterday. On the first of
        // a month this gives day 0, which the default lenient parser in getData rolls back to the
        // last day of the previous month.
        return myear + "年" + (mmonth + 1) + "月" + (mday - 1) + "日";
    }


    /**
     * Parses text in the year-month-day pattern with its Chinese unit characters into
     * local-midnight milliseconds. On a parse failure it prints the stack trace and returns 0, not
     * null.
     */
    public Long getData(String userDate) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
        long result = 0;
        try {
            Date date = sdr.parse(userDate);
            result = date.getTime(); //将日期转换为时间戳result
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
