/*
 * Tool box screen with two rows. One opens BuildStationActivity and is shown only when the user's
 * rights include app_oneKeyPlant. The other starts a code scan in ZxingActivity. At setup, rights
 * come from LocalData as one string, which Utils.stringToList turns into a list.
 */
package com.huawei.solar.view.personal;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.huawei.solar.R;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.pnlogger.BuildStationActivity;
import com.huawei.solar.view.pnlogger.ZxingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具包界面
 */
public class ToolBoxActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlPinnetAccess;  //本地硬件接入，一键建站流程
    private RelativeLayout rlHuaweiSet;

    private List<String> rightsList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool_box;
    }

    @Override
    protected void initView() {

        tv_title.setText(getResources().getString(R.string.tool_box));
        rlPinnetAccess = (RelativeLayout) findViewById(R.id.rl_pinnet_dev_access);
        rlHuaweiSet = (RelativeLayout) findViewById(R.id.rl_huawei_dev_set);

        rlPinnetAccess.setOnClickListener(this);
        rlHuaweiSet.setOnClickListener(this);

        rightsList  = new ArrayList<String>();
        String strRights = LocalData.getInstance().getRightString();
        // The rights are read once in initView, so a later change to them takes effect only when
        // the screen is created again.
        rightsList = Utils.stringToList(strRights);
        // contains needs an exact, case-sensitive match on app_oneKeyPlant; any other entry leaves
        // the row hidden.
        if (rightsList.contains("app_oneKeyPlant")){
            rlPinnetAccess.setVisibility(View.VISIBLE);
        } else {
            rlPinnetAccess.setVisibility(View.GONE);
        }




    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_pinnet_dev_access:
                SysUtils.startActivity(this, BuildStationActivity.class);
                break;
            // IntentIntegrator starts ZxingActivity for a result, with rotation allowed and the
            // extra scanModule set to 3 for that activity to read.
            case R.id.rl_huawei_dev_set:
                // Scans (or takes the typed) SN of a new device to add it to a station.
                new IntentIntegrator(this)
                        .setOrientationLocked(false)
                        .setCaptureActivity(ZxingActivity.class)
                        .addExtra("scanModule", 3)
                        .initiateScan();
                break;
        }

    }
}
