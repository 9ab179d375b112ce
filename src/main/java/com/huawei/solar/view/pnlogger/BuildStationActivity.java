/*
 * Entry screen of the new-station flow. It shows how many scanned loggers are not yet connected
 * and links to scanning, the unconnected list, station creation without a logger and a guide.
 * onCreate asks the presenter for the unconnected count and the second-level device types, and
 * onResume refreshes the count; the presenter answers through showUnconnetedUnm and the
 * getSecondDev callbacks. Leaving depends on the "IsOnlyCreateStation" extra: when set, the screen
 * simply finishes; otherwise the user must confirm a return to ToolBoxActivity.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.presenter.pnlogger.BuildStationPresenter;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.personal.ToolBoxActivity;
import com.huawei.solar.view.stationmanagement.CreateStationWithOnlyCreateStationActivity;

/**
 * 配置新电站首页
 */

public class BuildStationActivity extends BaseActivity<BuildStationPresenter> implements IBuildStationView, View.OnClickListener {

    private TextView tvTitle;

    private TextView tvBuildStationNum;
    private RelativeLayout rlUnconnectNum;
    private TextView tvUnconnectNum;
    private ImageView ivUnconnectNum;

    private LinearLayout llGuide;

    private ImageView ivBuildStation;
    private LinearLayout llBuildStationNum;

    private ImageView ivSetting;

    private LinearLayout llBack;

    /**
     * Set from the intent in initView; it decides both the back arrow's visibility and what the
     * back key does.
     */
    private boolean isOnlyCreateStation = false;

    private String Tag = "BuildStationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and views are set up here, before the two presenter calls whose callbacks update
        // them.
        setContentView(R.layout.activity_pnlogger_buildstation);
        initView();
        // The count is also fetched in onResume, so on first start it is requested twice.
        presenter.doShowUnconnectNum();
        presenter.doGetSecondDeviceType();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_buildstation;
    }

    @Override
    protected void initView() {
        tvBuildStationNum = (TextView) findViewById(R.id.tv_buildstation_num);
        rlUnconnectNum = (RelativeLayout) findViewById(R.id.rl_unconnected_num);
        tvUnconnectNum = (TextView) findViewById(R.id.tv_unconnected_num);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("iCleanPower");
        ivBuildStation = (ImageView) findViewById(R.id.iv_buildstation);
        ivBuildStation.setOnClickListener(this);
        llBuildStationNum = (LinearLayout) findViewById(R.id.ll_buildstation_num);
        llBuildStationNum.setOnClickListener(this);
        llGuide = (LinearLayout) findViewById(R.id.ll_buildstation_guide);
        llGuide.setOnClickListener(this);
        ivUnconnectNum = (ImageView) findViewById(R.id.iv_unconnected_num);
        ivUnconnectNum.setOnClickListener(this);
        ivSetting = (ImageView) findViewById(R.id.iv_shucai_setting);
        // The settings icon is always hidden on this screen.
        ivSetting.setVisibility(View.GONE);
        llBack = (LinearLayout) findViewById(R.id.ll_back);

        isOnlyCreateStation = getIntent().getBooleanExtra("IsOnlyCreateStation", false);
        if (isOnlyCreateStation) {
            // When only creating a station, the on-screen back arrow is hidden, but the back key
            // still finishes.
            llBack.setVisibility(View.INVISIBLE);
        } else {
            llBack.setVisibility(View.VISIBLE);
        }
        llBack.setOnClickListener(this);
    }

    @Override
    public void buildStation() {
    }

    @Override
    public void unconnetedBuildStation() {
    }

    @Override
    protected void onResume() {
        // Refreshes the count on return, for example after a logger was connected on another
        // screen.
        presenter.doShowUnconnectNum();
        super.onResume();
    }

    @Override
    public void showUnconnetedUnm(int unConnectNum) {
        // A count of zero or less hides the badge; its text keeps the last positive value.
        if (unConnectNum <= 0) {
            rlUnconnectNum.setVisibility(View.INVISIBLE);
        } else {
            rlUnconnectNum.setVisibility(View.VISIBLE);
            tvUnconnectNum.setText(String.valueOf(unConnectNum));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = false;
        // The back key is handled here and never reaches super; other keys go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnlyCreateStation) {
                finish();
            } else {
                createToHomeDialog();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void getSecondDevFailed(int failCode) {
        // 603表示授权过期
        String msg;
        switch (failCode) {
            // Any other code falls back to the generic device-type failure message.
            case 603:
                msg = getString(R.string.liscese_out_time);
                break;
            default:
                msg = getString(R.string.get_dev_type_failed);
                break;
        }
        ToastUtil.showMessage(msg);
    }

    @Override
    public void getSecondDevSuccess() {

    }

    @Override
    protected BuildStationPresenter setPresenter() {
        // A new presenter per activity instance; the view callbacks above are the only way it
        // reports back.
        return new BuildStationPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_unconnected_num:
                // Opens the list of loggers that were scanned but not yet connected.
                SysUtils.startActivity(this, SelectPntActivity.class);
                break;
            case R.id.iv_buildstation:
                /**
                 * 配置新电站
                 */
                SysUtils.startActivity(this, ScanActivity.class);
                break;
            case R.id.ll_buildstation_num:
                // A station alone, without a logger; the wizard finishes back onto this screen.
                SysUtils.startActivity(this, CreateStationWithOnlyCreateStationActivity.class);
                break;
            case R.id.ll_buildstation_guide:
                /**
                 * 教程
                 */
                SysUtils.startActivity(this, GuideActivity.class);
                break;
            case R.id.ll_back:
                createToHomeDialog();
                break;
        }
    }

    private void createToHomeDialog() {
        // Only the positive button gets a listener, and it leaves the flow.
        String msg = getString(R.string.quit_pnt_open_station);
        String posBtnText = getResources().getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuildStationActivity.this, ToolBoxActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing toolbox instance and removes this
                // flow's activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        };
        String negaBtnText = getResources().getString(R.string.cancel);
        DialogUtil.showChooseDialog(this, null, msg, posBtnText, negaBtnText, posLis);
    }
}
