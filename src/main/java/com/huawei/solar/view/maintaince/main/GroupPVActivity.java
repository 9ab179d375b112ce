/*
 * Shows the details of one inverter from the online diagnosis. It reads the
 * EquipmentDispersionInfo extra, writes the station, device and formatted dispersion, and lists
 * one row per string; subclasses such as DCGroupPVActivity change only the title, through titleId.
 */
package com.huawei.solar.view.maintaince.main;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.EquipmentDispersionInfo;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组串详情: one inverter of the online diagnosis (extra "dispersionInfo"), its station, dispersion
 * ratio and the voltage and current of each of its strings.
 */
public class GroupPVActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pv;
    }

    @Override
    protected void initView() {
        // titleId is read here, so an override takes effect even when the extra is missing.
        tv_title.setText(getString(titleId()));
        EquipmentDispersionInfo info = (EquipmentDispersionInfo) getIntent().getSerializableExtra("dispersionInfo");
        // Without the extra, the screen keeps its layout's defaults and the list gets no adapter.
        if (info == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_group_station)).setText(info.getStationName());
        ((TextView) findViewById(R.id.tv_group_device)).setText(info.getDeviceName());
        String dispersion = info.getDispersion();
        // The dispersion arrives as text: "null" shows the exception label, "-1.0" shows the
        // not-analyzed label, and any other text gets a percent sign, so "12.5" shows as "12.5%".
        if ("null".equals(dispersion)) {
            dispersion = getString(R.string.exception);
        } else if ("-1.0".equals(dispersion)) {
            dispersion = getString(R.string.not_analyzed);
        } else {
            dispersion = dispersion + "%";
        }
        ((TextView) findViewById(R.id.tv_group_dispersion)).setText(dispersion);
        List<String> rows = new ArrayList<>();
        if (info.getPvs() != null) {
            for (int i = 0; i < info.getPvs().size(); i++) {
                // Each entry holds two readings split on "/": "650/8" becomes row 1 with "650" and
                // "8". Without a slash, the second reading is empty.
                String[] values = info.getPvs().get(i).split("/");
                rows.add(getString(R.string.pv_string_reading, i + 1, values[0], values.length > 1 ? values[1] : ""));
            }
        }
        ((ListView) findViewById(R.id.lv_group_pv)).setAdapter(new ArrayAdapter<>(this, R.layout.report_spinner_item, rows));
    }

    protected int titleId() {
        return R.string.group_pv_title;
    }
}
