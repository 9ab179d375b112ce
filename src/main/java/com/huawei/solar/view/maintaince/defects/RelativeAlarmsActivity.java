/*
 * Screen for alarms related to a defect; it reads the defect id from the "dfId" extra after the
 * base activity setup and does no view setup of its own.
 */
package com.huawei.solar.view.maintaince.defects;

import android.os.Bundle;

import com.huawei.solar.view.BaseActivity;

/**
 *
 * 此页面是缺陷相关告警页面
 *
 */
public class RelativeAlarmsActivity extends BaseActivity {

    private String dfId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dfId = getIntent().getStringExtra("dfId");
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
