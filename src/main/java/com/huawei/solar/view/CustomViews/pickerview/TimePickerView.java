/*
 * The constructor copies the Builder, inflates pickerview_time, labels and colours the title and
 * buttons, and hides the wheels that type turns off. The year wheel spans the start and end years
 * and the month wheel spans 1 to 12. The day wheel's maximum depends on the other two wheels and
 * is recomputed whenever the year or month changes. Confirming reads the wheels through
 * pickedDate, calls the select listener and then dismisses. The dialog's own dismiss event is
 * passed on, together with this view, to the OnDismissListener set after build.
 */
package com.huawei.solar.view.CustomViews.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.CustomViews.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog with a year, a month and a day wheel (platform NumberPickers); setType says
 * which wheels show (year, month, day, hour, minute, second; only the first three exist here). Dates
 * outside setRangDate are not offered. Confirming reports the picked date, at the start of the
 * picked day, month or year, to the OnTimeSelectListener; any way of closing reports to the
 * OnDismissListener. A Builder holds the settings; build() takes a copy of them.
 */
public class TimePickerView {

    /**
     * v is the dialog's confirm button.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * A snapshot taken at build. The type array belongs to this view alone, but the start and end
     * Calendars are the builder's own objects.
     */
    private final Builder settings;

    private final Dialog dialog;

    private final NumberPicker yearPicker;

    private final NumberPicker monthPicker;

    private final NumberPicker dayPicker;

    /**
     * Set after build, and may stay null.
     */
    private OnDismissListener onDismissListener;

    private TimePickerView(final Builder builder) {
        settings = builder.copy();
        dialog = new Dialog(builder.context);
        dialog.setContentView(R.layout.pickerview_time);
        // A touch outside closes the dialog without reporting a date; only the dismiss is
        // reported.
        dialog.setCanceledOnTouchOutside(settings.outSideCancelable);
        TextView title = (TextView) dialog.findViewById(R.id.tv_picker_title);
        title.setText(settings.titleText);
        title.setTextColor(settings.titleColor);
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_picker_cancel);
        cancel.setText(settings.cancelText);
        cancel.setTextColor(settings.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, and the dismiss listener still runs.
                dialog.dismiss();
            }
        });
        final TextView submit = (TextView) dialog.findViewById(R.id.btn_picker_submit);
        submit.setText(settings.submitText);
        submit.setTextColor(settings.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given to the Builder may be null, and then confirming just closes
                // the dialog.
                if (settings.listener != null) {
                    settings.listener.onTimeSelect(pickedDate(), submit);
                }
                // The dialog is dismissed after the callback, so the select listener runs before
                // the dismiss listener.
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(TimePickerView.this);
                }
            }
        });
        // Entries 0 to 2 of type drive the year, month and day wheels. Entries 3 to 5 are not
        // read, but type must have at least three entries.
        yearPicker = wheel(R.id.np_year, settings.type[0]);
        monthPicker = wheel(R.id.np_month, settings.type[1]);
        dayPicker = wheel(R.id.np_day, settings.type[2]);
        // Only the years are bounded here; a month or day outside the range is moved into it by
        // pickedDate.
        yearPicker.setMinValue(settings.startDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(settings.endDate.get(Calendar.YEAR));
        // The wheel counts months from 1 while Calendar counts them from 0, hence the -1 wherever
        // the two meet.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
        // Sets the first day range, before any listener has fired.
        updateDayRange();
    }

    private NumberPicker wheel(int id, boolean shown) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        // When cyclic, scrolling past the last value shows the first one again.
        picker.setWrapSelectorWheel(settings.cyclic);
        return picker;
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        // clear removes the current time, so only the year, the month and the first day are set.
        // Example: 2024 with wheel month 2 gives February 2024, whose actual maximum is 29; 2023
        // gives 28.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The picked date, moved into the allowed range.
     */
    private Date pickedDate() {
        Calendar picked = Calendar.getInstance();
        // Cleared so the result starts at midnight. A hidden month wheel counts as January and a
        // hidden day wheel as the 1st: with type {true, true, false} and wheels at 2023 and 5, the
        // date is 2023-05-01 00:00.
        picked.clear();
        picked.set(yearPicker.getValue(), settings.type[1] ? monthPicker.getValue() - 1 : 0,
                settings.type[2] ? dayPicker.getValue() : 1);
        // A date past the end gives the end Calendar as it is, time of day included. A date before
        // the start gives the start day at midnight: a start of 2020-03-15 10:30 and a pick of
        // 2020-01-01 give 2020-03-15 00:00.
        if (picked.after(settings.endDate)) {
            picked.setTimeInMillis(settings.endDate.getTimeInMillis());
        } else if (picked.before(settings.startDate)) {
            picked.setTimeInMillis(settings.startDate.getTimeInMillis());
            picked.set(Calendar.HOUR_OF_DAY, 0);
            picked.set(Calendar.MINUTE, 0);
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
        }
        return picked.getTime();
    }

    public void setDate(Calendar date) {
        yearPicker.setValue(date.get(Calendar.YEAR));
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        // The day range for the new year and month is set before the day, so a 31st is accepted
        // when the new month has 31 days.
        updateDayRange();
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The picker's settings. setType and setTextXOffset change the builder itself, so a build()
     * right after them takes them over.
     */
    public static class Builder {

        private final Context context;

        private final OnTimeSelectListener listener;

        private String titleText = "";

        private String submitText = "";

        private String cancelText = "";

        /**
         * Colours that are never set stay 0, which as an ARGB value is fully transparent.
         */
        private int titleColor;

        private int cancelColor;

        private int submitColor;

        private Calendar startDate;

        private Calendar endDate;

        private boolean outSideCancelable = true;

        private boolean cyclic;

        private boolean[] type = new boolean[]{true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            // Only the date fields change on a Calendar set to now, so the default start is 1
            // January 1900 at the current time of day.
            startDate.set(1900, 0, 1);
            // The end defaults to the moment the builder is made.
            endDate = Calendar.getInstance();
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /**
         * Both Calendars are kept, not copied, and must be non-null, because the constructor reads
         * their years.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The platform wheels draw their own text colour; kept for the callers' chain.
         */
        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Unit labels after the wheel values; the platform wheels show none.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setType(boolean[] type) {
            // The array itself is kept until build clones it.
            this.type = type;
            return this;
        }

        /**
         * Horizontal offsets of the wheels' text; the platform wheels centre their text.
         */
        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        /**
         * Each call makes a separate dialog from a fresh copy, so the builder can be changed and
         * built again.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }

        private Builder copy() {
            // A new Builder starts with default dates, which the lines below overwrite.
            Builder copy = new Builder(context, listener);
            copy.titleText = titleText;
            copy.submitText = submitText;
            copy.cancelText = cancelText;
            copy.titleColor = titleColor;
            copy.cancelColor = cancelColor;
            copy.submitColor = submitColor;
            copy.startDate = startDate;
            copy.endDate = endDate;
            copy.outSideCancelable = outSideCancelable;
            copy.cyclic = cyclic;
            copy.type = type.clone();
            return copy;
        }
    }
}
