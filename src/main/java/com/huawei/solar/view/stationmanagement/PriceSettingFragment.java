/*
 * Edits and checks a station's grid price, made of a base price field and a list of period rows,
 * each with a start hour, an end hour and a price. showPrice fills the rows from a GridPrice, and
 * addPeriodRow adds one more row, empty when the add control is tapped. canEdit is applied by
 * enableAll to every existing row and by addPeriodRow to each new one, and it decides whether
 * fields are editable and the add and delete controls are shown. validateAndSetArgs reads
 * everything through readPrice and writes into the creation args only when every check passes.
 */
package com.huawei.solar.view.stationmanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.solar.R;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.GridPrice;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.dealelectricityprice.ElectricityPriceUtils;
import com.huawei.solar.utils.dealelectricityprice.Period;

import java.util.ArrayList;
import java.util.List;

/**
 * The station's electricity price: a price per kWh, and any number of day periods (whole hours,
 * start included, end excluded) with their own price. Periods must not overlap.
 */
public class PriceSettingFragment extends CreateBaseFragmnet implements View.OnClickListener {

    /**
     * One hour in milliseconds, so that the overlap check works on millisecond spans; for example,
     * hour 8 becomes 28800000.
     */
    private static final long HOUR = 3600000L;

    protected EditText etPrice;
    protected LinearLayout llPeriods;
    protected View tvAddPeriod;
    /**
     * Whether the price and the periods can be changed; rows added later follow it.
     */
    protected boolean canEdit = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the returned view is attached for the fragment by
        // the framework.
        View view = inflater.inflate(R.layout.fragment_price_setting, container, false);
        etPrice = (EditText) view.findViewById(R.id.et_price);
        llPeriods = (LinearLayout) view.findViewById(R.id.ll_periods);
        tvAddPeriod = view.findViewById(R.id.tv_add_period);
        // The add control is the only view wired to this listener, and onClick handles only its
        // id.
        tvAddPeriod.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_period) {
            addPeriodRow(null);
        }
    }

    /**
     * Rows keep no model object: their values live only in their EditTexts, and readPrice reads
     * them back in display order. A null period gives an empty row.
     */
    protected void addPeriodRow(GridPrice.PeriodPrice period) {
        final View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_price_period, llPeriods, false);
        if (period != null) {
            ((EditText) row.findViewById(R.id.et_start_hour)).setText(String.valueOf(period.getStartHour()));
            ((EditText) row.findViewById(R.id.et_end_hour)).setText(String.valueOf(period.getEndHour()));
            ((EditText) row.findViewById(R.id.et_period_price)).setText(period.getPrice());
        }
        // The listener keeps the final row reference, so delete removes exactly this row, whatever
        // its position has become.
        row.findViewById(R.id.tv_delete_period).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPeriods.removeView(row);
            }
        });
        llPeriods.addView(row);
        // Applied after adding, so a row added while canEdit is false is read-only from the start.
        enableRow(row);
    }

    /**
     * Shows a price; null leaves the fields empty.
     */
    protected void showPrice(GridPrice gridPrice) {
        // Old rows are cleared first; otherwise showing a price twice would duplicate its periods.
        llPeriods.removeAllViews();
        etPrice.setText(gridPrice == null ? "" : gridPrice.getPrice());
        if (gridPrice != null && gridPrice.getPeriods() != null) {
            for (GridPrice.PeriodPrice period : gridPrice.getPeriods()) {
                addPeriodRow(period);
            }
        }
    }

    /**
     * Changing canEdit alone updates nothing on screen; this call applies it to the base price,
     * the add control and each current row.
     */
    protected void enableAll() {
        etPrice.setEnabled(canEdit);
        tvAddPeriod.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        for (int i = 0; i < llPeriods.getChildCount(); i++) {
            enableRow(llPeriods.getChildAt(i));
        }
    }

    private void enableRow(View row) {
        row.findViewById(R.id.et_start_hour).setEnabled(canEdit);
        row.findViewById(R.id.et_end_hour).setEnabled(canEdit);
        row.findViewById(R.id.et_period_price).setEnabled(canEdit);
        row.findViewById(R.id.tv_delete_period).setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * The price as typed, or null after a toast naming the first fault.
     */
    protected GridPrice readPrice() {
        // Checks run in a fixed order: base price, then for each row both hours present, valid
        // hour range and row price, then overlap. The first failure shows its toast and returns
        // null, so no partial price is ever returned.
        String price = etPrice.getText().toString().trim();
        if (!isPrice(price)) {
            ToastUtil.showMessage(getString(R.string.please_set_price));
            return null;
        }
        List<GridPrice.PeriodPrice> periods = new ArrayList<>();
        ArrayList<Period> spans = new ArrayList<>();
        for (int i = 0; i < llPeriods.getChildCount(); i++) {
            View row = llPeriods.getChildAt(i);
            String start = ((EditText) row.findViewById(R.id.et_start_hour)).getText().toString().trim();
            String end = ((EditText) row.findViewById(R.id.et_end_hour)).getText().toString().trim();
            String periodPrice = ((EditText) row.findViewById(R.id.et_period_price)).getText().toString().trim();
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                ToastUtil.showMessage(getString(R.string.please_set_time));
                return null;
            }
            int startHour = Integer.parseInt(start);
            int endHour = Integer.parseInt(end);
            // For example, 22 to 24 passes, while 8 to 8 (empty span) and 20 to 25 (past midnight)
            // fail.
            if (startHour >= endHour || endHour > 24) {
                ToastUtil.showMessage(getString(R.string.price_period_hours_invalid));
                return null;
            }
            if (!isPrice(periodPrice)) {
                ToastUtil.showMessage(getString(R.string.please_set_price));
                return null;
            }
            periods.add(new GridPrice.PeriodPrice(startHour, endHour, periodPrice));
            // Hours become millisecond spans for the overlap check; for example, 8 to 12 becomes
            // 28800000 to 43200000.
            spans.add(new Period(startHour * HOUR, endHour * HOUR));
        }
        // Runs only after every row has passed its own checks; if ElectricityPriceUtils.timeCross
        // returns true, the whole price is rejected.
        if (ElectricityPriceUtils.timeCross(spans)) {
            ToastUtil.showMessage(getString(R.string.price_period_overlap));
            return null;
        }
        return new GridPrice(price, periods);
    }

    /**
     * Accepts non-empty text that parses as a double of zero or more: "0" and "1.5" pass, while
     * "-1", "abc" and "" fail.
     */
    private static boolean isPrice(String text) {
        try {
            return !TextUtils.isEmpty(text) && Double.parseDouble(text) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        GridPrice gridPrice = readPrice();
        if (gridPrice == null) {
            return false;
        }
        args.setGridPrice(gridPrice);
        return true;
    }
}
