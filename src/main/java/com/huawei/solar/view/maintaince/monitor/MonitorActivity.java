/*
 * Runs a maintenance dashboard: a carousel of five summary cards sits above a container holding
 * five pages, and only one page is shown at a time. Presenters attached in initView fetch station
 * status, device alarm, real-time alarm, running-process and dispersion counts. Each response
 * comes back through getData, which stores the counts in fields and rebuilds every card through
 * initCoverBeans. Bringing a card to the top re-requests all counts and switches the visible page
 * to match the card's position. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy forwards filter, refresh, confirm and clear requests to the alarm pages.
 */
package com.huawei.solar.view.maintaince.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.FillterMsg;
import com.huawei.solar.bean.alarm.AlarmInfoLevel;
import com.huawei.solar.bean.alarm.CountRealTimeAlarmInfo;
import com.huawei.solar.bean.device.DispersionStatisticsInfo;
import com.huawei.solar.bean.patrol.CountRunningProcessInfo;
import com.huawei.solar.bean.station.kpi.StationStatusAllInfo;
import com.huawei.solar.presenter.homepage.StationHomePresenter;
import com.huawei.solar.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.huawei.solar.presenter.maintaince.alarm.RealTimeAlarmPresenter;
import com.huawei.solar.presenter.maintaince.onlinediagnosis.OnlineDiagnosisPresenter;
import com.huawei.solar.presenter.maintaince.patrol.CountRunningProcessPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.homepage.station.IStationView;
import com.huawei.solar.view.maintaince.main.DeviceInfos;
import com.huawei.solar.view.maintaince.main.IDeviceAlarmView;
import com.huawei.solar.view.maintaince.main.IOnlineDiagnosisView;
import com.huawei.solar.view.maintaince.main.IRealTimeAlarmView;
import com.huawei.solar.view.maintaince.main.NewDeviceWarnFragment;
import com.huawei.solar.view.maintaince.main.OnlineDiagnosisFragment;
import com.huawei.solar.view.maintaince.main.PatrolFragment;
import com.huawei.solar.view.maintaince.main.RealTimeAlarmFragment;
import com.huawei.solar.view.maintaince.main.StationStatusFragment;
import com.huawei.solar.view.maintaince.main.StationStatusInfos;
import com.huawei.solar.view.maintaince.monitor.coverflowview.CoverFlowView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import toan.android.floatingactionmenu.FloatingActionButton;

/**
 * Implements the view interfaces of all five presenters, so every presenter calls back into the
 * same getData. It also implements the pages' header listeners, so a page can collapse the
 * carousel and move the back button.
 */
public class MonitorActivity extends BaseActivity implements IRealTimeAlarmView, IDeviceAlarmView, IStationView, StationStatusFragment.OnHideHeadViewListener,
        NewDeviceWarnFragment.OnHideHeadViewListenerWarn, RealTimeAlarmFragment.OnHideHeadViewListenerWarn, IOnlineDiagnosisView, OnlineDiagnosisFragment.OnHideHeadViewListener {


    /**
     * Broadcast action handled by FillterBroadcastReceiver. The SINGLE_CONFIRM_ALARM and
     * SINGLE_CLEAR_ALARM values are compared with FillterMsg.getType() on such intents, and the
     * matching *_PARAM values are the extra keys read with them.
     */
    public static final String ACTION_FILLTER_MSG = "action_fillter_msg";
    public static final String SINGLE_CLEAR_ALARM = "single_clear_alarm";
    public static final String SINGLE_CLEAR_ALARM_PARAM = "single_clear_alarm_param";
    public static final String SINGLE_CONFIRM_ALARM = "single_confirm_alarm";
    public static final String SINGLE_CONFIRM_ALARM_PARAM = "single_confirm_alarm_param";
    private static final String TAG = "MonitorActivity";
    private StationFlowAdapter adapter;
    private ArrayList<CoverFlowBean> coverlist;
    private TextView titleName;
    private FragmentManager fragmentManager;
    private CoverFlowView coverFlowView;
    private ImageView ivExpandCover;
    private LinearLayout llExpandCover;
    private RelativeLayout titleBar;
    private ListView stationList;
    private List<StationStatusInfos.StationInfo> stationInfos;
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;
    private TextView cancelBtn;

    private FillterBroadcastReceiver fillterBroadcastReceiver;
    private FillterMsg fillterMsg;
    private FloatingActionButton floatingActionButtonBack;
    private ObjectAnimator animator;


    private StationHomePresenter stationHomePresenter;
    private DeviceAlarmPresenter deviceAlarmPresenter;
    private RealTimeAlarmPresenter realTimeAlarmPresenter;
    private CountRunningProcessPresenter countRunningProcessPresenter;
    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;

    private StationStatusAllInfo stationStatusAllInfo;
    /**
     * Card 0 counts. All count fields start at zero, so each card shows 0 until its response
     * arrives and getData overwrites the values.
     */
    int health = 0;
    int trouble = 0;
    int disconnected = 0;

    /**
     * Card 1 counts, taken from AlarmInfoLevel responses.
     */
    int serious = 0;
    int major = 0;
    int minor = 0;
    int prompt = 0;

    /**
     * Card 2 counts, taken from CountRealTimeAlarmInfo responses.
     */
    int realAlarmSerious = 0;
    int realAlarmMajor = 0;
    int realAlarmMinor = 0;
    int realAlarmPormpt = 0;

    /**
     * Card 4 counts, taken from CountRunningProcessInfo responses.
     */
    int defectElimination = 0;
    int onSiteIns = 0;

    /**
     * Card 3 counts, taken from entries 0, 1 and 5 of the dispersion array.
     */
    int abnormal = 0;
    int normal = 0;
    int notanalysed = 0;
    /**
     * Yesterday as a "yyyy年M月d日" string, built in initView. handledTime holds the same day in
     * epoch milliseconds and is sent as statTime in the dispersion request.
     */
    private String handledData;
    private StationStatusFragment statusFragment;
    private RealTimeAlarmFragment realTimeAlarmFragment;
    private NewDeviceWarnFragment deviceWarnFragment;
    private PatrolFragment patrolFragment;
    private OnlineDiagnosisFragment onlineDiagnosisFragment;
    private long handledTime;

    /**
     * 注册筛选广播接收器
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered with a broadcast permission, so the system delivers only
        // broadcasts from senders that hold it. onDestroy unregisters the same instance, so the
        // two calls must stay paired.
        fillterBroadcastReceiver = new FillterBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FILLTER_MSG);
        registerReceiver(fillterBroadcastReceiver, intentFilter, "com.huawei.solar.permission.BROADCAST", null);
    }

    /**
     * 布局文件
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor;
    }

    /**
     * 初始化各种变量
     */
    @Override
    protected void initView() {

        // requestData calls all five presenters, so each one must be created and attached to this
        // activity here before any request is sent.
        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(MonitorActivity.this);

        deviceAlarmPresenter = new DeviceAlarmPresenter();
        deviceAlarmPresenter.onViewAttached(MonitorActivity.this);

        realTimeAlarmPresenter = new RealTimeAlarmPresenter();
        realTimeAlarmPresenter.onViewAttached(MonitorActivity.this);

        countRunningProcessPresenter = new CountRunningProcessPresenter();
        countRunningProcessPresenter.onViewAttached(MonitorActivity.this);

        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(MonitorActivity.this);


        // initCoverBeans fills coverlist with the five cards at zero counts before initViews binds
        // the carousel to the adapter.
        coverlist = new ArrayList<CoverFlowBean>();
        adapter = new StationFlowAdapter(coverlist);

        initCoverBeans();


        fragmentManager = this.getSupportFragmentManager();

        // 获取当前系统日期，并减一天
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the month + 1 below.
        int month = calendar.get(Calendar.MONTH);
        int data = calendar.get(Calendar.DATE);

        // The day is decremented without borrowing from the month. On the first of a month the
        // string holds day 0, and the lenient default parsing in getTimeData rolls that back to
        // the last day of the previous month.
        handledData = year + "年" + (month + 1) + "月" + (data - 1) + "日";
        handledTime = getTimeData(handledData);

        initViews();

        initFragment();

        reqData();

    }

    /**
     * Parses a date in the "yyyy年MM月dd日" pattern under the China locale and returns its epoch
     * milliseconds at local midnight. Unpadded month and day, as built in initView, are accepted.
     * If parsing fails, the error is logged and 0 is returned instead of throwing.
     */
    public Long getTimeData(String path) {

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = null;
        long l = 0;
        try {
            date = sdr.parse(path);
            l = date.getTime();
        } catch (Exception e) {
            Log.e(TAG, "getTimeData: " + e.toString());
        }
        return l;

    }

    /**
     * Rebuilds all five cards from the current count fields, in the order the carousel positions
     * use. Card 0 is station status, card 1 device alarm, card 2 real-time alarm counts under the
     * online diagnosis title, card 3 dispersion counts under the early warning title, and card 4
     * patrol counts. Each number is the count followed by a unit string, so health 3 shows "3"
     * plus R.string.pieces.
     */
    private void initCoverBeans() {
        // Cleared first, so that the repeated calls from getData, one per response, replace the
        // five cards instead of appending five more.
        coverlist.clear();
        for (int i = 0; i < 5; i++) {
            CoverFlowBean bean = new CoverFlowBean();
            switch (i) {
                case 0:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.station_statues));

                    bean.setInfo1(getString(R.string.health));
                    bean.setNum1(health + getString(R.string.pieces));
                    bean.setInfo2(getString(R.string.breakdown));
                    bean.setNum2(trouble + getString(R.string.pieces));
                    bean.setInfo3(getString(R.string.disconnect));
                    bean.setNum3(disconnected + getString(R.string.pieces));

                    break;
                case 1:
                    bean.setImageRes(R.drawable.ic_alarm_cover);
                    bean.setTitle(getString(R.string.equipment_alarm));

                    bean.setInfo1(getString(R.string.serious));
                    bean.setNum1(serious + getString(R.string.items));
                    bean.setInfo2(getString(R.string.important));
                    bean.setNum2(major + getString(R.string.items));
                    bean.setInfo3(getString(R.string.subordinate));
                    bean.setNum3(minor + getString(R.string.items));
                    bean.setInfo4(getString(R.string.suggestive));
                    bean.setNum4(prompt + getString(R.string.items));

                    break;
                case 2:
                    bean.setImageRes(R.drawable.ic_cover1);
                    bean.setTitle(getString(R.string.online_diagnosis));

                    bean.setInfo1(getString(R.string.serious));
                    bean.setNum1(realAlarmSerious + getString(R.string.items));
                    bean.setInfo2(getString(R.string.important));
                    bean.setNum2(realAlarmMajor + getString(R.string.items));
                    bean.setInfo3(getString(R.string.subordinate));
                    bean.setNum3(realAlarmMinor + getString(R.string.items));
                    bean.setInfo4(getString(R.string.suggestive));
                    bean.setNum4(realAlarmPormpt + getString(R.string.items));
                    break;
                case 3:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.intelligent_early_warning));

                    bean.setInfo1(getString(R.string.exception));
                    bean.setNum1(abnormal + getString(R.string.sets));
                    // This label is the literal "20%" followed by R.string.over, while its number
                    // comes from normal.
                    bean.setInfo2("20%" + getString(R.string.over));
                    bean.setNum2(normal + getString(R.string.sets));
                    bean.setInfo3(getString(R.string.not_analyzed));
                    bean.setNum3(notanalysed + getString(R.string.sets));
                    break;
                case 4:
                    bean.setImageRes(R.drawable.ic_cover2);
                    bean.setTitle(getString(R.string.mobile_operation_and_maintenance));

                    // Card 4 fills only two info/number pairs; cards 0 and 3 fill three, and cards
                    // 1 and 2 fill four.
                    bean.setInfo1(getString(R.string.in_patrol_inspection));
                    bean.setNum1(onSiteIns + getString(R.string.items));
                    bean.setInfo2(getString(R.string.in_elimination));
                    bean.setNum2(defectElimination + getString(R.string.items));
                    break;
            }

            coverlist.add(bean);
            // The adapter is notified after each card is added, so within one call it sees the
            // list grow from one card to five.
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Creates the five pages and registers this activity as each page's header listener. It then
     * adds all of them to the same container, each in its own transaction. Transactions run in
     * commit order, so the hide and show queued afterwards apply to pages that are already added.
     * This leaves only the station status page visible, matching carousel position 0.
     */
    private void initFragment() {

        statusFragment = StationStatusFragment.newInstance();
        statusFragment.setHideHeadViewListener(this);

        deviceWarnFragment = NewDeviceWarnFragment.newInstance();
        deviceWarnFragment.setHideHeadViewListener(this);
        realTimeAlarmFragment = RealTimeAlarmFragment.newInstance();
        realTimeAlarmFragment.setHideHeadViewListener(this);
        patrolFragment = PatrolFragment.newInstance();
        patrolFragment.setHideHeadViewListener(this);
        onlineDiagnosisFragment = OnlineDiagnosisFragment.newInstance();
        onlineDiagnosisFragment.setHideHeadViewListener(this);

        // Pages restored after a recreation are removed, so the new ones do not overlap them.
        for (Fragment restored : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(restored).commit();
        }
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, statusFragment)
                .commit();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, deviceWarnFragment)
                .commit();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, realTimeAlarmFragment)
                .commit();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, patrolFragment)
                .commit();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, onlineDiagnosisFragment)
                .commit();
        hideAllFragment();
        showFragment(statusFragment);
    }

    /**
     * Builds local demo lists: deviceInfoForDevice from initDemoData(1), deviceInfosForStation
     * from initDemoData(0), and stationInfos from StationStatusInfos. None of them comes from the
     * presenters.
     */
    private void reqData() {
        DeviceInfos info = new DeviceInfos();
        info.initDemoData(1);//模拟的设备信息
        deviceInfoForDevice = info.getDeviceInfos();
        info.initDemoData(0);//模拟的设备信息
        deviceInfosForStation = info.getDeviceInfos();
        StationStatusInfos statusInfos = new StationStatusInfos();
        statusInfos.initDemoData();
        stationInfos = statusInfos.getStationInfos();
    }


    /**
     * Each hide or show is its own committed transaction. A missing manager or a null page is
     * skipped rather than raising an error.
     */
    private void hideFragment(android.support.v4.app.Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    private void showFragment(android.support.v4.app.Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Hides every page, so the showFragment call that follows leaves exactly one visible. Every
     * page switch here and in initFragment uses this hide-all-then-show order.
     */
    private void hideAllFragment() {
        hideFragment(statusFragment);
        hideFragment(deviceWarnFragment);
        hideFragment(realTimeAlarmFragment);
        hideFragment(patrolFragment);
        hideFragment(onlineDiagnosisFragment);
    }

    private void initViews() {
        hideTitleBar();

        titleName = (TextView) findViewById(R.id.title_name);
        titleBar = (RelativeLayout) findViewById(R.id.title_rl);

        coverFlowView = (CoverFlowView) findViewById(R.id.cover_flow_view);
        coverFlowView.setAdapter(adapter);
        // Starts the carousel on card 0, which matches the station status page shown by
        // initFragment and the title set below.
        coverFlowView.setSelection(0, false);

        titleName.setText(getString(R.string.station_statues));

        // The title bar starts hidden while the carousel is visible. The two are always toggled as
        // opposites, here and in the header-collapse methods.
        titleBar.setVisibility(View.GONE);


        // Runs whenever a card reaches the top. It closes the keyboard, animates the back button
        // to its laid-out position, and re-requests every count so all cards refresh. It then
        // clears the device warning page's edit text and switches pages. Positions follow the card
        // order of initCoverBeans. Positions 0 to 3 also call freshData on the page shown, while
        // position 4 only shows the patrol page.
        coverFlowView.setOnViewOnTopListener(new CoverFlowView.OnViewOnTopListener() {
            @Override
            public void viewOnTop(int position, View view) {
                Utils.closeSoftKeyboard(MonitorActivity.this);
                hideBackButton(true);
                requestData();
                // deviceWarnFragment is used here without a null check, so initFragment must have
                // created it before any card can reach the top.
                deviceWarnFragment.setEmptyEditText();
                switch (position) {
                    case 0:
                        hideAllFragment();
                        showFragment(statusFragment);
                        if (statusFragment != null)
                            statusFragment.freshData();
                        titleName.setText(getString(R.string.station_statues));
                        break;
                    case 1:
                        hideAllFragment();
                        showFragment(deviceWarnFragment);
                        if (deviceWarnFragment != null)
                            deviceWarnFragment.freshData();
                        titleName.setText(getString(R.string.equipment_alarm));
                        break;
                    case 2:
                        hideAllFragment();
                        showFragment(realTimeAlarmFragment);
                        if (realTimeAlarmFragment != null)
                            realTimeAlarmFragment.freshData();
                        titleName.setText(getString(R.string.online_diagnosis));
                        break;
                    case 3:
                        hideAllFragment();
                        showFragment(onlineDiagnosisFragment);
                        if (onlineDiagnosisFragment != null) {
                            onlineDiagnosisFragment.freshData();
                        }
                        titleName.setText(getString(R.string.intelligent_early_warning));
                        break;
                    case 4:
                        hideAllFragment();
                        showFragment(patrolFragment);
                        titleName.setText(getString(R.string.mobile_operation_and_maintenance));
                        break;
                }
            }
        });

        ivExpandCover = (ImageView) findViewById(R.id.iv_expand_cover);
        llExpandCover = (LinearLayout) findViewById(R.id.ll_expand_cover);

        // Toggles between two states: carousel visible with the title bar hidden and the "less"
        // icon, or carousel gone with the title bar shown and the "more" icon. Any other
        // visibility, such as INVISIBLE, leaves everything unchanged.
        llExpandCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverFlowView.getVisibility() == View.VISIBLE) {
                    coverFlowView.setVisibility(View.GONE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
                    titleBar.setVisibility(View.VISIBLE);
                } else if (coverFlowView.getVisibility() == View.GONE) {
                    coverFlowView.setVisibility(View.VISIBLE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black_36dp));
                    titleBar.setVisibility(View.GONE);
                }
            }
        });
        floatingActionButtonBack = (FloatingActionButton) findViewById(R.id.action_back);
        floatingActionButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lets a page collapse the carousel. It only collapses and never expands, and it does nothing
     * when the carousel is already gone.
     */
    @Override
    public void hideHeadView() {
        if (coverFlowView.getVisibility() == View.VISIBLE) {
            coverFlowView.setVisibility(View.GONE);
            ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBackButton(boolean hideflag) {
        hideOrshowBackButton(hideflag);
    }

    /**
     * A true flag animates the button's translationY to 0, its laid-out position. A false flag
     * animates it to the button's height plus Utils.dp2Px(this, 16), moving it downward. Each
     * animation lasts 300 ms. A new animator is created only when none exists or the last one has
     * finished. A request that arrives mid-animation is therefore dropped, and the button ends
     * where the running animation takes it.
     */
    private void hideOrshowBackButton(boolean hideflag) {
        if (hideflag) {
            if (null != animator) {
                if (!animator.isRunning()) {
                    animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", 0);
                    animator.setDuration(300);
                    animator.start();
                }
            } else {
                animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", 0);
                animator.setDuration(300);
                animator.start();
            }
        } else {
            if (null != animator) {
                if (!animator.isRunning()) {
                    animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", floatingActionButtonBack.getHeight() + Utils.dp2Px(MonitorActivity.this, 16));
                    animator.setDuration(300);
                    animator.start();
                }
            } else {
                animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", floatingActionButtonBack.getHeight() + Utils.dp2Px(MonitorActivity.this, 16));
                animator.setDuration(300);
                animator.start();
            }
        }
    }


    /**
     * Same one-way collapse as hideHeadView, reached through the listener interface of the device
     * warning and real-time alarm pages.
     */
    @Override
    public void hideHeadViewWarn() {
        if (coverFlowView.getVisibility() == View.VISIBLE) {
            coverFlowView.setVisibility(View.GONE);
            ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes the alarm pages' request into the same animation path used by the other pages.
     */
    @Override
    public void hideButtonBackWarn(boolean hideflag) {
        hideBackButton(hideflag);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Utils.closeSoftKeyboard(MonitorActivity.this);
        // Re-requests every count on each resume, so the cards reflect changes made while the
        // activity was in the background.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered; unregistering without a matching
        // registration would throw.
        unregisterReceiver(fillterBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code and result code are logged; nothing is read from the result
        // intent.
        if (requestCode == 0x0064 && resultCode == 0x00C8) {
            L.d(TAG, "get shaixuantiaojian");
        }
    }

    /**
     * Sends five independent requests, and each presenter answers through getData. The order in
     * which the answers arrive decides the order of card rebuilds, not the order of the calls
     * here. Each userId is concatenated onto an empty string so the map holds strings.
     */
    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "" + LocalData.getInstance().getUserId());
        stationHomePresenter.doRequestStationStatusAll(params);

        HashMap<String, String> params1 = new HashMap<>();
        params1.put("userId", "" + LocalData.getInstance().getUserId());
        deviceAlarmPresenter.doRequestDevAlarmAll(params1);

        // The real-time alarm count request carries an empty parameter map.
        realTimeAlarmPresenter.doRequestRealTimeAlarmCount(new HashMap<String, String>());

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("userId", "" + LocalData.getInstance().getUserId());
        countRunningProcessPresenter.doRequestCountRunningProcess(params2);

        HashMap<String, String> params3 = new HashMap<>();
        // statTime is yesterday's midnight in milliseconds, or "0" if getTimeData failed to parse.
        // stationIds is stored as a null value, which HashMap accepts.
        params3.put("statTime", "" + handledTime);
        params3.put("stationIds", null);
        onlineDiagnosisPresenter.doRequestStatDispersion(params3);

    }


    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Shared callback of all five presenters. It tells responses apart by runtime type, copies
     * their counts into fields, and calls initCoverBeans, so every card is rebuilt from the latest
     * values of all categories. A null response is ignored, and an unknown type is only logged.
     */
    @Override
    public void getData(BaseEntity data) {

        if (null != data) {
            if (data instanceof StationStatusAllInfo) {
                stationStatusAllInfo = (StationStatusAllInfo) data;
                if (null != stationStatusAllInfo) {
                    health = stationStatusAllInfo.getHealth();
                    trouble = stationStatusAllInfo.getTrouble();
                    disconnected = stationStatusAllInfo.getDisconnected();
                    initCoverBeans();
                }
            } else if (data instanceof AlarmInfoLevel) {
                //设备告警
                AlarmInfoLevel alarmInfoLevel = (AlarmInfoLevel) data;
                serious = alarmInfoLevel.getCirticalActiveAlarmNum();
                major = alarmInfoLevel.getMajorActiveAlarmNum();
                minor = alarmInfoLevel.getMinorActiveAlarmNum();
                prompt = alarmInfoLevel.getPromptActiveAlarmNum();
                initCoverBeans();

            } else if (data instanceof CountRealTimeAlarmInfo) {
                //实时告警
                CountRealTimeAlarmInfo countRealTimeAlarmInfo = (CountRealTimeAlarmInfo) data;
                realAlarmSerious = countRealTimeAlarmInfo.getSerious();
                realAlarmMajor = countRealTimeAlarmInfo.getMajor();
                realAlarmMinor = countRealTimeAlarmInfo.getMinor();
                realAlarmPormpt = countRealTimeAlarmInfo.getPrompt();
                initCoverBeans();
            } else if (data instanceof CountRunningProcessInfo) {
                //在线运维
                CountRunningProcessInfo countRunningProcessInfo = (CountRunningProcessInfo) data;
                defectElimination = countRunningProcessInfo.getDefectElimination();
                onSiteIns = countRunningProcessInfo.getOnSiteIns();
                initCoverBeans();

            } else if (data instanceof DispersionStatisticsInfo) {
                //智能预警
                DispersionStatisticsInfo dispersionStatisticsInfo = (DispersionStatisticsInfo) data;
                // Only entries 0, 1 and 5 are read, so the array must hold at least six entries. A
                // null array leaves the previous counts and cards unchanged.
                int[] dispersions = dispersionStatisticsInfo.getDispersions();
                if (null != dispersions) {
                    abnormal = dispersions[0];
                    normal = dispersions[1];
                    notanalysed = dispersions[5];
                    initCoverBeans();
                }

            } else {
                L.d(TAG, "错误的请求响应实体");
            }
        }
    }

    /**
     * Handles ACTION_FILLTER_MSG broadcasts by the FillterMsg type string. "NewDeviceWarnFragment"
     * and "RealTimeAlarmFragment" filter that page's list, and "Fresh" reloads both alarm pages.
     * The single confirm and clear types pass a string extra to the device warning page. Any other
     * type is ignored.
     */
    class FillterBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                if (ACTION_FILLTER_MSG.equals(intent.getAction())) {

                    // A missing "fillter" extra, like a null intent or a different action, resets
                    // fillterMsg to an empty FillterMsg and forwards nothing to the pages.
                    fillterMsg = (FillterMsg) intent.getSerializableExtra("fillter");
                    if (null == fillterMsg) {
                        fillterMsg = new FillterMsg();
                    } else if ("NewDeviceWarnFragment".equals(fillterMsg.getType())) {
                        deviceWarnFragment.fillterListData(fillterMsg);
                    } else if ("RealTimeAlarmFragment".equals(fillterMsg.getType())) {
                        realTimeAlarmFragment.fillterListData(fillterMsg);
                    } else if ("Fresh".equals(fillterMsg.getType())) {
                        deviceWarnFragment.freshData();
                        realTimeAlarmFragment.freshData();
                    } else if (SINGLE_CONFIRM_ALARM.equals(fillterMsg.getType())) {
                        // The parameter comes from its own string extra, not from FillterMsg; if
                        // that extra is absent, null is passed on.
                        String paramsConfirm = intent.getStringExtra(SINGLE_CONFIRM_ALARM_PARAM);
                        deviceWarnFragment.requesetConfirmSingleStationAlarm(paramsConfirm);
                    } else if (SINGLE_CLEAR_ALARM.equals(fillterMsg.getType())) {
                        String paramClear = intent.getStringExtra(SINGLE_CLEAR_ALARM_PARAM);
                        deviceWarnFragment.requestClearSingleStattionAlarm(paramClear);
                    }


                } else {
                    fillterMsg = new FillterMsg();
                }

            } else {
                fillterMsg = new FillterMsg();
            }
        }
    }
}
