/*
 * Hosts the station-editing screen: six tab fragments share one container, and radio buttons
 * switch between them with hide and show. The station passed in the intent seeds whichever tab is
 * selected. The Edit button puts the current tab into edit mode and locks the tab buttons. Save
 * has that tab validate into the shared createStationArgs, asks for confirmation, then calls the
 * tab's updateInfo. Cancel re-seeds the tab from the original station. The visibility of the
 * bottom button bar is the edit-mode flag, and ensureExit reads it. The presenter's grid-price
 * reply reaches the price tab through getData, and scan results reach the connect-device tab
 * through onActivityResult or onNewIntent.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.GridPrice;
import com.huawei.solar.bean.stationmagagement.GridPriceInfo;
import com.huawei.solar.presenter.stationmanagement.CreateStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.stationmanagement.CreateBaseFragmnet;
import com.huawei.solar.view.stationmanagement.ICreateStationView;

import java.util.HashMap;

/**
 * 编辑电站页面activity
 */
public class ChangeStationInfoActivity extends BaseActivity implements View.OnClickListener,
        RadioButton.OnCheckedChangeListener, ICreateStationView {

    /**
     * Index of the shown tab, used by every switch in onClick: 1 base info, 2 connect device, 3
     * group string, 4 price, 5 other info, 6 camera. It starts at 1 to match the default tab. In
     * one-key mode the group-string tab is shown while this stays 1 until radioButton3 is checked,
     * as doOnekey does.
     */
    private int selectPosition = 1;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private RadioButton radioButton6;
    private FragmentManager fragmentManager;
    private CreateBaseFragmnet baseInfoFragment;
    private CreateBaseFragmnet connectDeviceFragment;
    private CreateBaseFragmnet groupStringSettingFragment;
    private CreateBaseFragmnet priceSettingFragment;
    private CreateBaseFragmnet otherInfoFragment;
    private CreateBaseFragmnet cameraInfoFragment;
    private Button btnCancel;
    private Button btnSave;
    private String stationId;
    private LinearLayout btnLinearLayout;
    //传入的电站对象，取消编辑时用此对象恢复编辑前数据
    public ChangeStationInfo changeStationInfo;
    /**
     * Copied from changeStationInfo in onCreate; when it is "3" the Edit button is hidden on tabs
     * 2, 3, 4 and 6, while tabs 1 and 5 stay editable.
     */
    public String dataFrom;//数据来源，为"3"时部分页签不可编辑
    private CreateStationPresenter createStationPresenter;
    /**
     * One args object for the whole screen; each tab's validateAndSetArgs writes into it, and it
     * is never replaced here, so values written by an earlier save stay in it.
     */
    private CreateStationArgs createStationArgs = new CreateStationArgs();
    /**
     * Read from the intent; when true the base-info tab is not seeded in onCreate and the
     * group-string tab is shown first.
     */
    public boolean isOneKey = false;//是否一键编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            stationId = intent.getStringExtra("id");
            // The station extra must be present, because its data source is read on the next line
            // without a null check.
            changeStationInfo = (ChangeStationInfo) intent.getSerializableExtra("changeStationInfo");
            dataFrom = changeStationInfo.getDataFrom();
            isOneKey = intent.getBooleanExtra("isOneKey", false);
        }

        // Must run before the cast below, since it is what assigns baseInfoFragment.
        initFragment();
        // Only the shown base-info tab is seeded up front; the other tabs receive the station when
        // their radio button is checked.
        if (!isOneKey && baseInfoFragment != null) {
            ((BaseInfoFragment) baseInfoFragment).setChangeStationInfo(changeStationInfo);
        }
        // The presenter must be created and bound before requestSysPreice, which calls it; its
        // reply comes back through getData.
        createStationPresenter = new CreateStationPresenter();
        createStationPresenter.setView(this);
        requestSysPreice();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty "SN" extra is a scanned serial number delivered by a new intent; it goes to
        // the connect-device tab the same way as a scan result in onActivityResult.
        String isfromscan = intent.getStringExtra("SN");
        if (!TextUtils.isEmpty(isfromscan)) {
            ConnectDeviceFragment fag = (ConnectDeviceFragment) connectDeviceFragment;
            fag.scanResult(isfromscan);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_station_info;
    }

    @Override
    protected void initView() {
        // The left title button goes through the exit check, and the right one is the Edit button
        // that enters edit mode.
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.change_station_str);//编辑电站信息
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.modification);
        tv_right.setOnClickListener(this);
        radioButton1 = (RadioButton) findViewById(R.id.rb_1);
        radioButton2 = (RadioButton) findViewById(R.id.rb_2);
        radioButton3 = (RadioButton) findViewById(R.id.rb_3);
        radioButton4 = (RadioButton) findViewById(R.id.rb_4);
        radioButton5 = (RadioButton) findViewById(R.id.rb_5);
        radioButton6 = (RadioButton) findViewById(R.id.rb_6);

        radioButton1.setOnCheckedChangeListener(this);
        radioButton2.setOnCheckedChangeListener(this);
        radioButton3.setOnCheckedChangeListener(this);
        radioButton4.setOnCheckedChangeListener(this);
        radioButton5.setOnCheckedChangeListener(this);
        radioButton6.setOnCheckedChangeListener(this);

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSave = (Button) findViewById(R.id.btn_save);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        btnLinearLayout = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        // A hidden bottom bar means view mode; ensureExit and the save, cancel and edit handlers
        // all rely on this visibility as the mode flag.
        btnLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Takes the tab that was restored under the tag when the screen is recreated, else adds the fresh one under it.
     */
    private CreateBaseFragmnet addTab(CreateBaseFragmnet fresh, String tag) {
        // The tag is the lookup key, so each tab needs its own tag; when an instance is restored
        // the fresh one is dropped, so state must be pushed to the returned fragment.
        CreateBaseFragmnet restored = (CreateBaseFragmnet) fragmentManager.findFragmentByTag(tag);
        if (restored != null) {
            return restored;
        }
        // commit() only schedules the transaction, so the fragment is added later, not before this
        // method returns.
        fragmentManager.beginTransaction().add(R.id.fl_container, fresh, tag).commit();
        return fresh;
    }

    private void initFragment() {
        // Obtained once and reused by addTab, hideAllFragment and showFragment.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        baseInfoFragment = addTab(new BaseInfoFragment(), "baseInfo");
        connectDeviceFragment = addTab(new ConnectDeviceFragment(), "connectDevice");
        groupStringSettingFragment = addTab(new GroupStringSettingFragment(), "groupStringSetting");
        priceSettingFragment = addTab(new PriceSettingFragment(), "priceSetting");
        otherInfoFragment = addTab(new OtherInfoFragment(), "otherInfo");
        cameraInfoFragment = addTab(new CameraInfoFragment(), "cameraInfo");
        // All six tabs stay added and are switched only by hide and show, so each keeps its own
        // state and views while hidden.
        hideAllFragment();
        if (isOneKey) {
            showFragment(groupStringSettingFragment);
        } else {
            showFragment(baseInfoFragment);
        }
    }

    /**
     * Asks the presenter for the grid price of the station's second domain, with "system" as the
     * station id; getData passes the reply to the price tab as its default.
     */
    public void requestSysPreice() {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("secondDomain", changeStationInfo.getSecDomainId() + "");
        queryMap.put("stationId", "system");
        createStationPresenter.requestGridPreice(queryMap);
    }


    /**
     * Each tab is hidden in its own transaction; the null check skips everything if initFragment
     * has not yet set the manager.
     */
    private void hideAllFragment() {
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().hide(baseInfoFragment).commit();
            fragmentManager.beginTransaction().hide(connectDeviceFragment).commit();
            fragmentManager.beginTransaction().hide(groupStringSettingFragment).commit();
            fragmentManager.beginTransaction().hide(priceSettingFragment).commit();
            fragmentManager.beginTransaction().hide(otherInfoFragment).commit();
            fragmentManager.beginTransaction().hide(cameraInfoFragment).commit();
        }
    }

    private void showFragment(CreateBaseFragmnet fragment) {
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves edit mode and re-seeds the current tab from the station passed in, which
            // discards unsaved edits; only the price tab also has editing switched off explicitly
            // here.
            case R.id.btn_cancel://取消
                changeRadioButtonCanClick(true);
                tv_right.setVisibility(View.VISIBLE);
                btnLinearLayout.setVisibility(View.GONE);
                if (selectPosition == 1) {
                    ((BaseInfoFragment) baseInfoFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 6) {
                    ((CameraInfoFragment) cameraInfoFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 5) {
                    ((OtherInfoFragment) otherInfoFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 2) {
                    ((ConnectDeviceFragment) connectDeviceFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 3) {
                    ((GroupStringSettingFragment) groupStringSettingFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 4) {
                    ((PriceSettingFragment) priceSettingFragment).setChangeStationInfo(changeStationInfo);
                    ((PriceSettingFragment) priceSettingFragment).canEdt(false);
                }
                break;
            case R.id.btn_save://保存
                // The current tab validates its fields and writes them into createStationArgs; a
                // false result returns early, so the screen stays in edit mode.
                if (selectPosition == 1) {
                    if (!baseInfoFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 6) {
                    if (!cameraInfoFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 5) {
                    // Tab 5 checks the location first: if it is not correct, a dialog asks whether
                    // to go on, and confirming runs ensureNextStep, which does the validation and
                    // the save prompt itself.
                    if (!((OtherInfoFragment) otherInfoFragment).judgeLocationIsCorrect()) {
                        DialogUtil.showChooseDialog(this, "", getString(R.string.location_no_fill_in_toast),
                                getResources().getString(R.string.sure), getResources().getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureNextStep();
                                    }
                                });
                        return;
                    } else {
                        if (!otherInfoFragment.validateAndSetArgs(createStationArgs)) {
                            return;
                        }
                    }
                } else if (selectPosition == 2) {
                    if (!connectDeviceFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 3) {
                    if (!groupStringSettingFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 4) {
                    if (!priceSettingFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                }
                // Reached only after validation passes; confirming leaves edit mode first, then
                // has the tab apply its changes and lock its fields, while declining keeps edit
                // mode.
                DialogUtil.showChooseDialog(this, "", getString(R.string.sure_to_save),
                        getResources().getString(R.string.sure), getResources().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeRadioButtonCanClick(true);
                                tv_right.setVisibility(View.VISIBLE);
                                btnLinearLayout.setVisibility(View.GONE);
                                if (selectPosition == 1) {
                                    if (baseInfoFragment != null) {
                                        ((BaseInfoFragment) baseInfoFragment).updateInfo();
                                        ((BaseInfoFragment) baseInfoFragment).changeCanEdt(false);
                                    }
                                } else if (selectPosition == 6) {
                                    if (cameraInfoFragment != null) {
                                        ((CameraInfoFragment) cameraInfoFragment).updateInfo();
                                        ((CameraInfoFragment) cameraInfoFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 5) {
                                    if (otherInfoFragment != null) {
                                        ((OtherInfoFragment) otherInfoFragment).updateInfo();
                                        ((OtherInfoFragment) otherInfoFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 2) {
                                    if (connectDeviceFragment != null) {
                                        ((ConnectDeviceFragment) connectDeviceFragment).updateInfo();
                                        ((ConnectDeviceFragment) connectDeviceFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 3) {
                                    if (groupStringSettingFragment != null) {
                                        ((GroupStringSettingFragment) groupStringSettingFragment).updateInfo();
                                        ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 4) {
                                    if (priceSettingFragment != null) {
                                        ((PriceSettingFragment) priceSettingFragment).
                                                updateInfo();
                                        ((PriceSettingFragment) priceSettingFragment).
                                                canEdt(false);
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_left:
                ensureExit();
                break;
            case R.id.tv_right://编辑
                // Locks the tab buttons so that only the current tab can be edited until Save or
                // Cancel ends edit mode.
                changeRadioButtonCanClick(false);
                tv_right.setVisibility(View.GONE);
                btnLinearLayout.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                if (selectPosition == 1) {
                    ((BaseInfoFragment) baseInfoFragment).changeCanEdt(true);
                } else if (selectPosition == 6) {
                    ((CameraInfoFragment) cameraInfoFragment).canEdt(true);
                } else if (selectPosition == 5) {
                    ((OtherInfoFragment) otherInfoFragment).canEdt(true);
                } else if (selectPosition == 2) {
                    ((ConnectDeviceFragment) connectDeviceFragment).canEdt(true);
                } else if (selectPosition == 3) {
                    ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(true);
                    // On the group-string tab only Cancel is offered; this edit mode is also ended
                    // by onActivityResult with result code 200.
                    btnSave.setVisibility(View.GONE);
                } else if (selectPosition == 4) {
                    ((PriceSettingFragment) priceSettingFragment).canEdt(true);
                }
                break;
        }
    }

    public void ensureNextStep() {
        // Mirrors the tab-5 branch of Save once the location warning has been accepted; if
        // validation fails nothing happens and edit mode stays on.
        if (otherInfoFragment.validateAndSetArgs(createStationArgs)) {
            DialogUtil.showChooseDialog(this, "", getString(R.string.sure_to_save),
                    getResources().getString(R.string.sure), getResources().getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeRadioButtonCanClick(true);
                            tv_right.setVisibility(View.VISIBLE);
                            btnLinearLayout.setVisibility(View.GONE);
                            if (otherInfoFragment != null) {
                                ((OtherInfoFragment) otherInfoFragment).updateInfo();
                                ((OtherInfoFragment) otherInfoFragment).canEdt(false);
                            }
                        }
                    });

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the newly checked and the unchecked button call this, so each case acts only when
        // isChecked is true. The selected tab is re-seeded from the original station each time it
        // is shown.
        switch (buttonView.getId()) {
            case R.id.rb_1:
                if (isChecked) {
                    selectPosition = 1;
                    hideAllFragment();
                    showFragment(baseInfoFragment);
                    if (baseInfoFragment != null) {
                        ((BaseInfoFragment) baseInfoFragment).setChangeStationInfo(changeStationInfo);
                    }
                    tv_right.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_2:
                if (isChecked) {
                    selectPosition = 2;
                    hideAllFragment();
                    showFragment(connectDeviceFragment);
                    if (connectDeviceFragment != null) {
                        ((ConnectDeviceFragment) connectDeviceFragment).setChangeStationInfo(changeStationInfo);
                    }
                    // Tabs 2, 3, 4 and 6 lose the Edit button when the data source is "3".
                    if ("3".equals(dataFrom)) {
                        tv_right.setVisibility(View.GONE);
                    } else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_3:
                if (isChecked) {
                    selectPosition = 3;
                    hideAllFragment();
                    showFragment(groupStringSettingFragment);
                    if (groupStringSettingFragment != null) {
                        ((GroupStringSettingFragment) groupStringSettingFragment).setChangeStationInfo
                                (changeStationInfo);
                    }
                    if ("3".equals(dataFrom)) {
                        tv_right.setVisibility(View.GONE);
                    } else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_4:
                if (isChecked) {
                    selectPosition = 4;
                    hideAllFragment();
                    showFragment(priceSettingFragment);
                    if (priceSettingFragment != null) {
                        ((PriceSettingFragment) priceSettingFragment).setChangeStationInfo(changeStationInfo);
                    }
                    if ("3".equals(dataFrom)) {
                        tv_right.setVisibility(View.GONE);
                    } else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_5:
                if (isChecked) {
                    selectPosition = 5;
                    hideAllFragment();
                    showFragment(otherInfoFragment);
                    if (otherInfoFragment != null) {
                        ((OtherInfoFragment) otherInfoFragment).setChangeStationInfo(changeStationInfo);
                    }
                    tv_right.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_6:
                if (isChecked) {
                    selectPosition = 6;
                    hideAllFragment();
                    showFragment(cameraInfoFragment);
                    if (cameraInfoFragment != null) {
                        ((CameraInfoFragment) cameraInfoFragment).setChangeStationInfo(changeStationInfo);
                    }
                    if ("3".equals(dataFrom)) {
                        tv_right.setVisibility(View.GONE);
                    } else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Enables or disables all six tab buttons together; false is used while a tab is being edited.
     */
    private void changeRadioButtonCanClick(boolean canCilck) {
        radioButton1.setEnabled(canCilck);
        radioButton2.setEnabled(canCilck);
        radioButton3.setEnabled(canCilck);
        radioButton4.setEnabled(canCilck);
        radioButton5.setEnabled(canCilck);
        radioButton6.setEnabled(canCilck);
    }

    /**
     * Success returns to view mode. Failure keeps edit mode: for false, the tabs stay disabled,
     * Edit stays hidden and the bottom bar stays visible.
     */
    public void saveConnectDevice(boolean isSuccess) {
        changeRadioButtonCanClick(isSuccess);
        tv_right.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        btnLinearLayout.setVisibility(!isSuccess ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks only the result code, so a 200 from any request ends group-string
        // editing and shows the success message.
        if (resultCode == 200) {
            changeRadioButtonCanClick(true);
            tv_right.setVisibility(View.VISIBLE);
            btnLinearLayout.setVisibility(View.GONE);
            ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(false);
            DialogUtil.showErrorMsg(this, getResources().getString(
                    R.string.save_success));
        } else if (requestCode == 49374) {
            if (resultCode == RESULT_OK) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    String isfromscan = result.getContents().trim();
                    if (TextUtils.isEmpty(isfromscan)) {
                        ToastUtil.showMessage(R.string.scan_null_please_input);
                    } else {
                        // Contents starting with "SSID" are reduced with Utils.getSomeString using
                        // "-" and " ".
                        if (isfromscan.startsWith("SSID")) {
                            isfromscan = Utils.getSomeString(isfromscan, "-", " ");
                        } else if (isfromscan.startsWith("[)>06S")) {
                            // The prefix "[)>06S" has 6 characters and at least 12 must follow it:
                            // a 17-character code leaves 11 and is rejected, while an 18-character
                            // code leaves 12 and passes.
                            if (isfromscan.length() - 6 < 12) {
                                ToastUtil.showMessage(getString(R.string.this_sn_faild));
                                return;
                            }

                            // Utils.getLenghtString is given the prefix and a length of 12.
                            isfromscan = Utils.getLenghtString(isfromscan, "[)>06S", 12);
                        }

                        // The instanceof test guards the cast, so the scan is dropped if that
                        // field holds another type.
                        if (connectDeviceFragment instanceof ConnectDeviceFragment) {
                            ConnectDeviceFragment fag = (ConnectDeviceFragment) connectDeviceFragment;
                            fag.scanResult(isfromscan);

                        }
                    }

                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit check as the left title button.
        ensureExit();
    }

    private void ensureExit() {
        // In view mode the screen closes with RESULT_OK. In edit mode the user must confirm
        // discarding changes, and that path finishes without setting a result.
        if (btnLinearLayout.getVisibility() != View.VISIBLE) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            DialogUtil.showChooseDialog(this, "", getString(R.string.cancel_save_str),
                    getResources().getString(R.string.sure), getResources().getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, Utils.isShouldHideInput decides from the focused view and the event
        // whether to close the soft keyboard, and then normal dispatch follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utils.isShouldHideInput(v, ev, 0)) {
                Utils.closeSoftKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);

        }

        // Other events go to the window first and fall back to onTouchEvent, which matches the
        // standard Activity dispatch order.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void preStep() {

    }

    @Override
    public void cancelStep() {

    }

    @Override
    public void nextStep() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Only a GridPriceInfo reply is handled, and it becomes the price tab's default grid
        // price; any other entity is ignored.
        if (baseEntity instanceof GridPriceInfo) {
            GridPriceInfo gridPriceInfo = (GridPriceInfo) baseEntity;
            GridPrice gridPrice = gridPriceInfo.getGridPrice();
            if (priceSettingFragment != null) {
                ((PriceSettingFragment) priceSettingFragment).setDefaultGridPrice(gridPrice);
            }
        }
    }

    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int errCode) {

    }

    @Override
    public void uploadResult(boolean bool, String errMsg) {

    }

    public void doOnekey() {
        // Checking the third button runs onCheckedChanged if it was not already checked, which
        // sets selectPosition to 3 and shows and seeds the group-string tab.
        radioButton3.setChecked(true);
        changeRadioButtonCanClick(false);
        tv_right.setVisibility(View.GONE);
        btnLinearLayout.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(true);
        // Save ends up hidden, the same as when Edit is pressed on the group-string tab in
        // onClick.
        btnSave.setVisibility(View.GONE);
    }
}
