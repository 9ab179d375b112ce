/*
 * Keeps one row view per string in llStrings, and the row count follows the string count field
 * through its text watcher. The initial rows are built before the watcher is attached and
 * prefilled from the given list. Confirming walks the rows in order and stops at the first
 * half-filled or non-positive row. It then builds parallel lists of capacities and 1-based string
 * numbers for the filled rows, plus a full array with zeros for empty rows, and hands them to
 * confirm.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.PvBean2;
import com.huawei.solar.bean.device.PvListInfo;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;

/**
 * Configures the PV strings of the picked devices (extra "esnList", their ids): per string the
 * module power in W and the number of modules. Starts with "pvSize" strings, filled from "pvList"
 * when given, and allows up to "maxSize". Confirming returns, under "bundle", the capacities
 * ("stringCap", power times count) of the configured strings with their numbers ("intTagList")
 * and every string ("pvList"), and hands "esnList" back. A string left empty is unused.
 */
public class GroupStringConfigActivity extends BaseActivity implements View.OnClickListener {

    private EditText etStringCount;
    private LinearLayout llStrings;
    /**
     * Upper bound for the string count, 20 when the caller gives none.
     */
    private int maxSize;
    /**
     * Only passed back unchanged with the result.
     */
    protected String[] esnList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_string_config;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.group_string_config_title);
        Intent intent = getIntent();
        esnList = intent.getStringArrayExtra("esnList");
        maxSize = intent.getIntExtra("maxSize", 20);
        // The starting count is kept between 1 and maxSize; for example, 25 with a maximum of 20
        // gives 20, and 0 gives 1.
        int pvSize = Math.max(1, Math.min(intent.getIntExtra("pvSize", 1), maxSize));
        llStrings = (LinearLayout) findViewById(R.id.ll_strings);
        etStringCount = (EditText) findViewById(R.id.et_string_count);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // Rows must exist before the prefill below can find them.
        setRowCount(pvSize);
        PvListInfo pvListInfo = (PvListInfo) intent.getSerializableExtra("pvList");
        if (pvListInfo != null && pvListInfo.getPvList() != null) {
            PvBean2[] pvList = pvListInfo.getPvList();
            // Stops at whichever is shorter, so extra saved entries are dropped and extra rows
            // stay blank.
            for (int i = 0; i < pvList.length && i < llStrings.getChildCount(); i++) {
                // Entries with no positive power stay blank, which confirm then treats as unused
                // strings.
                if (pvList[i] != null && pvList[i].getStandardPower() > 0) {
                    View row = llStrings.getChildAt(i);
                    ((EditText) row.findViewById(R.id.et_module_power)).setText(String.valueOf(pvList[i].getStandardPower()));
                    ((EditText) row.findViewById(R.id.et_module_count)).setText(String.valueOf(pvList[i].getModulesNumPerString()));
                }
            }
        }
        // Set before the watcher is attached, so this first value does not rebuild the rows.
        etStringCount.setText(String.valueOf(pvSize));
        etStringCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * A count above maxSize is written back as maxSize, which comes through here again.
             */
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // A count of zero or less changes nothing, so the rows stay as they were.
                int count = Integer.parseInt(text);
                if (count > maxSize) {
                    // For example, with a maximum of 20, typing 25 is replaced by 20, and the next
                    // pass sets 20 rows.
                    etStringCount.setText(String.valueOf(maxSize));
                } else if (count > 0) {
                    setRowCount(count);
                }
            }
        });
    }

    /**
     * Adds or removes rows at the end; the values of the rows kept stay.
     */
    private void setRowCount(int count) {
        // Only rows at the end are removed, so lowering the count loses just the values of the
        // removed strings.
        while (llStrings.getChildCount() > count) {
            llStrings.removeViewAt(llStrings.getChildCount() - 1);
        }
        while (llStrings.getChildCount() < count) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_group_string_config, llStrings, false);
            ((TextView) row.findViewById(R.id.tv_string_name)).setText("PV" + (llStrings.getChildCount() + 1));
            llStrings.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_confirm) {
            return;
        }
        ArrayList<Integer> stringCap = new ArrayList<>();
        ArrayList<Integer> intTagList = new ArrayList<>();
        // One entry per row, so positions match string numbers minus one.
        PvBean2[] pvList = new PvBean2[llStrings.getChildCount()];
        for (int i = 0; i < llStrings.getChildCount(); i++) {
            View row = llStrings.getChildAt(i);
            String power = ((EditText) row.findViewById(R.id.et_module_power)).getText().toString().trim();
            String count = ((EditText) row.findViewById(R.id.et_module_count)).getText().toString().trim();
            if (TextUtils.isEmpty(power) && TextUtils.isEmpty(count)) {
                // A fully empty row still takes its slot, as 0 power and 0 modules.
                pvList[i] = new PvBean2(0, 0);
                continue;
            }
            int powerValue = TextUtils.isEmpty(power) ? 0 : Integer.parseInt(power);
            int countValue = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
            // A half-filled row or a zero value stops the whole confirm and names the 1-based row.
            if (powerValue <= 0 || countValue <= 0) {
                ToastUtil.showMessage(getString(R.string.group_string_config_invalid, i + 1));
                return;
            }
            pvList[i] = new PvBean2(powerValue, countValue);
            // Capacity is power times modules; for example, 300 W and 20 modules give 6000.
            stringCap.add(powerValue * countValue);
            // If rows 1 and 3 are filled and row 2 is empty, the tags are [1, 3], two capacities
            // are sent, and pvList holds three entries with zeros in the second.
            intTagList.add(i + 1);
        }
        // At least one string must be configured before anything is returned.
        if (intTagList.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.group_string_config_empty));
            return;
        }
        PvListInfo pvListInfo = new PvListInfo();
        pvListInfo.setPvList(pvList);
        confirm(stringCap, intTagList, pvListInfo);
    }

    /**
     * Returns the configuration to the settings step.
     */
    protected void confirm(ArrayList<Integer> stringCap, ArrayList<Integer> intTagList, PvListInfo pvListInfo) {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("stringCap", stringCap);
        bundle.putIntegerArrayList("intTagList", intTagList);
        bundle.putSerializable("pvList", pvListInfo);
        Intent data = new Intent();
        data.putExtra("bundle", bundle);
        // Sent beside the bundle, not inside it.
        data.putExtra("esnList", esnList);
        setResult(RESULT_OK, data);
        finish();
    }
}
