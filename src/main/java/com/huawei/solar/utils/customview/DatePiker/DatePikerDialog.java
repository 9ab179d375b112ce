/*
 * Shows a date picker inside an AlertDialog that outside touches don't close, and reports the
 * confirmed date as epoch milliseconds. Each constructor inflates the same layout, sets whatever
 * bounds it has and builds the dialog. It then calls initDate, which stores the start date in
 * mActDate, fills the title and moves the picker to that date. While the dialog is open,
 * onDateChanged keeps mActDate current. The show overloads hide picker columns by checkId and
 * device country, and each closing path (confirm, cancel text, back cancel, dismissDataDialog)
 * makes all three columns visible again, so the next show starts from a full picker.
 */
package com.huawei.solar.utils.customview.DatePiker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;

import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as click listener for the confirm and cancel texts and as the picker's date listener, so
 * all three events meet at the shared mActDate.
 */
public class DatePikerDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private static final String TAG = "DatePikerDialog";
    /**
     * 时间
     */
    private long mActDate = System.currentTimeMillis();

    /**
     * Whatever a constructor writes here is replaced inside initDate, because updateTime rewrites
     * the title in the format the current checkId calls for.
     */
    private TextView tvTitleDate;
    /**
     * 日期 选择对话框
     */
    private AlertDialog mDateDialog;
    /**
     * 日期选择器
     */
    private CustomDatePicker mDatePicker;
    /**
     * 日期选择结束事件
     */
    private OnDateFinish mOnDateFinish;
    /**
     * 选中的按钮
     */
    private int checkId;

    /**
     * 日期选择结束事件
     */
    public interface OnDateFinish {
        /**
         * Receives the confirmed date as epoch milliseconds, including the clock time that
         * onDateChanged kept.
         */
        void onDateListener(long mActDate);

        /**
         * Runs right after onDateListener on the same confirm, before the columns are restored and
         * the dialog closes.
         */
        void onSettingClick();
    }

    private static final long yearSS = 1471228928L;
    
    /**
     * Takes the start date as epoch milliseconds and sets no min or max date. The title set below
     * is replaced in initDate by updateTime, which formats it by checkId; checkId is still 0
     * during construction.
     */
    public DatePikerDialog(Context context, long dateTime, OnDateFinish onDateFinish) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) view.findViewById(R.id.dp_data);
        tvTitleDate = (TextView) view.findViewById(R.id.dateTitle);
        TextView tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSetting.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvTitleDate.setText(Utils.getFormatTimeMMDD(dateTime));
        mDatePicker.setDividerColor(0xFFFFAD00);
        mDateDialog = new AlertDialog.Builder(context).setView(view).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        // Must follow the dialog's creation because initDate sets the cancel listener on
        // mDateDialog.
        initDate(dateTime);
        this.mOnDateFinish = onDateFinish;
    }
    
    /**
     * Parses mDate with Utils.getMillisFromYYMMDD and bounds the picker from 1 January 1970 to
     * timeMax, with both bounds set before initDate.
     */
    public DatePikerDialog(Context context, String mDate, long timeMax, OnDateFinish onDateFinish) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) view.findViewById(R.id.dp_data);

        Calendar calendar = Calendar.getInstance();
        // Calendar.set replaces only year, month and day, so the lower bound keeps the current
        // local time of day; month 0 is January.
        calendar.set(1970,0,1);
        long timeMix = calendar.getTimeInMillis();
        mDatePicker.setMinDate(timeMix);
        mDatePicker.setMaxDate(timeMax);

        tvTitleDate = (TextView) view.findViewById(R.id.dateTitle);
        TextView tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSetting.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvTitleDate.setText(mDate);
        mDatePicker.setDividerColor(0xFFFFAD00);
        mDateDialog = new AlertDialog.Builder(context).setView(view).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        initDate(Utils.getMillisFromYYMMDD(mDate));
        this.mOnDateFinish = onDateFinish;
    }

    /**
     * Same steps as above, but mDate is parsed with getMillisFromYYMMDDHHmmss and only a lower
     * bound is set.
     */
    public DatePikerDialog(Context context, String mDate, OnDateFinish onDateFinish) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) view.findViewById(R.id.dp_data);

        Calendar calendar = Calendar.getInstance();
        calendar.set(1970,0,1);
        long timeMix = calendar.getTimeInMillis();
        mDatePicker.setMinDate(timeMix);

        tvTitleDate = (TextView) view.findViewById(R.id.dateTitle);
        TextView tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSetting.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvTitleDate.setText(mDate);
        mDatePicker.setDividerColor(0xFFFFAD00);
        mDateDialog = new AlertDialog.Builder(context).setView(view).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        initDate(Utils.getMillisFromYYMMDDHHmmss(mDate));
        this.mOnDateFinish = onDateFinish;
    }

    public DatePikerDialog(Context context, String mDate, boolean bindMax, OnDateFinish onDateFinish) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) view.findViewById(R.id.dp_data);

        Calendar calendar = Calendar.getInstance();
        calendar.set(1970,0,1);
        long timeMix = calendar.getTimeInMillis();
        mDatePicker.setMinDate(timeMix);
        // With bindMax the upper bound is 31 December 2099 (month 11 is December), again at the
        // current time of day; otherwise no maximum is set here.
        if(bindMax){
            calendar = Calendar.getInstance();
            calendar.set(2099,11,31);
            long timeMax = calendar.getTimeInMillis();
            mDatePicker.setMaxDate(timeMax);
        }

        tvTitleDate = (TextView) view.findViewById(R.id.dateTitle);
        TextView tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSetting.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvTitleDate.setText(mDate);
        mDatePicker.setDividerColor(0xFFFFAD00);
        mDateDialog = new AlertDialog.Builder(context).setView(view).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        initDate(Utils.getMillisFromYYMMDD(mDate));
        this.mOnDateFinish = onDateFinish;
    }




    /**
     * 初始化 日期选择器
     */
    private void initDate(long dateTime) {
        // Splits dateTime into local year, 0-based month and day for the picker.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mActDate = dateTime;
        // A back-press cancel never reaches onClick, so this listener restores hidden columns on
        // that path too.
        mDateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showFullDate();
            }
        });
        // Runs before init, while the picker has no date listener yet, and passes along the
        // checkId last stored (0 on construction).
        updateTime(dateTime,checkId);
        // Registers this as listener, so later user changes reach onDateChanged.
        mDatePicker.init(year, month, day, this);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from now and replaces only year, month and day, so mActDate keeps the current
        // clock time. Example: picking 15 May 2020 at 14:30 gives monthOfYear 4 and a value for 15
        // May 2020, 14:30 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        mActDate = calendar.getTimeInMillis();
    }

    public void show() {
        mDateDialog.show();
    }



    /**
     * Sets new bounds, then hides columns; checkId is not stored here. hideDatePickerItem takes a
     * child position, so which field disappears follows the picker's column order, and the country
     * branches pick positions for it. For year or total, US and all countries besides CN and JP
     * lose positions 0 and 1 (the US test and the else below both hide them); CN and JP lose 1 and
     * 2.
     */
    public void show(int checkId,long min,long max) {
        mDatePicker.setMinDate(min);
        mDatePicker.setMaxDate(max);
        //按年、总计  隐藏日期 ，展示月和年
        String country = Locale.getDefault().getCountry();
        if (R.id.radio_year == checkId || R.id.radio_total == checkId){
            //美国的  时间格式为 月 日  年   隐藏 年  和  月
            if("US".equals(country)){
                hideDatePickerItem(YEAR);
                hideDatePickerItem(MONTH);
            }
            //中国 展示年月    隐藏日期
            if("CN".equals(country) || "JP".equals(country)){
                hideDatePickerItem(MONTH);
                hideDatePickerItem(DAY);
            }else {
                hideDatePickerItem(YEAR);
                hideDatePickerItem(MONTH);
            }
        } else if(R.id.radio_month == checkId){
            //美国的  时间格式为 月 日  年    隐藏日期
            if("US".equals(country)){
                hideDatePickerItem(MONTH);
            }else if("CN".equals(country) || "JP".equals(country)){
                hideDatePickerItem(DAY);
            }else {
                hideDatePickerItem(YEAR);
            }
        }else if(checkId == yearId){
            //美国的  时间格式为 月 日  年    隐藏年份
            if("US".equals(country)){
                hideDatePickerItem(DAY);
            }
            //展示月、日  隐藏年份
            if("CN".equals(country) || "JP".equals(country)){
                hideDatePickerItem(YEAR);
            }else {
                hideDatePickerItem(DAY);
            }
        }



        mDateDialog.show();
    }

    /**
     * Hides columns like the overload above but groups US with GB: year or total hides 0 and 1 for
     * US and GB and 1 and 2 elsewhere; month hides 1 for US, 0 for GB, 2 elsewhere; yearId hides 2
     * for US and GB, 0 elsewhere. Bounds and checkId stay unchanged.
     */
    public void show(int checkId,boolean fw) {
        //按年、总计  隐藏日期 ，展示月和年
        if (R.id.radio_year == checkId || R.id.radio_total == checkId){
            //美国、英国的  时间格式为 月 日  年
            String country = Locale.getDefault().getCountry();
            if("US".equals(country) || "GB".equals(country)){
                hideDatePickerItem(0);
                hideDatePickerItem(1);
            }else {
                hideDatePickerItem(1);
                hideDatePickerItem(2);
            }
        } else if(R.id.radio_month == checkId){
            //美国的  时间格式为 月 日  年    隐藏日期
            String country = Locale.getDefault().getCountry();
            if("US".equals(country)){
                hideDatePickerItem(1);
            }else if("GB".equals(country)){
                hideDatePickerItem(0);
            }else {
                hideDatePickerItem(2);
            }
        }else if(checkId == yearId){
            //美国的  时间格式为 月 日  年    隐藏年份
            String country = Locale.getDefault().getCountry();
            if("US".equals(country) ||"GB".equals(country)){
                hideDatePickerItem(2);
            }else {
                hideDatePickerItem(0);
            }
        }



        mDateDialog.show();
    }

    /**
     * Stores checkId for the next confirm, caps the maximum date at the start of today, then hides
     * the same positions as show(checkId, min, max) does for each checkId and country.
     */
    public void show(int checkId) {
        this.checkId = checkId;
        //按年、总计  隐藏日期 ，展示月和年
        String country = Locale.getDefault().getCountry();
        mDatePicker.setMaxDate(getHandledTime(System.currentTimeMillis()));
        if (R.id.radio_year == checkId || R.id.radio_total == checkId){
            //美国的  时间格式为 月 日  年   隐藏 年  和  月
            if("US".equals(country)){
                hideDatePickerItem(0);
                hideDatePickerItem(1);
            }
            //中国 展示年月    隐藏日期
            if("CN".equals(country) || "JP".equals(country)){
                hideDatePickerItem(1);
                hideDatePickerItem(2);
            }else {
                hideDatePickerItem(0);
                hideDatePickerItem(1);
            }
        } else if(R.id.radio_month == checkId){
            //美国的  时间格式为 月 日  年    隐藏日期
            if("US".equals(country)){
                hideDatePickerItem(1);
            }else if("CN".equals(country) || "JP".equals(country)){
                hideDatePickerItem(2);
            }else {
                hideDatePickerItem(0);
            }
        }else if(checkId == yearId){
            //美国的  时间格式为 月 日  年    隐藏年份
            if("US".equals(country)){
                hideDatePickerItem(2);
            }
            //展示月、日  隐藏年份
            if("CN".equals(country) || "JP".equals(country)){
                hideDatePickerItem(0);
            }else {
                hideDatePickerItem(2);
            }
        }



        mDateDialog.show();
    }


    /**
     * 根据选中的按钮更新标题和日期选择器的日期
     */
    public void updateTime(long dateTime, int checkId) {
        // Stored so a later confirm formats the title the same way.
        this.checkId = checkId;
        // Year or total shows only the year, month shows year and month, yearId shows month and
        // day, and any other id the full date.
        if (R.id.radio_year == checkId || R.id.radio_total == checkId){
            tvTitleDate.setText(Utils.getFormatTimeYYYY(dateTime));
        } else if(R.id.radio_month == checkId){
            tvTitleDate.setText(Utils.getFormatTimeYYYYMM(dateTime));
        }else if(yearId == checkId){
            // A 0 time shows the please-select text instead of a date; the picker below still
            // moves to the local date of epoch 0.
            if(dateTime == 0){
                tvTitleDate.setText(R.string.please_select_time_str);
            }else {
                tvTitleDate.setText(Utils.getFormatTimeMMDD(dateTime));
            }

        } else {
            tvTitleDate.setText(Utils.getFormatTimeYYMMDD(dateTime));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // updateDate takes a 0-based month, matching Calendar.MONTH.
        mDatePicker.updateDate(year, month, day);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                // mActDate starts at the date the dialog opens on, so it is only 0 if that date
                // is. Without a callback the dialog stays open.
                if (null != mDatePicker && null != mOnDateFinish && mActDate != 0) {
                    // The title is refreshed with the stored checkId so its format matches the
                    // active view, before the callbacks see the same mActDate.
                    updateTime(mActDate,checkId);
                    mOnDateFinish.onDateListener(mActDate);
                    mOnDateFinish.onSettingClick();
                    showFullDate();
                    mDateDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                showFullDate();
                mDateDialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * For closing from outside: columns are restored first, as on the button paths, so hidden
     * columns don't carry into the next show.
     */
    public void dismissDataDialog(){
        showFullDate();
        mDateDialog.dismiss();
    }

    public CustomDatePicker getmDatePicker() {
        return mDatePicker;
    }

    /**
     * Replaces only the field that later show, hide and update calls use; the dialog keeps the
     * view it was built with.
     */
    public void setmDatePicker(CustomDatePicker mDatePicker) {
        this.mDatePicker = mDatePicker;
    }

    /**
     * Child positions for hideDatePickerItem; the field at each position follows the picker's
     * column order.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    /**
     * Field initializers run before any constructor body, so yearId is already 100 when initDate
     * reaches updateTime.
     */
    private int yearId = 100;

    /**
     * 隐藏日期选择控件
     * @param flag 0：隐藏year   1：隐藏month  2:隐藏day
     */
    private void hideDatePickerItem(int flag){
        // Outside 0 to 2 nothing is hidden and only a debug log is written.
        if (0 <= flag && flag <= 2) {
            // Reaches the column through the picker's first child and that child's first child, so
            // it depends on the picker's internal view layout; another layout would break the
            // casts or the positions.
            View mSpinners = ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(flag);
            mSpinners.setVisibility(View.GONE);
        }else {
            L.d(TAG, "error datePicker flag! It should be in [0,2]");
        }
    }

    /**
     * Makes positions 0, 1 and 2 visible, which undoes any mix of earlier hides.
     */
    private void showFullDate() {
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.VISIBLE);
    }

    /**
     * 返回给定时间当天零点的时间
     */
    private long getHandledTime(long millis) {
        // Zeroes the clock fields in the default time zone. Example: 15:42:10.500 on a day becomes
        // 00:00:00.000 of that same day.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Delegates to the dialog, so it is true from show until a closing path runs.
     */
    public boolean isShow(){
        return mDateDialog.isShowing();
    }
}
