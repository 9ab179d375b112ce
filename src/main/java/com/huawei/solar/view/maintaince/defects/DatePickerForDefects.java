/*
 * Shows a dialog with a date picker and an optional time picker, and reports the chosen moment as
 * epoch milliseconds. The picker listeners keep mActDate current while the user scrolls. The
 * positive button copies mActDate into mOldTime, moves the date picker to it, and passes it to the
 * date callback; when the time picker is shown, it also goes to the time callback. A close without
 * confirming puts the date picker back on mOldTime, and show does the same first. Afterwards
 * getSeconds, getFullMonth and getHeadTime pick between mOldTime and the picker's date according
 * to isOK.
 */
package com.huawei.solar.view.maintaince.defects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.huawei.solar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerForDefects implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener,
		DialogInterface.OnDismissListener, TimePicker.OnTimeChangedListener {

	public interface OnDateFinish {
		public void onDateListener(long date);
	}
	
	public interface OntimeFinish {
		public void onTimeListener(long time);
	}

	/**
	 * Millis from the last date or time change, 0 until a listener fires; onClick falls back to
	 * the current time while it is still 0.
	 */
	private long mActDate;
	private String mTitle;
	private AlertDialog mDateDialog;
	private DatePicker mDatePicker;
	private OnDateFinish mOnDateFinish;
	private TimePicker mTimePicker;
	/**
	 * Last confirmed value, starting at construction time; it is restored onto the date picker on
	 * show and on an unconfirmed dismiss.
	 */
	private long mOldTime;
	/**
	 * True only after the positive button, until the next show resets it.
	 */
	private boolean isOK = false;
	private OntimeFinish mOnTimeFinish;
	private boolean ifShowHMS = false;
	private int mHour = 0;
	private int mMinute = 0;

	public DatePickerForDefects(Context context, OnDateFinish onDateFinish) {
		mTitle = context.getResources().getString(R.string.palnt_rundaily_choose_date);
		LinearLayout containtLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.date_time_dialog,
				null, false);
		mDatePicker = (DatePicker) containtLayout.findViewById(R.id.dp_data);
		mTimePicker = (TimePicker) containtLayout.findViewById(R.id.tp_time);
		mDateDialog = new AlertDialog.Builder(context).setTitle(mTitle).setView(containtLayout)
				.setPositiveButton(context.getResources().getString(R.string.determine), this)
				.setNegativeButton(context.getResources().getString(R.string.cancel), this).create();
		// Both buttons report to onClick, and every close, including the back key, reaches
		// onDismiss afterwards.
		mDateDialog.setOnDismissListener(this);
		mDateDialog.setCanceledOnTouchOutside(false);
		initDate();
		mOnDateFinish = onDateFinish;
	}
	
	/***
	 * 
	 * @param context
	 * @param onDateFinish
	 * @param ifShowHMS 是否显示时分秒
	 */
	public DatePickerForDefects(Context context, OnDateFinish onDateFinish,boolean ifShowHMS) {
		mTitle = context.getResources().getString(R.string.palnt_rundaily_choose_date);
		LinearLayout containtLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.date_time_dialog,
				null, false);
		mDatePicker = (DatePicker) containtLayout.findViewById(R.id.dp_data);
		mTimePicker = (TimePicker) containtLayout.findViewById(R.id.tp_time);
		mDateDialog = new AlertDialog.Builder(context).setTitle(mTitle).setView(containtLayout)
				.setPositiveButton(context.getResources().getString(R.string.determine), this)
				.setNegativeButton(context.getResources().getString(R.string.cancel), this).create();
		mDateDialog.setOnDismissListener(this);
		mDateDialog.setCanceledOnTouchOutside(false);
		// The time listener is registered here and in setIfShowHMS; otherwise the other constructor
		// never updates mHour or mMinute.
		mTimePicker.setOnTimeChangedListener(this);
		// Must be set before initDate, which reads it to choose the time picker's visibility.
		this.ifShowHMS = ifShowHMS;
		initDate();
		mOnDateFinish = onDateFinish;
	}
	
	public void setmOnTimeFinish(OntimeFinish timeFinish){
		this.mOnTimeFinish = timeFinish;
	}
	
	public void setIfShowHMS(boolean ifShowHMS){
		this.ifShowHMS = ifShowHMS;
		mTimePicker.setOnTimeChangedListener(this);
		mTimePicker.setVisibility(ifShowHMS ? View.VISIBLE : View.GONE);
	}

	private void initDate() {

		Calendar cal = Calendar.getInstance();
		long currentTime = System.currentTimeMillis();
		cal.setTimeInMillis(currentTime);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		mOldTime = System.currentTimeMillis();
		// Passing this makes onDateChanged the date listener, so later user changes update
		// mActDate.
		mDatePicker.init(year, month, day, this);
		if(!ifShowHMS){
			mTimePicker.setVisibility(View.GONE);
		}else{
			mTimePicker.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			isOK = true;
			// The user confirmed without moving either picker, so the current moment is used.
			if(mActDate == 0){
				mActDate = System.currentTimeMillis();
			}
			if (mDatePicker != null && mOnDateFinish != null && mActDate != 0) {
				// Focus is cleared before mActDate is read, so a change fired by the spinners
				// losing focus reaches mActDate first.
				clearNumberPickerFocus(mDatePicker);
				mOldTime = mActDate;
				updateDate(mActDate);
				mOnDateFinish.onDateListener(mActDate);
			}
			// With a time callback set and the time picker shown, both callbacks receive the same
			// value.
			if(mTimePicker != null && mOnTimeFinish != null && mActDate != 0 && ifShowHMS){
				clearNumberPickerFocus(mTimePicker);
				mOldTime = mActDate;
				updateDate(mActDate);
				mOnTimeFinish.onTimeListener(mActDate);
			}
		} else {
			// The negative button leaves isOK false, so onDismiss then moves the picker back to
			// mOldTime.
			isOK = false;
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		// With the time picker shown, its current value is kept on a date change; otherwise mHour
		// and mMinute apply, and in the one-argument constructor they stay 0. Seconds and
		// milliseconds come from the current clock.
		int hour = ifShowHMS ? mTimePicker.getCurrentHour() : mHour;
		int minute = ifShowHMS ? mTimePicker.getCurrentMinute() : mMinute;
		cal.set(year, monthOfYear, dayOfMonth, hour, minute);
		mActDate = cal.getTimeInMillis();
	}

	public void show() {
		// A dialog already on screen is left alone; otherwise the picker is reset to the last
		// confirmed date, dropping an earlier unconfirmed change.
		if (mDateDialog != null && !mDateDialog.isShowing()) {
			updateDate(mOldTime);
			mDateDialog.show();
			isOK = false;
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		mHour = hourOfDay;
		mMinute = minute;
		Calendar calendar=Calendar.getInstance();   
		// Seconds and milliseconds stay those of the current clock, because only the fields up to
		// minute are set.
		calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), hourOfDay, minute);  
		mActDate = calendar.getTimeInMillis();
	}

	public void setOnDateFinish(OnDateFinish onDateFinish) {
		this.mOnDateFinish = onDateFinish;
	}

	public long getSeconds() {
		long seconds = 0;
		if (mDatePicker != null) {
			// Before confirmation this is the last confirmed value; after it, the picker's date
			// with the current time of day, since set(year, month, day) keeps the clock's hours.
			if (!isOK) {
				seconds = mOldTime;
			} else {
				int year = mDatePicker.getYear();
				int month = mDatePicker.getMonth();
				int day = mDatePicker.getDayOfMonth();
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, month, day);
				seconds = calendar.getTimeInMillis();
			}
		} else {
			seconds = System.currentTimeMillis();
		}
		return seconds;
	}

	public long getFullMonth() {
		long seconds = getSeconds();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds);
		// Month starts are compared, so only the month matters. A day in February of a non-leap
		// year, viewed in another month, becomes February 28; any day in the current month becomes
		// now.
		if (getMonthMillions(seconds) != getMonthMillions(System.currentTimeMillis())) {
			int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, day);
			seconds = cal.getTimeInMillis();
		} else {
			seconds = System.currentTimeMillis();
		}
		return seconds;
	}

	public boolean isNeedUpdate(long seconds) {
		boolean isNeedUpdate = true;

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		// Clearing before setting zeroes the time fields, so onTime and curTime are midnights and
		// only calendar days are compared.
		cal.clear();
		cal.set(year, month, day);
		long onTime = cal.getTimeInMillis();

		cal.clear();
		year = mDatePicker.getYear();
		month = mDatePicker.getMonth();
		day = mDatePicker.getDayOfMonth();
		cal.set(year, month, day);
		long curTime = cal.getTimeInMillis();
		// True when the given instant falls on a different day than the picker shows; time of day
		// never matters.
		isNeedUpdate = onTime == curTime ? false : true;
		return isNeedUpdate;
	}

	public void updateDate(long seconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Only the date is applied; the time picker is not moved.
		if (mDatePicker != null) {
			mDatePicker.updateDate(year, month, day);
		}
	}

	private long getMonthMillions(long seconds) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		// After clear, day defaults to 1 and time to midnight, so any two instants in the same
		// month give the same value.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		long millions = cal.getTimeInMillis();

		return millions;
	}

	private void clearNumberPickerFocus(FrameLayout ts) {
		List<NumberPicker> nps = findNumberPicker(ts);
		for (NumberPicker np : nps) {
			np.clearFocus();
		}
	}

	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		// A null or childless group yields an empty list.
		if (viewGroup == null || viewGroup.getChildCount() <= 0) {
			return npList;
		}
		View child = null;
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			child = viewGroup.getChildAt(i);
			if (child instanceof NumberPicker) {
				npList.add((NumberPicker) child);
			} else if (child instanceof LinearLayout) {
				// The first LinearLayout whose subtree holds a picker ends the search, and its
				// list replaces any pickers found at this level so far.
				List<NumberPicker> result = findNumberPicker((ViewGroup) child);
				if (result.size() > 0) {
					return result;
				}
			}
		}
		return npList;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs after onClick for either button, so only an unconfirmed close rolls the picker
		// back.
		if (!isOK) {
			updateDate(mOldTime);
		}
	}

	public long getHeadTime() {
		long time = 0;
		if (!isOK) {
			time = mOldTime;
		} else {
			// Confirmed values are widened to month end, or to now for the current month, by
			// getFullMonth.
			time = getFullMonth();
		}
		return time;
	}

}
