/*
 * Opens one station's detail screen. It reads the station code, name and position from the "b"
 * bundle and titles the bar with the name, or with a generic caption when there is none. It then
 * hosts StationDetailFragment4 with the code and position, and a title-bar action opens that
 * station's device list.
 */
package com.huawei.solar.view.homepage.station;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.devicemanagement.DevManagementActivity;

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
        // Each bundle read allows for a missing bundle, which leaves the code null instead of
        // throwing.
        stationCode = bundle == null ? null : bundle.getString("stationCode");
        String title = bundle == null ? null : bundle.getString("title");
        tv_title.setText(TextUtils.isEmpty(title) ? getString(R.string.station_detail) : title);
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so adding it again would stack a second copy. The setters therefore run only on a new
        // fragment.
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
     * The way from this station to its device list, on the title bar's right.
     */
    private void initDeviceListEntry()
    {
        tv_right.setText(R.string.device_list_entry);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(StationDetailActivity.this, DevManagementActivity.class);
                intent.putExtra("stationCode", stationCode);
                // This passes whatever the title shows, so a station opened without a title passes
                // the generic caption as its name.
                intent.putExtra("stationName", tv_title.getText().toString());
                startActivity(intent);
            }
        });
    }
}
