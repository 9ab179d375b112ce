package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * A booster-station bay device (extras deviceName, devId, devTypeId, isMain, as
 * DevManagementActivity.getDeviceIntent gives them): its real-time page and its alarm page, one
 * shown at a time under two tabs. The alarm page is built the first time its tab is chosen. Touches
 * are shown to the real-time page, which hides or shows its back-to-top button by the swipe.
 */
public class BoosterStationDevActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private String devId;
    private String devTypeId;
    private BoosterStationRealTimeInformationFragment realTimeFragment;
    private BoosterStationAlarmInformationFragment alarmFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_station_dev;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        devTypeId = intent.getStringExtra("devTypeId");
        tv_title.setText(intent.getStringExtra("deviceName"));
        if (intent.getBooleanExtra("isMain", false)) {
            tv_left.setVisibility(View.GONE);
        }
        realTimeFragment = (BoosterStationRealTimeInformationFragment) getSupportFragmentManager().findFragmentByTag("realTime");
        alarmFragment = (BoosterStationAlarmInformationFragment) getSupportFragmentManager().findFragmentByTag("alarm");
        if (realTimeFragment == null) {
            realTimeFragment = BoosterStationRealTimeInformationFragment.newInstance(devId, devTypeId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_booster_container, realTimeFragment, "realTime").commit();
        }
        ((RadioGroup) findViewById(R.id.rg_booster_tab)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.rb_booster_alarm) {
            transaction.hide(realTimeFragment);
            if (alarmFragment == null) {
                alarmFragment = BoosterStationAlarmInformationFragment.newInstance(devId, devTypeId);
                transaction.add(R.id.fl_booster_container, alarmFragment, "alarm");
            } else {
                transaction.show(alarmFragment);
            }
        } else {
            if (alarmFragment != null) {
                transaction.hide(alarmFragment);
            }
            transaction.show(realTimeFragment);
        }
        transaction.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (realTimeFragment != null && realTimeFragment.isVisible()) {
            realTimeFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
