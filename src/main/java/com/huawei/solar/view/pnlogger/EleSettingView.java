/*
 * Lets the user pick a start day and an end day from one shared date dialog that only allows the
 * current year, and holds a growing list of item rows. Tapping either label sets the type field
 * before the dialog opens, and the dialog callback reads type to decide which label and value to
 * fill. Picked days are kept as epoch-millisecond strings and read back through the two getters,
 * while getItemsBean collects one bean per row. Removing the whole view is left to the
 * OnDeleteListener.
 */
package com.huawei.solar.view.pnlogger;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.ItemsBean;
import com.huawei.solar.utils.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 电量设置View
 */
public class EleSettingView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "EleSettingView";

    // 区分当前选择的是startDate还是endDate
    public static final int TYPE_START_DATE = 0;

    public static final int TYPE_END_DATE = 1;

    /**
     * Set by onClick just before the dialog opens and read in onDateSet; the dialog is shared, so
     * this field is the only thing that tells the two labels apart.
     */
    private int type = TYPE_START_DATE;

    private OnDeleteListener deleteListener;

    private TextView startDate, endDate, delete;

    private LinearLayout add;

    private DatePickerDialog dialog;

    /**
     * Decimal string of epoch millis for midnight of the picked day in the default time zone;
     * stays null until the user picks a start day.
     */
    private String startDateValue;

    /**
     * Millis string for midnight of the day after the picked end day, so the range covers the
     * whole end day; null until picked.
     */
    private String endDateValue;

    private LinearLayout mContainer;

    public EleSettingView(Context context) {
        this(context, null);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public EleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.pnt_ele_setting, this);

        startDate = (TextView) view.findViewById(R.id.start_date);
        endDate = (TextView) view.findViewById(R.id.end_date);
        delete = (TextView) view.findViewById(R.id.delete);
        add = (LinearLayout) view.findViewById(R.id.add_item);
        mContainer = (LinearLayout) view.findViewById(R.id.item_container);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        delete.setOnClickListener(this);
        add.setOnClickListener(this);

        // Built once here, so both labels reuse the same dialog instance.
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth);

                    // monthOfYear is zero-based, hence the +1; the year is left out because the
                    // picker only allows the current year. Example: month index 2, day 5 shows
                    // 3月5日.
                    String showDate = (monthOfYear + 1) + "月" + dayOfMonth + "日";
                    String startData = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
                    // Adds one day without checking month length; SimpleDateFormat parses
                    // leniently by default, so day 31 + 1 = 32 rolls over to the first of the next
                    // month, and past December into the next year.
                    String endGetData = year + "年" + (monthOfYear + 1) + "月" + (dayOfMonth + 1) + "日";
                    // Debug logging only; neither log changes the stored values.
                    Log.d("开始时间   ", Utils.getFormatTimeYYMMDDHHMMSS(getData(startData)));
                    Log.d("结束时间   ", Utils.getFormatTimeYYMMDDHHMMSS(getData(endGetData)));

                    if (type == EleSettingView.TYPE_START_DATE) {
                        startDate.setText(showDate);
                        // A parse failure inside getData would store "0" here rather than leave
                        // the value null.
                        startDateValue = String.valueOf(getData(startData));
                    } else if (type == EleSettingView.TYPE_END_DATE) {
                        endDate.setText(showDate);
                        endDateValue = String.valueOf(getData(endGetData));
                    }

                }
            }, year, month, day);
            setDatePickerHintYear(dialog);
        }
    }

    /**
     * Parses the year-month-day text built in onDateSet into epoch millis in the default time
     * zone; single-digit months and days such as 3月5日 still match the MM and dd fields. Logs and
     * returns 0 instead of throwing when the text does not parse.
     */
    public Long getData(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        long l = 0;
        try {
            Date date = sdr.parse(time);
            l = date.getTime();
        } catch (Exception e) {
            Log.e(TAG, "getData: " + e.toString());
        }
        return l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date:
                // Cancelling the dialog keeps the value with the label's date.
                type = TYPE_START_DATE;
                showDialog();
                break;
            case R.id.end_date:
                type = TYPE_END_DATE;
                showDialog();
                break;
            case R.id.delete:
                if (deleteListener != null) {
                    // Passes this view itself; taking it out of its parent is up to the listener.
                    deleteListener.onDel(this);
                }
                break;
            case R.id.add_item:
                // Each new row removes itself from mContainer through its own delete callback; its
                // onSelect events are ignored here.
                EleItemView itemView = new EleItemView(getContext());
                itemView.setListener(new EleItemView.OnDelListener() {
                    @Override
                    public void onDel(View view) {
                        mContainer.removeView(view);
                    }

                    @Override
                    public void onSelect(int type, int pos) {

                    }
                });
                mContainer.addView(itemView);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Any open instance is dismissed first, so the dialog ends up shown exactly once.
        closeDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getStartDateValue() {
        return startDateValue;
    }

    public String getEndDateValue() {
        return endDateValue;
    }

    /**
     * Returns one bean per child row in display order, or an empty list when no rows were added;
     * it casts every child of mContainer to EleItemView, which is the type the add_item branch
     * inserts.
     */
    public List<ItemsBean> getItemsBean() {

        List<ItemsBean> beans = new ArrayList<>();

        if (mContainer != null) {
            int size = mContainer.getChildCount();
            for (int i = 0; i < size; i++) {

                EleItemView view = (EleItemView) mContainer.getChildAt(i);
                ItemsBean bean = view.getBean();
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Limits picking to the current year, from 1 January to 31 December, and hides the year
     * column.
     */
    private void setDatePickerHintYear(DatePickerDialog datePickerDialog) {
        //得到DatePickerDialog里面的DatePicker
        DatePicker dp = datePickerDialog.getDatePicker();
        //初始化calendar,月从0开始
        Calendar calendar = Calendar.getInstance();
        //最小月份
        int minMonth = Calendar.JANUARY;
        //最大月份
        int maxMonth = Calendar.DECEMBER;
        //设置DatePicker的显示最大最小值
        calendar.set(calendar.get(Calendar.YEAR), minMonth, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dp.setMinDate(calendar.getTimeInMillis());
        // Reuses the same calendar; millis are still 0 from the earlier set, so the range ends at
        // 23:59:59.000 on 31 December.
        calendar.set(calendar.get(Calendar.YEAR), maxMonth, 31, 23, 59, 59);
        dp.setMaxDate(calendar.getTimeInMillis());

        try {
            // Reads a private field of the platform DatePicker by name; if the field is absent the
            // exception is logged and the year column stays visible, while the min and max limits
            // still apply.
            Field field = dp.getClass().getDeclaredField("mYearSpinner");
            field.setAccessible(true);
            NumberPicker yearPicker = (NumberPicker) field.get(dp);
            yearPicker.setVisibility(View.GONE);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "setDatePickerHintYear: " + e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setDatePickerHintYear: " + e.toString());
        }
    }

    public interface OnDeleteListener {
        void onDel(View view);
    }
}
