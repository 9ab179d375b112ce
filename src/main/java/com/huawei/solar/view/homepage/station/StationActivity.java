package com.huawei.solar.view.homepage.station;

import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.update.UpdateManager;

/**
 * The home tab of MainActivity. It offers a newer app version once the update check has found one.
 */
public class StationActivity extends BaseActivity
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
        UpdateManager.getInstance().showDialog(this);
    }
}
