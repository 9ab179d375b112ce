package com.huawei.solar.view.report;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;

import java.util.LinkedList;

/**
 * The header row of the inverter report's columns, in the order of the row layout
 * inverter_listview_item. Each column has an Indicator index (2 to 15, as the report's row adapter
 * reads them) and the kpiModel field the server sorts it by. Day, month and year statistics each
 * keep their own column list; total yield, yield deviation and the two reliabilities exist only in
 * the day list. Tapping a column sorts by it, descending first, and reports the sort to the
 * DeviceSortTypeChange listener.
 */
public class InverterReportSortItemView extends LinearLayout {

    public interface DeviceSortTypeChange {
        void sortTypeChange(String deviceBySort, String sortType);
    }

    private static final int[] INDEXES = {15, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    private static final String[] KEYS = {"dName", "installedCapacity", "theoryPower", "productPower",
            "totalPower", "inverterEfficiency", "perpowerRatio", "acPeakPower", "dcPeakPower", "powerCuts",
            "yieldDeviation", "startupTime", "totalAop", "aocRatio"};

    private static final int[] LABELS = {R.string.inverter_col_name, R.string.inverter_col_capacity,
            R.string.inverter_col_theory, R.string.inverter_col_yield, R.string.inverter_col_total,
            R.string.inverter_col_efficiency, R.string.inverter_col_hours, R.string.inverter_col_ac_peak,
            R.string.inverter_col_dc_peak, R.string.inverter_col_loss, R.string.inverter_col_deviation,
            R.string.inverter_col_startup, R.string.inverter_col_production_reliability,
            R.string.inverter_col_communication_reliability};

    private static final int[] DAY_ONLY = {5, 11, 13, 14};

    private static final int[] DAY_CHECKED = {15, 2, 3, 4, 5, 6, 7, 8, 11};

    private static final int[] MONTH_YEAR_CHECKED = {15, 2, 3, 4, 6, 7};

    private final View[] cells = new View[INDEXES.length];

    private final View[] dividers = new View[INDEXES.length];

    private final ImageView[] sortImages = new ImageView[INDEXES.length];

    private LinkedList<Indicator> dayDataList;

    private LinkedList<Indicator> monthDataList;

    private LinkedList<Indicator> yearDataList;

    /**
     * The list of the statistic type shown now.
     */
    private LinkedList<Indicator> currentList;

    /**
     * The column sorted now, or -1; and its direction.
     */
    private int sortColumn = -1;

    private String sortType;

    private DeviceSortTypeChange deviceSortTypeChange;

    public InverterReportSortItemView(Context context) {
        this(context, null);
    }

    public InverterReportSortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < INDEXES.length; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setGravity(Gravity.CENTER);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.parseColor("#333333"));
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            sortImages[i] = new ImageView(context);
            sortImages[i].setImageResource(R.drawable.default_sort_im);
            cell.addView(sortImages[i], new LayoutParams(height / 4, height / 4));
            final int column = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy(column);
                }
            });
            addView(cell, new LayoutParams(width, height));
            cells[i] = cell;
            dividers[i] = new View(context);
            dividers[i].setBackgroundColor(Color.parseColor("#E0E0E0"));
            addView(dividers[i], new LayoutParams(1, height));
        }
        dayDataList = defaults(true);
        monthDataList = defaults(false);
        yearDataList = defaults(false);
        currentList = dayDataList;
        updateView();
    }

    private LinkedList<Indicator> defaults(boolean day) {
        LinkedList<Indicator> list = new LinkedList<>();
        for (int i = 0; i < INDEXES.length; i++) {
            if (!day && contains(DAY_ONLY, INDEXES[i])) {
                continue;
            }
            boolean checked = contains(day ? DAY_CHECKED : MONTH_YEAR_CHECKED, INDEXES[i]);
            Indicator indicator = new Indicator(INDEXES[i], getResources().getString(LABELS[i]), checked);
            indicator.setDefaultChecked(checked);
            list.add(indicator);
        }
        return list;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the columns checked in the current list, hides the others.
     */
    private void updateView() {
        for (int i = 0; i < INDEXES.length; i++) {
            int visibility = GONE;
            for (Indicator indicator : currentList) {
                if (indicator.getIndex() == INDEXES[i] && indicator.isChecked()) {
                    visibility = VISIBLE;
                }
            }
            cells[i].setVisibility(visibility);
            dividers[i].setVisibility(visibility);
        }
    }

    private void sortBy(int column) {
        String type = column == sortColumn && "desc".equals(sortType) ? "asc" : "desc";
        clearAllImgSortState();
        sortColumn = column;
        sortType = type;
        sortImages[column].setImageResource("asc".equals(type) ? R.drawable.ascending_im : R.drawable.descending_im);
        if (deviceSortTypeChange != null) {
            deviceSortTypeChange.sortTypeChange("kpiModel." + KEYS[column], type);
        }
    }

    public void setDeviceSortTypeChange(DeviceSortTypeChange deviceSortTypeChange) {
        this.deviceSortTypeChange = deviceSortTypeChange;
    }

    /**
     * Starts on the day columns, sorted by yield, descending.
     */
    public void selectDefaultSort() {
        byDaySort();
        sortBy(3);
    }

    public void clearAllImgSortState() {
        sortColumn = -1;
        for (ImageView image : sortImages) {
            image.setImageResource(R.drawable.default_sort_im);
        }
    }

    /**
     * Whether sortKey ("kpiModel." plus a field) is the field of a column checked in list.
     */
    public boolean theSortIsExist(String sortKey, LinkedList<Indicator> list) {
        for (Indicator indicator : list) {
            for (int i = 0; i < INDEXES.length; i++) {
                if (INDEXES[i] == indicator.getIndex() && indicator.isChecked()
                        && ("kpiModel." + KEYS[i]).equals(sortKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void byDaySort() {
        currentList = dayDataList;
        updateView();
    }

    public void byMonthSort() {
        currentList = monthDataList;
        updateView();
    }

    public void byYearSort() {
        currentList = yearDataList;
        updateView();
    }

    public LinkedList<Indicator> getDayDataLinkedList() {
        return dayDataList;
    }

    public LinkedList<Indicator> getMonthDataList() {
        return monthDataList;
    }

    public LinkedList<Indicator> getYearDataList() {
        return yearDataList;
    }

    /**
     * The lists handed to the filter popup, which edits a copy of its own.
     */
    public LinkedList<Indicator> getDayDataListValue() {
        return dayDataList;
    }

    public LinkedList<Indicator> getMonthDataListValue() {
        return monthDataList;
    }

    public LinkedList<Indicator> getYearDataListValue() {
        return yearDataList;
    }

    public void setDayDataListValue(LinkedList<Indicator> list) {
        dayDataList = list;
        // the filter always edits the list of the type shown now
        currentList = list;
        updateView();
    }

    public void setMonthDataListValue(LinkedList<Indicator> list) {
        monthDataList = list;
        // the filter always edits the list of the type shown now
        currentList = list;
        updateView();
    }

    public void setYearDataListValue(LinkedList<Indicator> list) {
        yearDataList = list;
        // the filter always edits the list of the type shown now
        currentList = list;
        updateView();
    }
}
