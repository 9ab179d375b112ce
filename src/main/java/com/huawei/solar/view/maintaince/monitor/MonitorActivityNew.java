/*
 * Runs a maintenance screen where a row of up to six radio buttons switches between six fragments
 * stacked in one container, and four header text views show the counts for the selected tab. Which
 * tabs appear, and which one starts checked, comes from the right strings in LocalData, read once
 * in initView before the views and fragments are built. requestData sends five summary requests
 * through presenters. getData stores each reply's counts in int fields and rebuilds the five
 * cover-flow beans, and on the fifth counted reply it re-selects the first permitted tab. A filter
 * popup and a broadcast receiver pass filter choices and single-alarm actions on to the online
 * diagnosis, device alarm and real-time alarm fragments.
 */
package com.huawei.solar.view.maintaince.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.homepage.station.IStationView;
import com.huawei.solar.view.maintaince.ivcurve.IVFragment;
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
 * Implements the view interfaces of five presenters and the listener interfaces of several
 * fragments and the popup, so every presenter reply, fragment scroll signal and popup click comes
 * back into this one activity object.
 */
public class MonitorActivityNew extends BaseActivity implements IRealTimeAlarmView, IDeviceAlarmView, IStationView, StationStatusFragment.OnHideHeadViewListener
        , NewDeviceWarnFragment.OnHideHeadViewListenerWarn, RealTimeAlarmFragment.OnHideHeadViewListenerWarn, IOnlineDiagnosisView, PopupWindow.OnDismissListener,
        OnlineDiagnosisFragment.OnHideHeadViewListener, CompoundButton.OnCheckedChangeListener, IVFragment.OnHideHeadViewListener,
        OnlineDiagnosisFilterPopupWindow.OnlineDiagnosisFilterPopupWindowOnClick {
    private static final String TAG = "MonitorActivity";
    /**
     * Right strings parsed from LocalData; displayModulesFromRightsList fills it and sets the
     * have* flags below from it.
     */
    private List<String> rightsList = new ArrayList<>();
    /**
     * Tab permission flags. displayModulesFromRightsList only ever sets them to true, and
     * initViews, initFragment and getData all read them in the same priority order to pick the
     * starting tab.
     */
    private boolean haveIV = false;
    private boolean haveStationStatues = false;
    private boolean haveDevAlarms = false;
    private boolean haveZDAlarms = false;
    private boolean haveOnlineZd = false;
    private boolean haveMobileMaintance = false;
    private FloatingActionButton floatingActionButtonBack;
    private View popupWindowLocationView;
    private LoadingDialog loadingDialog;
    private StationHomePresenter stationHomePresenter;
    private RealTimeAlarmPresenter realTimeAlarmPresenter;
    private DeviceAlarmPresenter deviceAlarmPresenter;
    private CountRunningProcessPresenter countRunningProcessPresenter;
    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;
    private StationStatusAllInfo stationStatusAllInfo;
    private RadioButton radioButton0;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private View radioButton0Line;
    private View radioButton1Line;
    private View radioButton2Line;
    private View radioButton3Line;
    private View radioButton4Line;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private FragmentManager fragmentManager;

    private StationFlowAdapter adapter;
    private ArrayList<CoverFlowBean> coverlist;
    private TextView titleName;
    private TextView cancelBtn;
    private ListView stationList;
    private NewDeviceWarnFragment deviceWarnFragment;
    private StationStatusFragment statusFragment;
    private RealTimeAlarmFragment realTimeAlarmFragment;
    private PatrolFragment patrolFragment;
    private OnlineDiagnosisFragment onlineDiagnosisFragment;
    private IVFragment ivFragment;
    private OnlineDiagnosisFilterPopupWindow onlineDiagnosisFilterPopupWindow;
    private FrameLayout grayBackground;
    private FillterBroadcastReceiver fillterBroadcastReceiver;
    private FillterMsg fillterMsg;
    /**
     * Action of the filter broadcast. The SINGLE_* names are compared with FillterMsg.getType() in
     * the receiver, and the *_PARAM names are the string extras that carry the request argument.
     */
    public static final String ACTION_FILLTER_MSG = "action_fillter_msg";
    public static final String SINGLE_CONFIRM_ALARM = "single_confirm_alarm";
    public static final String SINGLE_CONFIRM_ALARM_PARAM = "single_confirm_alarm_param";
    public static final String SINGLE_CLEAR_ALARM = "single_clear_alarm";
    public static final String SINGLE_CLEAR_ALARM_PARAM = "single_clear_alarm_param";
    private List<StationStatusInfos.StationInfo> stationInfos;
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;
    /**
     * Last back-button animation started; hideOrshowBackButton checks it so that it never starts a
     * second animation while one is running.
     */
    private ObjectAnimator animator;
    private RelativeLayout titleBar;
    /**
     * Counts from the latest replies. They stay 0 (the int default) until getData fills them, so
     * the first cover beans and header texts show zero counts.
     */
    int abnormal;
    int normal;
    int notanalysed;

    int onSiteIns;
    int defectElimination;

    int health;
    int trouble;
    int disconnected;

    int serious;
    int major;
    int minor;
    int prompt;

    int realAlarmSerious;
    int realAlarmMajor;
    int realAlarmMinor;
    int realAlarmPormpt;
    /**
     * Date string and its millisecond value for the day before today. requestData sends
     * handledTime as statTime.
     */
    private String handledData;
    private long handledTime;
    private String keyId;

    /**
     * Number of reply types that getData counts; when isRequestOk reaches exactly this value, the
     * starting tab is re-shown with real numbers.
     */
    private final static int REQUEST_OK = 5;
    /**
     * Incremented once per counted reply in getData and never reset in this class, so the check
     * against REQUEST_OK can succeed at most once per activity instance.
     */
    private int isRequestOk = 0;

    private RadioButton radioButton5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Passing the permission string means the
        // system only delivers ACTION_FILLTER_MSG broadcasts from senders that hold that
        // permission.
        fillterBroadcastReceiver = new FillterBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FILLTER_MSG);
        registerReceiver(fillterBroadcastReceiver, intentFilter, "com.huawei.solar.permission.BROADCAST", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_new;
    }

    @Override
    protected void initView() {
        // Each presenter is given this activity as its view, so its results come back through
        // getData, showDialog and dismissDialog.
        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(this);

        deviceAlarmPresenter = new DeviceAlarmPresenter();
        deviceAlarmPresenter.onViewAttached(this);

        realTimeAlarmPresenter = new RealTimeAlarmPresenter();
        realTimeAlarmPresenter.onViewAttached(this);

        countRunningProcessPresenter = new CountRunningProcessPresenter();
        countRunningProcessPresenter.onViewAttached(this);
        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(this);

        // The adapter wraps coverlist itself, so initCoverBeans refills that same list and
        // notifies the adapter rather than creating a new one.
        coverlist = new ArrayList<CoverFlowBean>();
        adapter = new StationFlowAdapter(coverlist);
        initCoverBeans();
        fragmentManager = getSupportFragmentManager();

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar months start at 0, so the month is shifted by one. The day is lowered by one to
        // get yesterday: month index 2 and day 15 give "3月14日". On the first of a month the day
        // becomes 0, which the lenient default SimpleDateFormat rolls back to the previous month's
        // last day.
        int month = c.get(Calendar.MONTH);// 获取当前月份
        int day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
        handledData = year + "年" + (month + 1) + "月" + (day - 1) + "日";
        handledTime = getTimeData(handledData);

        // The flags must be set before initViews and initFragment, because both of them decide
        // visibility and the starting tab from these flags.
        displayModulesFromRightsList();

        // initViews runs before initFragment, so any tab it checks fires onCheckedChanged while
        // the fragment fields are still null. hideFragment and showFragment skip null fragments,
        // which makes that early call harmless.
        initViews();
        initFragment();
        reqData();

        onlineDiagnosisFilterPopupWindow = new OnlineDiagnosisFilterPopupWindow(this);
        onlineDiagnosisFilterPopupWindow.setOnlineDiagnosisFilterPopupWindowOnClick(this);
    }

    /**
     * Parses a date made of 年/月/日 into epoch milliseconds at local midnight. A parse failure is
     * logged and 0 is returned instead. "MM" and "dd" also accept single digits when parsing, so
     * "3月14日" is read correctly.
     */
    public Long getTimeData(String handledData) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = null;
        long l = 0;
        try {
            date = sdr.parse(handledData);
            l = date.getTime();
        } catch (Exception e) {
            Log.e(TAG, "getTimeData: " + e.toString());
        }
        return l;
    }

    /**
     * Rebuilds all five cover beans from the current count fields. The list is cleared first so
     * that repeated calls after each reply do not grow it. Beans are added in order: station
     * status, device alarm, the realAlarm* counts, the dispersion counts, and mobile maintenance.
     */
    private void initCoverBeans() {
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
                    // The second label is the literal "20%" followed by the over string, while its
                    // number comes from normal.
                    bean.setInfo2("20%" + getString(R.string.over));
                    bean.setNum2(normal + getString(R.string.sets));
                    bean.setInfo3(getString(R.string.not_analyzed));
                    bean.setNum3(notanalysed + getString(R.string.sets));
                    break;
                case 4:
                    bean.setImageRes(R.drawable.ic_cover2);
                    bean.setTitle(getString(R.string.mobile_operation_and_maintenance));
                    bean.setInfo1(getString(R.string.in_patrol_inspection));
                    bean.setNum1(onSiteIns + getString(R.string.items));
                    bean.setInfo2(getString(R.string.in_elimination));
                    bean.setNum2(defectElimination + getString(R.string.items));
                    break;
                default:
                    break;
            }
            coverlist.add(bean);
            // The adapter is notified after every add, so it sees the list at one to five entries
            // while the loop runs.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the six fragments and registers this activity as each one's head-view listener, so
     * their scroll signals reach hideBackButton or hideButtonBackWarn.
     */
    private void initFragment() {
        ivFragment = IVFragment.newInstance();
        ivFragment.setHideHeadViewListener(this);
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
        // All six fragments share fragment_container. Each add is a separate commit, and the
        // commits run in the order they are queued, so the later hide and show transactions apply
        // after the adds.
        fragmentManager.beginTransaction().add(R.id.fragment_container, ivFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, statusFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, deviceWarnFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, realTimeAlarmFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, patrolFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, onlineDiagnosisFragment).commit();

        // Starts with every fragment hidden and then shows at most one. If no flag is set, nothing
        // is shown.
        hideAllFragment();

        // Same priority as the tab selection in initViews (station status, device alarms,
        // haveZDAlarms, online diagnosis, IV, mobile maintenance), so the visible fragment matches
        // the checked tab.
        if (haveStationStatues) {
            showFragment(statusFragment);
        } else if (haveDevAlarms) {
            showFragment(deviceWarnFragment);
        } else if (haveZDAlarms) {
            showFragment(realTimeAlarmFragment);
        } else if (haveOnlineZd) {
            showFragment(onlineDiagnosisFragment);
        } else if (haveIV) {
            showFragment(ivFragment);
        } else if (haveMobileMaintance) {
            showFragment(patrolFragment);
        }
    }

    /**
     * 从本地数据中拿到权限字段，然后做判断，确定需不需要展示Fragment
     */
    public void displayModulesFromRightsList() {
        // The stored right string is split by Utils.stringToList. Each known right string sets one
        // flag, and unknown strings are ignored.
        String strRights = LocalData.getInstance().getRightString();
        rightsList = Utils.stringToList(strRights);
        L.d("rightsList", rightsList.toString());
        for (String right : rightsList) {
            if ("app_ivcurve".equals(right)) {
                haveIV = true;
            }
            if ("app_plantState".equals(right)) {
                haveStationStatues = true;
            }
            if ("app_equipmentAlarm".equals(right)) {
                haveDevAlarms = true;
            }
            // Two different right strings both enable haveZDAlarms, so either one alone is enough
            // to show rb3.
            if ("app_diagnosisWarning".equals(right)) {
                haveZDAlarms = true;
            }
            if ("app_intelligentWarning".equals(right)) {
                haveZDAlarms = true;
            }
            if ("app_onlineDiagnosis".equals(right)) {
                haveOnlineZd = true;
            }
            if ("app_mobileOperation".equals(right)) {
                haveMobileMaintance = true;
            }
        }
    }

    /**
     * Fills the device and station lists from DeviceInfos and StationStatusInfos demo data: the
     * device list for mode 1 is read first, then the one for mode 0.
     */
    private void reqData() {
        DeviceInfos infos = new DeviceInfos();
        infos.initDemoData(1);
        deviceInfoForDevice = infos.getDeviceInfos();
        infos.initDemoData(0);
        deviceInfosForStation = infos.getDeviceInfos();

        StationStatusInfos stationStatusInfos = new StationStatusInfos();
        stationStatusInfos.initDemoData();
        stationInfos = stationStatusInfos.getStationInfos();
    }

    private void hideFragment(Fragment fragment) {
        // Skips the transaction when the manager or the fragment is not yet set, which is the case
        // for clicks fired before initFragment.
        if (fragmentManager == null || fragment == null) {
        } else {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragmentManager == null || fragment == null) {
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    private void hideAllFragment() {
        hideFragment(ivFragment);
        hideFragment(statusFragment);
        hideFragment(deviceWarnFragment);
        hideFragment(realTimeAlarmFragment);
        hideFragment(onlineDiagnosisFragment);
        hideFragment(patrolFragment);
    }

    private void initViews() {
        // The left title slot stays in layout but is invisible.
        tv_left.setVisibility(View.INVISIBLE);
        tv_title.setText(getString(R.string.icon_maintenance));

        floatingActionButtonBack = (FloatingActionButton) findViewById(R.id.action_back);
        floatingActionButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A one-pixel invisible view pinned to the right edge of the title bar, used only as the
        // anchor when showing the filter popup. Its layout params are the RelativeLayout params
        // that rlTitle assigned when the view was added, which is why the cast succeeds.
        popupWindowLocationView = new View(this);
        rlTitle.addView(popupWindowLocationView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupWindowLocationView.getLayoutParams();
        layoutParams.height = 1;
        layoutParams.width = 1;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        popupWindowLocationView.setVisibility(View.INVISIBLE);

        // The filter button starts invisible; onCheckedChanged shows it only while the rb4 tab is
        // checked.
        tv_right.setText(getString(R.string.filtrate));
        tv_right.setVisibility(View.INVISIBLE);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds have to be set
        // first. The top edge starts at 1dp and the bottom at the intrinsic height, which moves
        // the icon slightly against the text.
        Drawable drawable = getResources().getDrawable(R.drawable.no_filter);
        drawable.setBounds(0, (int) getResources().getDimension(R.dimen.size_1dp), drawable
                .getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);
        tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
        tv_right.setGravity(Gravity.CENTER_VERTICAL);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dim overlay is created on the first click and afterwards only made visible
                // again; onDismiss makes it invisible.
                if (grayBackground == null) {
                    addGrayBackground();
                } else {
                    grayBackground.setVisibility(View.VISIBLE);
                }
                onlineDiagnosisFilterPopupWindow.showPopupwindow(popupWindowLocationView, MonitorActivityNew.this);
            }
        });

        radioButton0 = (RadioButton) findViewById(R.id.rb0);
        radioButton1 = (RadioButton) findViewById(R.id.rb1);
        radioButton2 = (RadioButton) findViewById(R.id.rb2);
        radioButton3 = (RadioButton) findViewById(R.id.rb3);
        radioButton4 = (RadioButton) findViewById(R.id.rb4);
        radioButton5 = (RadioButton) findViewById(R.id.rb5);
        radioButton0Line = findViewById(R.id.rb0_line);
        radioButton1Line = findViewById(R.id.rb1_line);
        radioButton2Line = findViewById(R.id.rb2_line);
        radioButton3Line = findViewById(R.id.rb3_line);
        radioButton4Line = findViewById(R.id.rb4_line);
        textView1 = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text2);
        textView3 = (TextView) findViewById(R.id.text3);
        textView4 = (TextView) findViewById(R.id.text4);
        radioButton0.setOnCheckedChangeListener(this);
        radioButton1.setOnCheckedChangeListener(this);
        radioButton2.setOnCheckedChangeListener(this);
        radioButton3.setOnCheckedChangeListener(this);
        radioButton4.setOnCheckedChangeListener(this);
        radioButton5.setOnCheckedChangeListener(this);
        // Each tab and its divider line are shown or removed by its flag. A tab is checked only
        // when no tab earlier in the priority order is enabled. For example, rights with only
        // device alarms and online diagnosis remove rb1, check rb2, and leave rb4 visible but
        // unchecked.
        if (haveStationStatues) {
            radioButton1.setVisibility(View.VISIBLE);
            radioButton1Line.setVisibility(View.VISIBLE);
            radioButton1.setChecked(true);
        } else {
            radioButton1.setVisibility(View.GONE);
            radioButton1Line.setVisibility(View.GONE);
        }
        if (haveDevAlarms) {
            if (!haveStationStatues) {
                radioButton2.setChecked(true);
            }
            radioButton2.setVisibility(View.VISIBLE);
            radioButton2Line.setVisibility(View.VISIBLE);
        } else {
            radioButton2Line.setVisibility(View.GONE);
            radioButton2.setVisibility(View.GONE);
        }
        if (haveZDAlarms) {
            if (!haveStationStatues && !haveDevAlarms) {
                radioButton3.setChecked(true);
            }
            radioButton3Line.setVisibility(View.VISIBLE);
            radioButton3.setVisibility(View.VISIBLE);
        } else {
            radioButton3Line.setVisibility(View.GONE);
            radioButton3.setVisibility(View.GONE);
        }
        if (haveOnlineZd) {
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms) {
                radioButton4.setChecked(true);
            }
            radioButton4Line.setVisibility(View.VISIBLE);
            radioButton4.setVisibility(View.VISIBLE);
        } else {
            radioButton4Line.setVisibility(View.GONE);
            radioButton4.setVisibility(View.GONE);
        }
        if (haveIV) {
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms && !haveOnlineZd) {
                radioButton0.setChecked(true);
            }
            radioButton0Line.setVisibility(View.VISIBLE);
            radioButton0.setVisibility(View.VISIBLE);
        } else {
            radioButton0Line.setVisibility(View.GONE);
            radioButton0.setVisibility(View.GONE);
        }
        // rb5 has no divider line, so only the button itself is toggled.
        if (haveMobileMaintance) {
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms && !haveOnlineZd && !haveIV) {
                radioButton5.setChecked(true);
            }
            radioButton5.setVisibility(View.VISIBLE);
        } else {
            radioButton5.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideHeadView() {
    }

    @Override
    public void hideBackButton(boolean isHide) {
        // Both fragment listener paths end up in hideOrshowBackButton.
        hideOrshowBackButton(isHide);
    }

    private void hideOrshowBackButton(boolean isHide) {
        // When isHide is true, the button slides back to translationY 0, its laid-out position.
        // When false, it slides down by its height plus 16dp. If an animation is running, the
        // request is ignored rather than queued.
        if (isHide) {
            if (animator != null) {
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
            if (animator != null) {
                if (!animator.isRunning()) {
                    // Target offset example: with a button height of 100 pixels and dp2Px
                    // returning 48 for 16dp, the button ends 148 pixels below its place.
                    animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", floatingActionButtonBack.getHeight() +
                            Utils.dp2Px(MonitorActivityNew.this, 16f));
                    animator.setDuration(300);
                    animator.start();
                }
            } else {
                animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", floatingActionButtonBack.getHeight() +
                        Utils.dp2Px(MonitorActivityNew.this, 16f));
                animator.setDuration(300);
                animator.start();
            }

        }
    }

    @Override
    public void hideHeadViewWarn() {
    }

    @Override
    public void hideButtonBackWarn(boolean isHide) {
        // The warn-listener callback is routed through hideBackButton, so every fragment type
        // animates the button the same way.
        hideBackButton(isHide);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.closeSoftKeyboard(this);
        // MainActivity.haveDevAlarm is a static flag that asks this screen to open the device
        // alarm tab. It is cleared after use so that only one resume acts on it.
        if (MainActivity.haveDevAlarm) {
            // setChecked(true) on a button that is already checked fires no change event, so in
            // that case the fragment is refreshed directly.
            if (radioButton2.isChecked()) {
                deviceWarnFragment.freshData();
            }
            radioButton2.setChecked(true);
            MainActivity.haveDevAlarm = false;
        }
        if (onlineDiagnosisFilterPopupWindow != null) {
            // The popup's openAnimation is posted 200 ms after resume, not run immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onlineDiagnosisFilterPopupWindow.openAnimation();
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(fillterBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result code 200 is only logged; no other result is handled.
        if (requestCode == 100 && resultCode == 200) {
            L.d(TAG, "get shaixuantiaojian");
        }
    }

    @Override
    public void requestData() {
        //获取电站状态数据
        HashMap<String, String> params = new HashMap<>();
        // Each request gets a fresh map. The user id is turned into a string by concatenating it
        // with "".
        params.put("userId", "" + LocalData.getInstance().getUserId());
        stationHomePresenter.doRequestStationStatusAll(params);

        //获取设备告警数据
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("userId", "" + LocalData.getInstance().getUserId());
        deviceAlarmPresenter.doRequestDevAlarmAll(params1);


        //实时告警
        HashMap<String, String> param = new HashMap<>();
        // The real-time alarm count is requested with an empty parameter map.
        realTimeAlarmPresenter.doRequestRealTimeAlarmCount(param);

        HashMap<String, String> params5 = new HashMap<>();
        params5.put("userId", "" + LocalData.getInstance().getUserId());
        countRunningProcessPresenter.doRequestCountRunningProcess(params5);

        HashMap<String, String> params6 = new HashMap<>();
        // handledTime is yesterday's local midnight in milliseconds, or 0 if the date string
        // failed to parse.
        params6.put("statTime", "" + handledTime);//毫秒
        // HashMap accepts a null value, so the stationIds key is present but holds null.
        params6.put("stationIds", null);
        onlineDiagnosisPresenter.doRequestStatDispersion(params6);

    }

    @Override
    public void getData(BaseEntity data) {
        // Every reply dismisses the loading dialog, including null replies and replies of an
        // unknown type.
        dismissDialog();
        if (data != null) {
            if (data instanceof StationStatusAllInfo) {
                stationStatusAllInfo = (StationStatusAllInfo) data;
                if (stationStatusAllInfo == null) {
                    return;
                }
                health = stationStatusAllInfo.getHealth();
                trouble = stationStatusAllInfo.getTrouble();
                disconnected = stationStatusAllInfo.getDisconnected();
                // Each recognised reply type adds one to the counter, so five different replies
                // are needed to reach REQUEST_OK. A repeated reply of the same type also adds one.
                ++isRequestOk;
                initCoverBeans();
            } else if (data instanceof AlarmInfoLevel) {
                AlarmInfoLevel alarmInfoLevel = (AlarmInfoLevel) data;
                serious = alarmInfoLevel.getCirticalActiveAlarmNum();
                major = alarmInfoLevel.getMajorActiveAlarmNum();
                minor = alarmInfoLevel.getMinorActiveAlarmNum();
                prompt = alarmInfoLevel.getPromptActiveAlarmNum();
                initCoverBeans();
                ++isRequestOk;
            } else if (data instanceof CountRealTimeAlarmInfo) {
                CountRealTimeAlarmInfo countRealTimeAlarmInfo = (CountRealTimeAlarmInfo) data;
                realAlarmSerious = countRealTimeAlarmInfo.getSerious();
                realAlarmMajor = countRealTimeAlarmInfo.getMajor();
                realAlarmMinor = countRealTimeAlarmInfo.getMinor();
                realAlarmPormpt = countRealTimeAlarmInfo.getPrompt();
                initCoverBeans();
                ++isRequestOk;
            } else if (data instanceof CountRunningProcessInfo) {
                CountRunningProcessInfo countRunningProcessInfo = (CountRunningProcessInfo) data;
                defectElimination = countRunningProcessInfo.getDefectElimination();
                onSiteIns = countRunningProcessInfo.getOnSiteIns();
                initCoverBeans();
                ++isRequestOk;
            } else if (data instanceof DispersionStatisticsInfo) {
                DispersionStatisticsInfo dispersionStatisticsInfo = (DispersionStatisticsInfo) data;
                // The array must have at least six entries, because indexes 0, 1 and 5 are read. A
                // null array updates nothing and is not counted.
                int[] dispersions = dispersionStatisticsInfo.getDispersions();
                if (dispersions != null) {
                    abnormal = dispersions[0];
                    normal = dispersions[1];
                    notanalysed = dispersions[5];
                    initCoverBeans();
                    ++isRequestOk;
                }
            } else {
                // An unknown entity type returns before the REQUEST_OK check.
                L.d(TAG, "错误的请求响应实体");
                return;
            }
            // all five summary requests have answered; the first tab, checked before they came, now shows them
            if (isRequestOk == REQUEST_OK) {
                if (haveStationStatues) {
                    hideAllFragment();
                    showFragment(statusFragment);
                    textView1.setText(getString(R.string.health) + "：" + health
                            + getString(R.string.pieces));
                    textView2.setText(getString(R.string.breakdown) + "：" + trouble
                            + getString(R.string.pieces));
                    textView3.setText(getString(R.string.disconnect) + "：" + disconnected
                            + getString(R.string.pieces));
                    if (statusFragment != null) {
                        statusFragment.freshData();
                    }
                    textView4.setVisibility(View.GONE);
                } else if (!haveStationStatues && haveDevAlarms) {
                    onCheckedChanged(radioButton2, radioButton2.isChecked());
                    radioButton2.setChecked(true);
                } else if (!haveDevAlarms && !haveStationStatues && haveZDAlarms) {
                    onCheckedChanged(radioButton3, radioButton3.isChecked());
                    radioButton3.setChecked(true);
                } else if (!haveDevAlarms && !haveStationStatues && !haveZDAlarms && haveOnlineZd) {
                    onCheckedChanged(radioButton4, radioButton4.isChecked());
                    radioButton4.setChecked(true);
                } else if (!haveDevAlarms && !haveStationStatues && !haveZDAlarms && !haveOnlineZd && haveIV) {
                    onCheckedChanged(radioButton0, radioButton0.isChecked());
                    radioButton0.setChecked(true);
                } else if (!haveDevAlarms && !haveStationStatues && !haveZDAlarms && !haveOnlineZd && haveMobileMaintance) {
                    onCheckedChanged(radioButton5, radioButton5.isChecked());
                    radioButton5.setChecked(true);
                } else {
                    // Reached only when no tab right is present, leaving every fragment hidden.
                    hideAllFragment();
                }
            }
        }

    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case acts only for the button that became checked. The same listener also receives
        // unchecked events, and those do nothing, except for rb4, which hides the filter button.
        switch (buttonView.getId()) {
            case R.id.rb0://IV曲线
                // Switching also requires Utils.isForeground to return true for MainActivity's
                // class name; otherwise the checked state changes but the fragments and header
                // stay as they were.
                if (isChecked && Utils.isForeground(this, new MainActivity().getClass().getName())) {
                    hideAllFragment();
                    showFragment(ivFragment);
                    if (ivFragment != null) {
                        ivFragment.freshData();
                    }
                }
                break;
            case R.id.rb1://电站状态
                if (isChecked && Utils.isForeground(this, new MainActivity().getClass().getName())) {
                    hideAllFragment();
                    showFragment(statusFragment);
                    if (statusFragment != null) {
                        statusFragment.freshData();
                    }
                    // The header's four text views are reused on every tab. Each case sets its
                    // labels and counts and hides the views it does not use; station status uses
                    // three.
                    textView3.setVisibility(View.VISIBLE);
                    textView1.setText(getString(R.string.health) + "：" + health
                            + getString(R.string.pieces));
                    textView2.setText(getString(R.string.breakdown) + "：" + trouble
                            + getString(R.string.pieces));
                    textView3.setText(getString(R.string.disconnect) + "：" + disconnected
                            + getString(R.string.pieces));
                    textView4.setVisibility(View.GONE);
                }
                break;
            case R.id.rb2://设备告警
                if (isChecked && Utils.isForeground(this, new MainActivity().getClass().getName())) {
                    hideAllFragment();
                    showFragment(deviceWarnFragment);
                    if (deviceWarnFragment != null) {
                        deviceWarnFragment.freshData();
                    }
                    textView3.setVisibility(View.VISIBLE);
                    textView4.setVisibility(View.VISIBLE);
                    textView1.setText(getString(R.string.serious) + "：" + serious + getString(R.string.items));
                    textView2.setText(getString(R.string.important) + "：" + major + getString(R.string.items));
                    textView3.setText(getString(R.string.subordinate) + "：" + minor + getString(R.string.items));
                    textView4.setText(getString(R.string.suggestive) + "：" + prompt + getString(R.string.items));
                }
                break;
            case R.id.rb3://实时告警
                if (isChecked && Utils.isForeground(this, new MainActivity().getClass().getName())) {
                    hideAllFragment();
                    showFragment(realTimeAlarmFragment);
                    if (realTimeAlarmFragment != null) {
                        realTimeAlarmFragment.freshData();
                    }
                    textView3.setVisibility(View.VISIBLE);
                    textView4.setVisibility(View.VISIBLE);
                    textView1.setText(getString(R.string.serious) + "：" + realAlarmSerious + getString(R.string.items));
                    textView2.setText(getString(R.string.important) + "：" + realAlarmMajor + getString(R.string.items));
                    textView3.setText(getString(R.string.subordinate) + "：" + realAlarmMinor + getString(R.string.items));
                    textView4.setText(getString(R.string.suggestive) + "：" + realAlarmPormpt + getString(R.string.items));
                }
                break;
            case R.id.rb4://在线诊断
                if (isChecked && Utils.isForeground(this, new MainActivity().getClass().getName())) {
                    hideAllFragment();
                    showFragment(onlineDiagnosisFragment);
                    if (onlineDiagnosisFragment != null) {
                        onlineDiagnosisFragment.freshData();
                    }
                    textView3.setVisibility(View.VISIBLE);
                    textView1.setText(getString(R.string.exception) + "：" + abnormal + getString(R.string.sets));
                    textView2.setText("20%" + getString(R.string.over) + "：" + normal + getString(R.string.sets));
                    textView3.setText(getString(R.string.not_analyzed) + "：" + notanalysed + getString(R.string.sets));
                    textView4.setVisibility(View.GONE);
                    // The filter button is visible only on the online diagnosis tab, and the popup
                    // is reset every time this tab becomes checked.
                    tv_right.setVisibility(View.VISIBLE);
                    if (onlineDiagnosisFilterPopupWindow != null) {
                        onlineDiagnosisFilterPopupWindow.resetData();
                    }
                } else {
                    // Runs for every rb4 event that does not switch, including the unchecked event
                    // when another tab is chosen, so the filter button leaves with this tab.
                    tv_right.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rb5:// 移动运维
                // The mobile maintenance tab shows two counts and hides the third and fourth
                // header views.
                if (isChecked && Utils.isForeground(this, new MainActivity().getClass().getName())) {
                    hideAllFragment();
                    showFragment(patrolFragment);
                    textView1.setText(getString(R.string.in_patrol_inspection) + "：" + onSiteIns + getString(R.string.items));
                    textView2.setText(getString(R.string.in_elimination) + "：" + defectElimination + getString(R.string.items));
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs when the filter popup closes: the overlay is hidden and the button icon is switched
        // to show whether any filter is set. The bounds are set for the same reason as in
        // initViews.
        if (grayBackground != null) {
            grayBackground.setVisibility(View.INVISIBLE);
        }
        if (onlineDiagnosisFilterPopupWindow.whetherHaveFilter()) {
            Drawable drawable = getResources().getDrawable(R.drawable.have_filter);
            drawable.setBounds(0, (int) getResources().getDimension(R.dimen.size_1dp), drawable
                    .getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_right.setCompoundDrawables(drawable, null, null, null);
            tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.no_filter);
            drawable.setBounds(0, (int) getResources().getDimension(R.dimen.size_1dp), drawable
                    .getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_right.setCompoundDrawables(drawable, null, null, null);
            tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
        }
    }

    @Override
    public void popupWindowOnClick(View view) {
        // Routes the popup's buttons to the online diagnosis fragment. Only ensure reads the
        // popup's current choices and then starts a new request.
        switch (view.getId()) {
            case R.id.reset: {
                onlineDiagnosisFragment.setDefaultStation();
                break;
            }
            case R.id.select_station: {
                onlineDiagnosisFragment.selectStation();
                break;
            }
            case R.id.select_time: {
                onlineDiagnosisFragment.selectTime();
                break;
            }
            case R.id.ensure: {
                // The ratio, station ids and time passed here are whatever the setSelect* methods
                // below last stored in the popup.
                onlineDiagnosisFragment.refreshData(onlineDiagnosisFilterPopupWindow.getDispersionRatio(),
                        onlineDiagnosisFilterPopupWindow.getStationIds(),
                        onlineDiagnosisFilterPopupWindow.getHandledTime());
                onlineDiagnosisFragment.requestData();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores a selection in the popup, so that the next ensure click sends it to the online
     * diagnosis fragment.
     */
    public void setSelectStation(String station) {
        onlineDiagnosisFilterPopupWindow.setSelectStation(station);
    }

    public void setSelectStationIds(String stationIds) {
        onlineDiagnosisFilterPopupWindow.setStationIds(stationIds);
    }

    public void setSelectTime(String time, long timeStamp) {
        onlineDiagnosisFilterPopupWindow.setSelectTime(time);
        onlineDiagnosisFilterPopupWindow.setHandledTime(timeStamp);
    }

    public long getHandledTime() {
        return onlineDiagnosisFilterPopupWindow.getHandledTime();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, these four fragments are told to dismiss their reload
        // indicator; the IV and online diagnosis fragments are not included.
        if (hasFocus) {
            if (statusFragment != null) {
                statusFragment.dismissReflashLoading();
            }
            if (deviceWarnFragment != null) {
                deviceWarnFragment.dismissReflashLoading();
            }
            if (realTimeAlarmFragment != null) {
                realTimeAlarmFragment.dismissReflashLoading();
            }
            if (patrolFragment != null) {
                patrolFragment.dismissReflashLoading();
            }
        }
    }

    private void addGrayBackground() {
        // The overlay is sized to the full display, in pixels as reported by the default display.
        grayBackground = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        // ARGB colour: alpha 0x77 out of 0xFF over black, which gives a partly transparent dimming
        // layer.
        grayBackground.setBackgroundColor(0x77000000);
        // When this activity is nested in a parent activity, the overlay is added to the parent's
        // content so that it covers the whole window.
        if (getParent() != null) {
            getParent().addContentView(grayBackground, layoutParams);
        } else {
            addContentView(grayBackground, layoutParams);
        }

    }

    /**
     * Receives the filter broadcast and routes it by FillterMsg.getType() to the device alarm or
     * real-time alarm fragment. Whatever arrives, the message, or an empty one, is stored in
     * fillterMsg.
     */
    class FillterBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ACTION_FILLTER_MSG.equals(intent.getAction())) {
                    fillterMsg = (FillterMsg) intent.getSerializableExtra("fillter");
                    // A missing "fillter" extra is replaced by an empty FillterMsg, and nothing is
                    // dispatched.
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
                        // The argument for confirming or clearing a single alarm comes from its
                        // own string extra; if that extra is missing, the fragment receives null.
                        String paramsConfirm = intent.getStringExtra(SINGLE_CONFIRM_ALARM_PARAM);
                        deviceWarnFragment.requesetConfirmSingleStationAlarm(paramsConfirm);
                    } else if (SINGLE_CLEAR_ALARM.equals(fillterMsg.getType())) {
                        String paramClear = intent.getStringExtra(SINGLE_CLEAR_ALARM_PARAM);
                        deviceWarnFragment.requestClearSingleStattionAlarm(paramClear);
                    }
                } else {
                    // Any other action, or a null intent, also leaves an empty FillterMsg in the
                    // field.
                    fillterMsg = new FillterMsg();
                }

            } else {
                fillterMsg = new FillterMsg();
            }
        }
    }
}
