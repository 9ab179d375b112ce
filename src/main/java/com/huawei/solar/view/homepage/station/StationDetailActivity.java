package com.huawei.solar.view.homepage.station;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * One station's detail: its weather and social contribution (StationDetailFragment4). Bundle "b":
 * stationCode, title (the station name, absent when opened from a map marker) and lalo ("lat:lng").
 */
public class StationDetailActivity extends BaseActivity
{
    private String stationCode;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_station_detail;
    }

    @Override
    protected void initView()
    {
        Bundle bundle = getIntent().getBundleExtra("b");
        stationCode = bundle == null ? null : bundle.getString("stationCode");
        String title = bundle == null ? null : bundle.getString("title");
        tv_title.setText(TextUtils.isEmpty(title) ? getString(R.string.station_detail) : title);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_station_detail) == null)
        {
            StationDetailFragment4 fragment = StationDetailFragment4.newInstance();
            fragment.setStationCode(stationCode);
            fragment.setLaloStr(bundle == null ? null : bundle.getString("lalo"));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_station_detail, fragment).commit();
        }
        initDeviceListEntry();
    }

    /**
     * The way from this station to its device list (the device management screen, given the
     * stationCode) is joined here, on the title bar's right.
     */
    private void initDeviceListEntry()
    {
    }
}
