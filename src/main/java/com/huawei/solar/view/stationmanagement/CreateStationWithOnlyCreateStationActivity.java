/*
 * Runs a three-page wizard that collects station settings and then submits them through
 * CreateStationPresenter. Each page is a CreateBaseFragmnet held in fragmentList. Next asks the
 * current page to validate and write its values into the shared createStationArgs. On the last
 * page, Next hands those args to the presenter, and the answer arrives in createStationSuccess or
 * createStationFail. switchFragment is the one place that moves curPos, shows a single page and
 * repaints the step header, whose six layout steps are cut down to three visible ones.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.presenter.stationmanagement.CreateStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CreateStationWithOnlyCreateStationActivity extends BaseActivity<CreateStationPresenter> implements
    ICreateStationView, View.OnClickListener {

    /**
     * Index of the page being shown. Integer.MIN_VALUE means no page has been shown yet, and
     * preStep and nextStep do nothing until switchFragment(0) in initFragment replaces it.
     */
    private int curPos = Integer.MIN_VALUE;

    // 步骤标识
    private TextView tvStep1, tvStep2, tvStep3, tvStep4, tvStep5, tvStep6;

    // 描述信息
    private TextView tvStep1Desc, tvStep2Desc, tvStep3Desc, tvStep4Desc, tvStep5Desc, tvStep6Desc;

    // 分割线
    private View vStep1L, vStep1R, vStep2L, vStep2R, vStep3L, vStep3R, vStep4L, vStep4R, vStep5L, vStep5R, vStep6L, vStep6R;

    // 步骤
    private LinearLayout llyt1, llyt2, llyt3, llyt4, llyt5, llyt6;

    // 步骤和分割线
    private List<TextView> tvStepList;
    private List<View> vStepLList;
    private List<View> vStepRList;
    private List<TextView> tvStepDescList;

    private Button btnPre, btnCancel, btnNext;

    private FragmentManager fragmentManager;
    /**
     * Pages in wizard order, filled once in initFragment; the last index is the page whose Next
     * triggers creation instead of moving on.
     */
    private List<CreateBaseFragmnet> fragmentList;

    /**
     * Shared by all pages: each page's validateAndSetArgs writes its part into this one object,
     * and the whole object is sent on the last step.
     */
    private CreateStationArgs createStationArgs = new CreateStationArgs();

    // 等待loading框
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_station;
    }

    @Override
    protected void initView() {
        //初始化标题
        tv_left.setVisibility(View.GONE);
        tv_title.setText(R.string.create_station_title);


        llyt1 = (LinearLayout) findViewById(R.id.llyt1);
        vStep1L = findViewById(R.id.v_step1_l);
        tvStep1 = (TextView) findViewById(R.id.tv_step1);
        vStep1R = findViewById(R.id.v_step1_r);
        tvStep1Desc = (TextView) findViewById(R.id.tv_step1_describe);

        llyt2 = (LinearLayout) findViewById(R.id.llyt2);
        vStep2L = findViewById(R.id.v_step2_l);
        tvStep2 = (TextView) findViewById(R.id.tv_step2);
        vStep2R = findViewById(R.id.v_step2_r);
        tvStep2Desc = (TextView) findViewById(R.id.tv_step2_describe);

        llyt3 = (LinearLayout) findViewById(R.id.llyt3);
        vStep3L = findViewById(R.id.v_step3_l);
        tvStep3 = (TextView) findViewById(R.id.tv_step3);
        vStep3R = findViewById(R.id.v_step3_r);
        tvStep3Desc = (TextView) findViewById(R.id.tv_step3_describe);

        llyt4 = (LinearLayout) findViewById(R.id.llyt4);
        vStep4L = findViewById(R.id.v_step4_l);
        tvStep4 = (TextView) findViewById(R.id.tv_step4);
        vStep4R = findViewById(R.id.v_step4_r);
        tvStep4Desc = (TextView) findViewById(R.id.tv_step4_describe);

        llyt5 = (LinearLayout) findViewById(R.id.llyt5);
        vStep5L = findViewById(R.id.v_step5_l);
        tvStep5 = (TextView) findViewById(R.id.tv_step5);
        vStep5R = findViewById(R.id.v_step5_r);
        tvStep5Desc = (TextView) findViewById(R.id.tv_step5_describe);

        llyt6 = (LinearLayout) findViewById(R.id.llyt6);
        vStep6L = findViewById(R.id.v_step6_l);
        tvStep6 = (TextView) findViewById(R.id.tv_step6);
        vStep6R = findViewById(R.id.v_step6_r);
        tvStep6Desc = (TextView) findViewById(R.id.tv_step6_describe);


        //初始化步骤List
        vStepLList = new ArrayList<>();
        // Indexes 0, 1 and 2 of each of these lists map to layout steps 1, 4 and 5, which become
        // wizard pages 0, 1 and 2. switchFragment reads the lists with fragment indexes, so each
        // list must have as many entries as fragmentList.
        vStepLList.add(vStep1L);
        vStepLList.add(vStep4L);
        vStepLList.add(vStep5L);
        tvStepList = new ArrayList<>();
        tvStepList.add(tvStep1);
        tvStepList.add(tvStep4);
        tvStepList.add(tvStep5);
        vStepRList = new ArrayList<>();
        vStepRList.add(vStep1R);
        vStepRList.add(vStep4R);
        vStepRList.add(vStep5R);
        tvStepDescList = new ArrayList<>();
        tvStepDescList.add(tvStep1Desc);
        tvStepDescList.add(tvStep4Desc);
        tvStepDescList.add(tvStep5Desc);

        //初始化按钮
        btnPre = (Button) findViewById(R.id.btn_pre);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnPre.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Must come after the step lists are built, because initFragment numbers the steps and its
        // switchFragment(0) selects them.
        initFragment();
    }

    @Override
    protected CreateStationPresenter setPresenter() {
        return new CreateStationPresenter();
    }

    @Override
    public void preStep() {
        // On page 0 this asks for page -1, which switchFragment ignores because of its range
        // check.
        if (curPos != Integer.MIN_VALUE) {
            switchFragment(curPos - 1);
        }
    }

    @Override
    public void cancelStep() {
        DialogUtil.showChooseDialog(this, "", getString(R.string.cancel_save_str), getResources().getString(R.string.sure), getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void nextStep() {
        btnNext.requestFocus();
        if (curPos != Integer.MIN_VALUE) {
            CreateBaseFragmnet fragmnet = fragmentList.get(curPos);
            // A false result keeps the wizard on the current page; the page itself decides what to
            // check and what to copy into createStationArgs.
            if (fragmnet.validateAndSetArgs(createStationArgs)) {
                // With three pages this is index 2; the loading dialog shown here stays up until
                // createStationSuccess or createStationFail dismisses it.
                if (curPos == fragmentList.size() - 1) {//如果是最后一个页面
                    showLoading();
                    presenter.requestCreateStation(createStationArgs);
                } else {
                    switchFragment(curPos + 1);
                }
            }
        }
    }

    @Override
    public void getData(BaseEntity result) {

    }

    /**
     * 创建电站成功
     */
    @Override
    public void createStationSuccess() {
        // Closes the loading dialog opened in nextStep before the wizard is left.
        dismissLoading();
        ToastUtil.showMessage(getString(R.string.create_station_success));
        finish();
    }

    /**
     * 创建电站失败
     */
    @Override
    public void createStationFail(int errorCode) {
        dismissLoading();
        String errorInfo;
        // Codes 601, 602 and 604 carry their own meaning, each negative code maps to a fixed
        // string resource, and any other value falls to the default message. The user then sees
        // both an error dialog and a failure toast, and the wizard stays open on the last page for
        // another try.
        switch (errorCode) {
            case 601://电站名称重复
                errorInfo = getString(R.string.station_name_repeat);
                break;
            case 602://监控编码重复
                errorInfo = getString(R.string.upervisory_number_repea);
                break;
            case 604://电站网络类型不一致
                errorInfo = getString(R.string.grid_type_diff);
                break;
            case -7:
                errorInfo = getString(R.string.net_error);
                break;
            case -1:
                errorInfo = getString(R.string.dev_alone_bd_str);
                break;
            case -2:
                errorInfo = getString(R.string.dev_jieru_failed);
                break;
            case -3:
                errorInfo = getString(R.string.dev_number_yuexian);
                break;
            case -5:
                errorInfo = getString(R.string.capity_yuexian_str);
                break;
            case -4:
                errorInfo = getString(R.string.household_lisence_notice_str);
                break;
            case -6:
                errorInfo = getString(R.string.station_name_repeat_str);
                break;
            default:
                errorInfo = getString(R.string.weizhi_notice_str);
                break;
        }
        DialogUtil.showErrorMsg(this, errorInfo);
        ToastUtil.showMessage(getString(R.string.create_station_fail));
    }

    /**
     * 上传结束
     */
    @Override
    public void uploadResult(boolean isSuccess, String key) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 49374 with RESULT_OK is handled as a scan; IntentIntegrator then
        // parses the returned data.
        if (requestCode == 49374 && resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // Surrounding whitespace is dropped first, so a scan of only spaces counts as
                // empty and asks for manual input.
                String code = result.getContents().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(R.string.scan_null_please_input);
                } else {
                    // The code goes to the page at index 1 only when that page is a
                    // ConnectDeviceFragment; otherwise nothing receives it.
                    Fragment currentFragment = fragmentList.get(1);
                    if (currentFragment instanceof ConnectDeviceFragment) {
                        ((ConnectDeviceFragment) currentFragment).scanResult(code);
                    }
                }
            }
        }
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

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Labels the three visible steps 1, 2 and 3, whatever layout step each one sits in.
        for (int i = 0; i < tvStepList.size(); i++) {
            TextView tv = tvStepList.get(i);
            tv.setText(String.valueOf(i + 1));
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (fragmentList == null) {
            fragmentList = new ArrayList<CreateBaseFragmnet>();
        }
        fragmentList.add(new BaseInfoWithOnlyCreateStationFragment());

        // Layout steps 2 and 3 are hidden between the first and second pages, and step 6 after the
        // third, so the header matches the three pages added here.
        llyt2.setVisibility(View.GONE);
        llyt3.setVisibility(View.GONE);

        fragmentList.add(new PriceSettingFragment());
        fragmentList.add(new OtherInfoFragment());

        // The right connector of the last visible step is made invisible rather than gone, so it
        // still keeps its space in the header.
        vStep5R.setVisibility(View.INVISIBLE);
        llyt6.setVisibility(View.GONE);

        // All pages are registered with fragmentManager before the first switch, because
        // switchFragment only hides and shows them.
        CreateBaseFragmnet.addPages(fragmentManager, R.id.flyt_content, fragmentList);

        switchFragment(0);
    }

    /**
     * 切换fragment
     *
     * @param pos
     */
    private void switchFragment(int pos) {
        // Positions outside 0 to size-1 leave everything unchanged, including curPos, which is
        // what stops preStep below the first page and nextStep past the last.
        if (pos >= 0 && pos <= fragmentList.size() - 1) {
            for (Fragment fragment : fragmentList) {
                // Every page is hidden, each in its own transaction, before the chosen one is
                // shown, so one page is visible at a time.
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
            curPos = pos;
            fragmentManager.beginTransaction().show(fragmentList.get(pos)).commit();

            // Page 0 hides Previous; the last page shows it and relabels Next as Save; middle
            // pages show both buttons with the Next label.
            if (pos <= 0) {
                btnPre.setVisibility(View.GONE);
            } else {
                if (pos >= fragmentList.size() - 1) {
                    btnPre.setVisibility(View.VISIBLE);
                    btnNext.setText(R.string.save);
                } else {
                    btnPre.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                    btnNext.setText(R.string.next_step);
                }
            }
            // Steps before pos are fully selected, the current one has all parts selected except
            // its right connector, and later ones have none. For pos 1, index 0 is fully selected,
            // index 1 has its left line, number and text selected, and index 2 is cleared.
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i < pos) {
                    vStepLList.get(i).setSelected(true);
                    tvStepList.get(i).setSelected(true);
                    vStepRList.get(i).setSelected(true);
                    tvStepDescList.get(i).setSelected(true);
                } else if (i == pos) {
                    vStepLList.get(i).setSelected(true);
                    tvStepList.get(i).setSelected(true);
                    vStepRList.get(i).setSelected(false);
                    tvStepDescList.get(i).setSelected(true);
                } else {
                    vStepLList.get(i).setSelected(false);
                    tvStepList.get(i).setSelected(false);
                    vStepRList.get(i).setSelected(false);
                    tvStepDescList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 关闭loading
     */
    public void dismissLoading() {
        // Creates the dialog if none exists yet, so a dismiss that comes before any show still has
        // an object to call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }
}
