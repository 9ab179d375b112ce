/*
 * Shows a station's details taken from the launching Intent: name, address, a type code mapped to
 * a string resource, and power and profit rounded to three places. The profit label gets a
 * currency sign chosen from the locally stored currency code. The activity registers with the
 * application when created and unregisters when destroyed, and its resources are forced back to a
 * default configuration.
 */
package com.huawei.solar.view.report;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;

public class ReportDetailActivity extends Activity {
    TextView stationName;

    TextView stationAddr;

    TextView stationType;

    TextView stationPower;

    TextView stationProfit;

    TextView earingsUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        MyApplication.getApplication().addActivity(this);
        stationName = (TextView) findViewById(R.id.tv_station_name);
        stationAddr = (TextView) findViewById(R.id.tv_station_addr);
        stationType = (TextView) findViewById(R.id.tv_station_type);
        stationPower = (TextView) findViewById(R.id.tv_station_power);
        stationProfit = (TextView) findViewById(R.id.tv_station_profit);
        earingsUnit = (TextView) findViewById(R.id.earnings_unit);
        String crrucy = LocalData.getInstance().getCrrucy();
        // Currency code "2" appends $, "3" appends ￥, "4" appends € and "5" appends ￡; any other
        // value, including null, also falls back to ￥.
        if ("2".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit) + "($)");
        } else if ("3".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit) + "(￥)");
        } else if ("4".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit) + "(€)");
        } else if ("5".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit) + "(￡)");
        }
        else {
            earingsUnit.setText(getString(R.string.profit) + "(￥)");
        }

        if (getIntent() != null) {
            Intent intent = getIntent();
            stationName.setText(intent.getStringExtra("stationName"));
            stationAddr.setText(intent.getStringExtra("stationAddr"));
            String type = intent.getStringExtra("stationType");
            // A code other than "0", "1" or "2" leaves the type text as set in the layout.
            if (type.equals("0")) {
                stationType.setText(R.string.grid2);
            } else if (type.equals("1")) {
                stationType.setText(R.string.construction);
            } else if (type.equals("2")) {
                stationType.setText(R.string.construction_in);
            }
            // A missing extra defaults to 0.0, so the field then shows Utils.round's result for
            // zero.
            stationPower.setText(String.valueOf(Utils.round(intent.getDoubleExtra("stationPower", 0.0d),3)));
            stationProfit.setText(String.valueOf(Utils.round(intent.getDoubleExtra("stationProfit", 0.0d),3)));
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call overwrites the resource configuration with default values, so settings such
        // as font scale are reset before any resource is read.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getApplication().removeActivity(this);
    }
}
