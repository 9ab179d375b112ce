package com.huawei.solar.view.homepage.station;

import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.update.UpdateManager;

/**
 * The home tab of MainActivity: the way into the station map (and from there the station list and
 * each station's detail) above the home KPIs of StationFragmentItem6. It offers a newer app version
 * once the update check has found one.
 */
public class StationActivity extends BaseActivity implements View.OnClickListener
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_station;
    }

    @Override
    protected void initView()
    {
        tv_left.setVisibility(View.GONE);
        tv_title.setText(R.string.app_name);
        findViewById(R.id.ll_station_map).setOnClickListener(this);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_station_kpi) == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_station_kpi, StationFragmentItem6.newInstance())
                    .commit();
        }
        UpdateManager.getInstance().showDialog(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_station_map)
        {
            SysUtils.startActivity(this, StationMapActivity.class);
        }
    }
}
