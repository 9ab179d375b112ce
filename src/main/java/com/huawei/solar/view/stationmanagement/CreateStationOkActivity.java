package com.huawei.solar.view.stationmanagement;

import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * The end of connecting devices to a new station: says the station is ready; the button closes it.
 */
public class CreateStationOkActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_station_ok;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.create_station_title);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
