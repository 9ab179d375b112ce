/*
 * Runs the step bar and the shared CreateStationArgs that each step fragment fills in. curPos
 * holds the step shown, and switchFragment is the only place that changes it. It starts at
 * Integer.MIN_VALUE, which makes preStep and nextStep do nothing until the first switch. nextStep
 * asks the current fragment to validate and write its part; between the device step and the string
 * step it passes the string devices on. On the last step it asks the presenter to create the
 * station, whose answer arrives in createStationSuccess or createStationFail. Scan results the
 * activity receives are forwarded to the device step.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.PvListInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.presenter.stationmanagement.CreateStationPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Station creation in five steps, one per step slot 1 to 5 of the layout: base information,
 * connected devices, string settings, price and other information. Each step checks its input
 * and writes it into the shared arguments; saving the last step creates the station and, once
 * done, returns RESULT_OK.
 */
public class CreateStationActivity extends BaseActivity<CreateStationPresenter> implements ICreateStationView,
        View.OnClickListener {

    /**
     * Indexes into fragmentList, which must keep the step order built in initView.
     */
    private static final int STEP_CONNECT_DEVICE = 1;
    private static final int STEP_GROUP_STRING = 2;

    private int curPos = Integer.MIN_VALUE;
    private List<View> vStepLList;
    private List<View> vStepRList;
    private List<TextView> tvStepList;
    private List<TextView> tvStepDescList;
    private Button btnPre;
    private Button btnNext;
    private FragmentManager fragmentManager;
    /**
     * Step order is the order of adding in initView; index 0 is the first step, and the last index
     * is the saving step.
     */
    private List<CreateBaseFragmnet> fragmentList = new ArrayList<>();
    private ConnectDeviceFragment connectDeviceFragment;
    private GroupStringSettingFragment groupStringSettingFragment;
    /**
     * One object collects the input of all steps; each step writes its part when leaving it
     * forward.
     */
    private CreateStationArgs createStationArgs = new CreateStationArgs();
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_station;
    }

    @Override
    protected CreateStationPresenter setPresenter() {
        return new CreateStationPresenter();
    }

    @Override
    protected void initView() {
        tv_left.setVisibility(View.GONE);
        tv_title.setText(R.string.create_station_title);
        vStepLList = Arrays.asList(findViewById(R.id.v_step1_l), findViewById(R.id.v_step2_l),
                findViewById(R.id.v_step3_l), findViewById(R.id.v_step4_l), findViewById(R.id.v_step5_l));
        vStepRList = Arrays.asList(findViewById(R.id.v_step1_r), findViewById(R.id.v_step2_r),
                findViewById(R.id.v_step3_r), findViewById(R.id.v_step4_r), findViewById(R.id.v_step5_r));
        tvStepList = Arrays.asList((TextView) findViewById(R.id.tv_step1), (TextView) findViewById(R.id.tv_step2),
                (TextView) findViewById(R.id.tv_step3), (TextView) findViewById(R.id.tv_step4),
                (TextView) findViewById(R.id.tv_step5));
        tvStepDescList = Arrays.asList((TextView) findViewById(R.id.tv_step1_describe),
                (TextView) findViewById(R.id.tv_step2_describe), (TextView) findViewById(R.id.tv_step3_describe),
                (TextView) findViewById(R.id.tv_step4_describe), (TextView) findViewById(R.id.tv_step5_describe));
        // The step circles are numbered 1 to 5 from their position.
        for (int i = 0; i < tvStepList.size(); i++) {
            tvStepList.get(i).setText(String.valueOf(i + 1));
        }
        // The last step has no following bar, and the sixth slot of the layout is hidden because
        // there are only five steps.
        findViewById(R.id.v_step5_r).setVisibility(View.INVISIBLE);
        findViewById(R.id.llyt6).setVisibility(View.GONE);
        btnPre = (Button) findViewById(R.id.btn_pre);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        connectDeviceFragment = new ConnectDeviceFragment();
        groupStringSettingFragment = new GroupStringSettingFragment();
        fragmentList.add(new BaseInfoWithOnlyCreateStationFragment());
        fragmentList.add(connectDeviceFragment);
        fragmentList.add(groupStringSettingFragment);
        fragmentList.add(new PriceSettingFragment());
        fragmentList.add(new OtherInfoFragment());
        // All five fragments are added at once and then only shown or hidden, so input kept in
        // their views survives moving between steps.
        CreateBaseFragmnet.addPages(fragmentManager, R.id.flyt_content, fragmentList);
        connectDeviceFragment = (ConnectDeviceFragment) fragmentList.get(1);
        groupStringSettingFragment = (GroupStringSettingFragment) fragmentList.get(2);
        // Sets curPos for the first time, which enables the other navigation calls.
        switchFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.btn_cancel:
                cancelStep();
                break;
            case R.id.btn_pre:
                preStep();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button instead of closing at once.
        cancelStep();
    }

    @Override
    public void preStep() {
        if (curPos != Integer.MIN_VALUE) {
            // On the first step this asks for -1, which switchFragment ignores.
            switchFragment(curPos - 1);
        }
    }

    @Override
    public void cancelStep() {
        // The activity closes only when the confirm choice is picked; the other choice leaves
        // everything as it was.
        DialogUtil.showChooseDialog(this, "", getString(R.string.cancel_save_str), getString(R.string.sure),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Leaving the device step hands its inverters and combiner boxes to the string step, which
     * gives them default capacities from the planned capacity.
     */
    @Override
    public void nextStep() {
        // A step that fails its check shows its own message and keeps the user on that step.
        if (curPos == Integer.MIN_VALUE || !fragmentList.get(curPos).validateAndSetArgs(createStationArgs)) {
            return;
        }
        // On the last step there is no further page; the collected arguments are sent instead, and
        // the loading dialog stays until the presenter answers.
        if (curPos == fragmentList.size() - 1) {
            showLoading();
            presenter.requestCreateStation(createStationArgs);
            return;
        }
        if (curPos == STEP_CONNECT_DEVICE) {
            List<SubDev> stringDevices = new ArrayList<>();
            int inverterCount = 0;
            for (SubDev dev : connectDeviceFragment.getDevList()) {
                Integer type = dev.getDevTypeId();
                // equals is called on the constant, so a device with no type id matches nothing
                // and is skipped.
                if (DevTypeConstant.INVERTER_DEV_TYPE.equals(type) || DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(type)) {
                    // Only the two inverter types are counted; for example, 2 inverters, 1
                    // DCJS_DEV_TYPE device and a meter give 3 string devices and a count of 2.
                    inverterCount++;
                    stringDevices.add(dev);
                } else if (DevTypeConstant.DCJS_DEV_TYPE.equals(type)) {
                    stringDevices.add(dev);
                }
            }
            // Stored on the station so the string step can read it; this assumes the base
            // information step has already set the station.
            getStationBean().setHouseholdInverterCount(inverterCount);
            groupStringSettingFragment.setDevList(stringDevices);
            // Runs after setDevList so the defaults apply to the new list.
            groupStringSettingFragment.setAllDeviceDefaultCapacity();
        }
        switchFragment(curPos + 1);
    }

    private void switchFragment(int pos) {
        // Out-of-range positions, such as -1 from preStep or one past the end, leave the current
        // step as it is.
        if (pos < 0 || pos > fragmentList.size() - 1) {
            return;
        }
        for (CreateBaseFragmnet fragment : fragmentList) {
            // Every step is hidden before the chosen one is shown, so only one step is ever
            // visible.
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
        curPos = pos;
        fragmentManager.beginTransaction().show(fragmentList.get(pos)).commit();
        btnPre.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        // The last step's button reads save, which is where nextStep creates the station.
        btnNext.setText(pos == fragmentList.size() - 1 ? R.string.save : R.string.next_step);
        for (int i = 0; i < fragmentList.size(); i++) {
            // Steps up to and including the current one are lit, and a step's right bar only once
            // it is passed; for example, at pos 2, steps 1 to 3 are lit and the right bars of
            // steps 1 and 2.
            vStepLList.get(i).setSelected(i <= pos);
            tvStepList.get(i).setSelected(i <= pos);
            vStepRList.get(i).setSelected(i < pos);
            tvStepDescList.get(i).setSelected(i <= pos);
        }
    }

    /**
     * The station the base information step filled in; the string step reads its capacity and
     * inverter count.
     */
    public CreateStationArgs.StationBean getStationBean() {
        return createStationArgs.getStation();
    }

    public void setCasPvListInfo(PvListInfo pvListInfo) {
        // The key starts with the user id, so each user's stored list is kept apart; the three
        // setters differ only in the store and key suffix.
        LocalData.getInstance().setCasInvBean(LocalData.getInstance().getUserId() + "pvCasListInfo", pvListInfo);
    }

    public void setDcPvListInfo(PvListInfo pvListInfo) {
        LocalData.getInstance().setDcInvBean(LocalData.getInstance().getUserId() + "pvDcListInfo", pvListInfo);
    }

    public void setHousPvListInfo(PvListInfo pvListInfo) {
        LocalData.getInstance().setHouseInvBean(LocalData.getInstance().getUserId() + "pvHousListInfo", pvListInfo);
    }

    @Override
    public void getData(BaseEntity result) {
    }

    @Override
    public void createStationSuccess() {
        // The loading dialog from nextStep is closed on both outcomes.
        dismissLoading();
        ToastUtil.showMessage(getString(R.string.create_station_success));
        // RESULT_OK tells the starting screen a station was created.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createStationFail(int errorCode) {
        dismissLoading();
        String errorInfo;
        // Each code the app knows picks its own message; any other code falls back to a general
        // one.
        switch (errorCode) {
            case 601:
                errorInfo = getString(R.string.station_name_repeat);
                break;
            case 602:
                errorInfo = getString(R.string.upervisory_number_repea);
                break;
            case 604:
                errorInfo = getString(R.string.grid_type_diff);
                break;
            case CreateStationPresenter.NET_ERROR:
                errorInfo = getString(R.string.net_error);
                break;
            case -1:
                errorInfo = getString(R.string.dev_alone_bd_str);
                break;
            case -2:
                errorInfo = getString(R.string.dev_jieru_failed);
                break;
            default:
                errorInfo = getString(R.string.weizhi_notice_str);
                break;
        }
        // The specific reason appears in a dialog, while the toast gives the general failure.
        DialogUtil.showErrorMsg(this, errorInfo);
        ToastUtil.showMessage(getString(R.string.create_station_fail));
    }

    @Override
    public void uploadResult(boolean isSuccess, String key) {
    }

    /**
     * A scanned code goes to the device step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other requests are ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                String code = result.getContents().trim();
                if (TextUtils.isEmpty(code)) {
                    // A scan that read only spaces asks the user to type the ESN instead.
                    ToastUtil.showMessage(R.string.scan_null_please_input);
                } else {
                    connectDeviceFragment.scanResult(code);
                }
            }
        }
    }

    private void showLoading() {
        // Created once on first use and reused afterward.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Safe to call before any loading was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
