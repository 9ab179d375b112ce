package com.huawei.solar.view;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.service.PushService;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.homepage.station.StationActivity;
import com.huawei.solar.view.maintaince.monitor.MonitorActivityNew;
import com.huawei.solar.view.personal.MyInfoActivity;
import com.huawei.solar.view.report.AllReportListActivity;

/**
 * The home after login: a tab host whose bottom bar switches between the app's main screens.
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener
{
    /**
     * Set when a device-alarm push is opened; the monitoring tab reads it, shows the device alarms
     * and clears it.
     */
    public static boolean haveDevAlarm;

    private TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyApplication.getApplication().addActivity(this);
        setContentView(R.layout.activity_main);
        tabHost = getTabHost();
        RadioGroup bottomBar = (RadioGroup) findViewById(R.id.rg_main_tab);
        addTab(R.id.rb_home, StationActivity.class);
        addTab(R.id.rb_monitor, MonitorActivityNew.class);
        addTab(R.id.rb_report, AllReportListActivity.class);
        addTab(R.id.rb_my, MyInfoActivity.class);
        bottomBar.setOnCheckedChangeListener(this);
        // push messages for the logged-in user until logout (MyApplication.stopServices); demo has no server
        if (!"demo".equals(LocalData.getInstance().getUserMode()))
        {
            startService(new Intent(this, PushService.class));
        }
    }

    private void addTab(int radioId, Class<?> screen)
    {
        // the bottom RadioGroup is what the user sees; the tab widget stays hidden, so its indicator is an empty view
        tabHost.addTab(tabHost.newTabSpec(String.valueOf(radioId)).setIndicator(new View(this))
                .setContent(new Intent(this, screen)));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        tabHost.setCurrentTabByTag(String.valueOf(checkedId));
        // the monitoring tab loads its counts (station states, alarms, diagnosis, O&M) each time it is chosen
        if (checkedId == R.id.rb_monitor)
        {
            ((MonitorActivityNew) getLocalActivityManager().getCurrentActivity()).requestData();
        }
    }

    @Override
    protected void onDestroy()
    {
        MyApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }
}
