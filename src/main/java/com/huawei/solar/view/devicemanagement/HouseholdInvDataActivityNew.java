package com.huawei.solar.view.devicemanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.DevParamsValEntity;
import com.huawei.solar.bean.device.HouseHoldPvInfo;
import com.huawei.solar.bean.device.PinnetDevListStatus;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.bean.device.YhqLocationBean;
import com.huawei.solar.bean.device.YhqLocationInfo;
import com.huawei.solar.bean.device.YhqShinengResultBean;
import com.huawei.solar.bean.device.YhqShinengResultInfo;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.MD5Util;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.FlowLineView;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.customview.PercentCircleView;
import com.huawei.solar.view.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the presenter's view (IDevManagementView), the click listener for its own icons
 * and buttons, and the item listener for the child device list; most fields hold views looked up
 * once in initTitle, init or initShowView and later updated from presenter replies.
 */
public class HouseholdInvDataActivityNew extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IDevManagementView {
    /**
     * Created with the activity and attached in onCreate; every request on this screen goes
     * through this one presenter, and its answers come back through getData.
     */
    private DevManagementPresenter devManagementPresenter = new DevManagementPresenter();
    private LoadingDialog loadingDialog;
    private View headerView;

    // 子设备列表
    private ListView childDevListView;
    /**
     * Rows shown in the child device list; the expand arrow empties it to collapse and refills it
     * from childDevTempList to expand, so childDevTempList is the full copy and this list holds
     * either all of it or nothing.
     */
    private List<ChildDevEntity> childDevList;
    private List<ChildDevEntity> childDevTempList;
    private ChildDevListAdapter childDevAdapter;

    private List<AlarmEntity> alarmListTempList;    // alarmList中均为未解决的告警
    /**
     * What the alarm adapter shows; cleared to collapse and refilled from alarmListTempList to
     * expand, and both lists are rebuilt together in resolveAlarmList.
     */
    private List<AlarmEntity> alarmList;
    private ListView alarmListView;
    private DeviceAlarmAdapter alarmAdapter;

    // 设备基本信息
    private String deviceName;
    /**
     * Static, so one value is shared by every instance of this activity and by any class that
     * reads it; each initTitle overwrites it from the Intent, defaulting to true.
     */
    public static boolean historicalData;
    private String invType;
    private boolean isMain;

    // header中需要更新的控件
    private TextView childDevNum;
    private TextView alarmNum;
    private ImageView devExpandArrow;


    private TextView reActiveCap;
    private TextView activeCap;
    private TextView tvDevStatus;
    private RelativeLayout rNohavePv;
    private ImageView alarmExpandArrow;
    // 3-10路：ZWT
    private FrameLayout optFragment1;
    private FrameLayout optFragment2;
    private FrameLayout optFragment3;
    private FrameLayout optFragment4;
    private FrameLayout optFragment5;
    private FrameLayout optFragment6;
    private FrameLayout optFragment7;
    private FrameLayout optFragment8;
    private View llFlowline1;
    private View llFlowline2;
    private View llFlowline3;
    private View llFlowline4;
    private View llFlowline5;
    private View llFlowline6;
    private View llFlowline7;
    private View llFlowline8;
    private ImageView shinengIv;

    private TextView pv1Vol;
    private TextView pv1Ele;
    private TextView pv2Vol;
    private TextView pv2Ele;
    private TextView pv3Vol;
    private TextView pv4Ele;
    private TextView pv3Ele;
    private TextView pv4Vol;
    private TextView pv5Vol;
    private TextView pv5Ele;
    private TextView pv6Vol;
    private TextView pv6Ele;
    private TextView pv7Vol;
    private TextView pv7Ele;
    private TextView pv8Vol;
    private TextView pv8Ele;
    private TextView pvName1;
    private TextView pvName2;
    private TextView pvName3;
    private TextView pvName4;
    private TextView pvName5;
    private TextView pvName6;
    private TextView pvName7;
    private TextView pvName8;

    private TextView activePower;
    private TextView househlodACPower;
    private LinearLayout ll_energy_store;
    private LinearLayout ll_zwt;
    private FlowLineView line_to_energy;
    private FlowLineView line_to_grid;
    private ImageView ivHouseholdEnergy;
    private ImageView householdMeter;
    private ImageView householdInv;
    private ImageView zwtExpandArrow;

    private TextView inputPower;
    private TextView outputVol;
    private TextView outputEle;
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    private boolean isShowZwt = true; // 默认显示
    private TextView popTvOperation;
    private TextView popTvHistory;
    private Button btHouseholdSave;
    private Button btnHouseholdSwitch;
    private Button btHouseholdSet;
    private PopupWindow popupWindow;
    private List<String> strings;
    private View popupWindowView;
    private LinearLayout opLinearLayout;
    /**
     * Set by resolveChildDevData when at least one child has type id "46"; only when it is true
     * does initShowView bind pv1Vol to pv8Ele, and resolveHouseholdInvData writes to those views
     * only under the same flag, so it must be set before the inverter reply arrives.
     */
    private boolean haveOptimizerView = false;
    private boolean haveMeterView = false;
    private boolean haveEnergyView = false;
    /**
     * Ids of the meter and battery children found in the child list; they stay empty when no such
     * child exists, and the meter and battery icon clicks do nothing while they are empty.
     */
    private String meterDevID = "";
    private String energyDevID = "";
    private String householdDevID = "";
    private String optDevID = "";
    private LinearLayout ll_household_meter;
    private LinearLayout ll_meter_name;
    private TextView tvMeter;
    /**
     * Signal replies tagged "17", "39" and "46", kept in arrival order; emptied at the start of
     * each requestData.
     */
    private List<DevManagerGetSignalDataInfo> dataInfoList = new ArrayList<>();
    /**
     * Permission flags read in initTitle: alarmInformation controls the alarm section and its
     * request, parameterSetting the set button, deviceControl the optimizer switch and location
     * actions, deviceInformation the detail screens behind the device icons, and
     * devRealTimeInformation is only forwarded to DeviceInfoActivityNew.
     */
    private boolean alarmInformation, parameterSetting, deviceControl, devRealTimeInformation, deviceInformation;
    private boolean isFirstPv = false;

    private String meterDevEsn;
    private String energyStoreDevEsn;
    private String householdDevEsn;

    /**
     * Last child list from the server; replaced as a whole in resolveChildDevData and null when
     * the reply carries none.
     */
    private List<DevBean> list = new ArrayList<>();
    /**
     * Children of type "46"; filled by resolveChildDevData, then rebuilt by initShowView in PV
     * group order keeping only names that start with "1N" to "8N", and read by
     * resolveHouseholdInvData to choose between the optimizer layout and the plain PV rows.
     */
    private ArrayList<DevBean> yhqList = new ArrayList<>();
    private TextView tvOpt;
    private LinearLayout llNoYhq;
    private LinearLayout llHaveYhq;
    /**
     * Set in resolveHouseholdInvData: true only when optEnable is "1" and yhqList is non-empty.
     */
    private boolean yhqShineng;
    private LinearLayout llYhqShineng;
    private LinearLayout llYhqLocation;
    /**
     * Decides whether the popup menu offers the operation entry, which reveals the operation bar.
     */
    private boolean haveOpration; //权限管理操作
    private String devTypeId;
    private String passWord; //密码
    private boolean operateState;//操作状态
    private String devParamsEsn; // 用于导出设备参数的esn
    private String deviceInfoSavePath; // 保存设备参数数据的路径
    private LinearLayout alarmJurisdiction;
    private boolean equipmentReplacement;
    /**
     * Created in initTitle and cancelled and nulled in onDestroy; resolveHouseholdInvData checks
     * it for null before scheduling, so no poll is queued after destroy, and Timer.cancel drops
     * any task still waiting.
     */
    private Timer timer;
    /**
     * True while the server reports a location schedule that is set and neither "-1" nor "100"; it
     * is also set right after a confirmed location start, which keeps the progress label visible
     * on the next inverter reply until resolveHouseholdInvData recomputes it.
     */
    private boolean locationSchedule;
    /**
     * PV strings found in the latest inverter reply; rebuilt from scratch by toSetHouseHoldPvNum
     * on each reply.
     */
    private List<HouseHoldPvInfo> houseHoldPvInfoList;

    /**
     * Labels picked by the battery work-mode signal value; init fills it with exactly three
     * entries.
     */
    private List<String> work_model;
    private TextView tv_ch_work_model;
    private TextView dischargePower;
    private TextView tv_energy_stored_type;
    private PercentCircleView circleView;
    private TextView tvLocationSchedule;
    private TextView clickNotice;

    /**
     * Attaches the activity to the presenter right after super.onCreate; requests are only sent
     * from initView's delayed runnable and from later user actions, so this attach comes first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer drops any pending inverter poll, and nulling it makes the null
        // check in resolveHouseholdInvData skip scheduling if a reply still arrives afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_household_inv_data;
    }

    /**
     * Shows the loading dialog unless one is already up, reads the launch extras through initTitle
     * at once, and defers header inflation and the first requests.
     */
    @Override
    protected void initView() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            showLoading();
        }
        initTitle();
        // init and requestData run 100 ms later through a Handler on this thread's looper; until
        // then headerView, childDevListView and the header text views are null, so nothing that
        // touches them may run before this runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                requestData();
            }
        }, 100);
    }

    /**
     * Copies the launch Intent's extras into fields, with each permission flag defaulting to true
     * when the extra is absent, then wires the title bar, the operation buttons and the two list
     * adapters; with no Intent it falls back to empty ids, the invalid-value name and all
     * permissions granted.
     */
    private void initTitle() {
        Intent intent = getIntent();
        if (null != intent) {
            deviceName = intent.getStringExtra("deviceName");
            householdDevID = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            householdDevEsn = intent.getStringExtra("devEsn");
            invType = intent.getStringExtra("invType");
            isMain = intent.getBooleanExtra("isMain", false);
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            deviceControl = intent.getBooleanExtra("deviceControl", true);
            parameterSetting = intent.getBooleanExtra("parameterSetting", true);
            equipmentReplacement = intent.getBooleanExtra("equipmentReplacement", true);
            haveOpration = intent.getBooleanExtra("haveOpration", true);
        } else {
            deviceName = getResources().getString(R.string.invalid_value);
            householdDevID = "";
            devTypeId = "";
            householdDevEsn = "";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;
            deviceControl = true;
            parameterSetting = true;
            haveOpration = true;
            equipmentReplacement = true;
        }
        // A fresh Timer per call; it is only used for the 3-second location polls queued by
        // resolveHouseholdInvData.
        timer = new Timer();
        tv_left.setOnClickListener(this);
        iv_right_base.setImageResource(R.drawable.operation_history);
        iv_right_base.setOnClickListener(this);
        tv_right.setText(getString(R.string.operation_cancel));
        tv_right.setOnClickListener(this);
        strings = new ArrayList<>();
        houseHoldPvInfoList = new ArrayList<>();
        // With parameter setting, device replacement and history all refused, both right-hand
        // title controls are hidden, so the operation menu cannot be opened.
        if (!parameterSetting && !equipmentReplacement && !historicalData) {
            tv_right.setVisibility(View.GONE);
            iv_right_base.setVisibility(View.GONE);
        }

        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        opLinearLayout = (LinearLayout) findViewById(R.id.llyt_dev_household_oper);
        btHouseholdSave = (Button) findViewById(R.id.btn_dev_household_save);
        // The save button starts hidden; switch and set are hidden only when their own permission
        // flag is false.
        btHouseholdSave.setVisibility(View.GONE);
        btnHouseholdSwitch = (Button) findViewById(R.id.btn_dev_household_switch);
        btHouseholdSet = (Button) findViewById(R.id.btn_dev_household_set);
        if (!parameterSetting) {//参数设置权限控制
            btHouseholdSet.setVisibility(View.GONE);
        }
        if (!equipmentReplacement) {
            btnHouseholdSwitch.setVisibility(View.GONE);
        }

        btnHouseholdSwitch.setOnClickListener(this);
        btHouseholdSet.setOnClickListener(this);
        btHouseholdSave.setOnClickListener(this);
        // 添加子设备到ListView
        alarmList = new ArrayList<>();
        childDevList = new ArrayList<>();
        childDevTempList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        // Both adapters read alarmList and childDevList directly, so those lists are created just
        // above, before init attaches the adapters to their lists.
        alarmAdapter = new DeviceAlarmAdapter();
        childDevAdapter = new ChildDevListAdapter();
        tv_title.setText(getResources().getString(R.string.household_inverter));
    }

    /**
     * Builds a nested layout: the alarm ListView's header is a container holding the child device
     * ListView, and that child list has the inverter header as its own header; it then looks up
     * the header widgets, fills the three work-mode labels, wires clicks, and on the main screen
     * asks for the inverter's connection status.
     */
    private void init() {
        View containerView = LayoutInflater.from(this).inflate(R.layout.activity_household_inv_child_dev, null, false);
        childDevListView = (ListView) containerView.findViewById(R.id.child_dev_listView);
        alarmJurisdiction = (LinearLayout) containerView.findViewById(R.id.ll_pinnet_alarm_jurisdiction);
        if (!alarmInformation) {//告警权限控制
            alarmJurisdiction.setVisibility(View.GONE);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_device_household_inv_header_new, null, false);
        // The header sits at list position 0 of the child list, which is why onItemClick subtracts
        // one to reach childDevList.
        childDevListView.addHeaderView(headerView);
        childDevListView.setAdapter(childDevAdapter);
        childDevListView.setOnItemClickListener(this);
        // Everything above the alarm rows, the child list included, scrolls as this single header
        // of the alarm list.
        alarmListView.addHeaderView(containerView);
        alarmListView.setAdapter(alarmAdapter);
        alarmNum = (TextView) containerView.findViewById(R.id.tv_alarm_num);
        childDevNum = (TextView) headerView.findViewById(R.id.tv_child_dev_num);
        devExpandArrow = (ImageView) headerView.findViewById(R.id.iv_dev_expand_or_close);
        activeCap = (TextView) headerView.findViewById(R.id.tv_active_cap);// 正向有功
        reActiveCap = (TextView) headerView.findViewById(R.id.tv_reverse_active_cap);// 反向有功
        tvDevStatus = (TextView) headerView.findViewById(R.id.tv_dev_status);
        rNohavePv = (RelativeLayout) headerView.findViewById(R.id.rl_nohave_pv_);

        // On the main screen the back control is hidden and a one-id status request is sent;
        // List.toString turns an id such as "A1" into "[A1]", the form sent as devIds, and the
        // reply is handled in the PinnetDevListStatus branch of getData.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            List<String> ids = new ArrayList<String>();
            ids.add(householdDevID.toString());
            params.put("devIds", ids.toString());
            devManagementPresenter.doRequestPinnetDevListStatus(params);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }
        activePower = (TextView) headerView.findViewById(R.id.tv_active_power);
        househlodACPower = (TextView) headerView.findViewById(R.id.tv_household_active_power);

        outputVol = (TextView) headerView.findViewById(R.id.tv_output_vol);
        outputEle = (TextView) headerView.findViewById(R.id.tv_output_ele);
        inputPower = (TextView) headerView.findViewById(R.id.tv_input_power);
        dischargePower = (TextView) headerView.findViewById(R.id.tv_ch_discharge_power);
        tv_ch_work_model = (TextView) headerView.findViewById(R.id.tv_ch_work_model);
        tv_energy_stored_type = (TextView) headerView.findViewById(R.id.tv_energy_stored_type);
        clickNotice = (TextView) headerView.findViewById(R.id.click_notice);

        optFragment1 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline1);
        optFragment2 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline2);
        optFragment3 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline3);
        optFragment4 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline4);
        optFragment5 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline5);
        optFragment6 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline6);
        optFragment7 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline7);
        optFragment8 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline8);

        llFlowline1 = headerView.findViewById(R.id.ll_optimity_flowline1);
        llFlowline2 = headerView.findViewById(R.id.ll_optimity_flowline2);
        llFlowline3 = headerView.findViewById(R.id.ll_optimity_flowline3);
        llFlowline4 = headerView.findViewById(R.id.ll_optimity_flowline4);
        llFlowline5 = headerView.findViewById(R.id.ll_optimity_flowline5);
        llFlowline6 = headerView.findViewById(R.id.ll_optimity_flowline6);
        llFlowline7 = headerView.findViewById(R.id.ll_optimity_flowline7);
        llFlowline8 = headerView.findViewById(R.id.ll_optimity_flowline8);
        tvLocationSchedule = (TextView) headerView.findViewById(R.id.tv_location_schedule);

        // Order matters: resolveEnergyData picks a label by index, so indices 0, 1 and 2 are these
        // three strings in this order.
        work_model = new ArrayList<>();
        work_model.add(getString(R.string.no_contured));
        work_model.add(getString(R.string.zero_power_grid));
        work_model.add(getString(R.string.maximum_voluntary_use));

        circleView = (PercentCircleView) headerView.findViewById(R.id.view_circle);

        devExpandArrow.setOnClickListener(this);
        alarmExpandArrow = (ImageView) containerView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);

        // 光伏业务布局
        // 户用设备+电表+储能电池
        householdMeter = (ImageView) headerView.findViewById(R.id.iv_household_meter);
        householdMeter.setOnClickListener(this);
        ll_energy_store = (LinearLayout) headerView.findViewById(R.id.iv_household_energy_store);
        // Looked up again by id rather than through ll_energy_store, but it is the same view, so
        // the whole battery block is the click target handled under iv_household_energy_store.
        headerView.findViewById(R.id.iv_household_energy_store).setOnClickListener(this);
        ivHouseholdEnergy = (ImageView) headerView.findViewById(R.id.iv_household_energy);
        line_to_energy = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_energy);
        line_to_grid = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_grid);
        ll_household_meter = (LinearLayout) headerView.findViewById(R.id.ll_household_meter);
        tvMeter = (TextView) headerView.findViewById(R.id.tv_household_meter);
        ll_meter_name = (LinearLayout) headerView.findViewById(R.id.ll_meter_name);



        householdInv = (ImageView) headerView.findViewById(R.id.iv_household_inv);
        householdInv.setOnClickListener(this);
        // 优化器zwt view
        ll_zwt = (LinearLayout) findViewById(R.id.ll_zwt);
        zwtExpandArrow = (ImageView) findViewById(R.id.iv_dev_expand_or_close_zwt);
        zwtExpandArrow.setOnClickListener(this);

        llNoYhq = (LinearLayout) headerView.findViewById(R.id.ll_no_yhq);
        llHaveYhq = (LinearLayout) headerView.findViewById(R.id.ll_have_yhq);
        shinengIv = (ImageView) headerView.findViewById(R.id.iv_yhq_shineng);
        shinengIv.setOnClickListener(this);
        tvOpt = (TextView) headerView.findViewById(R.id.tvOpt);

        llYhqShineng = (LinearLayout) headerView.findViewById(R.id.ll_yhq_shineng);
        llYhqLocation = (LinearLayout) headerView.findViewById(R.id.ll_yhq_location);

        // Location needs deviceControl, otherwise only a toast appears; after the user confirms,
        // loading is shown and the presenter is asked to start optimizer location for this
        // inverter, and the YhqLocationInfo branch of getData handles the answer.
        llYhqLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (deviceControl) {
                    AlertDialog.Builder locBuiled = new AlertDialog.Builder(HouseholdInvDataActivityNew.this);
                    locBuiled.setTitle(getString(R.string.hint));
                    locBuiled.setMessage(getString(R.string.is_to_option));
                    locBuiled.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showLoading();
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("devId", householdDevID);
                            params.put("isStartLocation", "true");
                            devManagementPresenter.doRequestYHQLocation(params);
                        }
                    });
                    locBuiled.setNegativeButton(getString(R.string.cancel_defect), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    locBuiled.show();
                } else {
                    ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
                }
            }
        });
    }

    /**
     * Routes every click registered with this activity by view id: expand arrows toggle between an
     * empty list and the saved copy, device icons open detail screens when their id is known and
     * deviceInformation allows it, and the title controls switch between the menu icon and the
     * operation bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alarm_expand_or_close:
                if (0 != alarmList.size()) {//判断收缩展开用alarmList,因为把内容都放在alarmList里了
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    // Expanding restores every unresolved alarm from the backup list; if there are
                    // none the list stays empty and only the arrow changes.
                    alarmList.addAll(alarmListTempList);
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.iv_dev_expand_or_close_zwt:
                // The optimizer section starts shown because isShowZwt starts true, so the first
                // click hides it.
                isShowZwt = !isShowZwt;
                if (isShowZwt) {
                    ll_zwt.setVisibility(View.VISIBLE);
                    zwtExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);

                } else {
                    ll_zwt.setVisibility(View.GONE);
                    zwtExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }
                break;
            case R.id.iv_household_meter:
                // Meter details need both a known meter id from the child list and the
                // deviceInformation permission; the permission flags and tag "1" go to
                // DeviceInfoActivityNew, and the battery branch below does the same with tag "2".
                if (!TextUtils.isEmpty(meterDevID) && deviceInformation) {
                    Intent meterIntent = new Intent(HouseholdInvDataActivityNew.this, DeviceInfoActivityNew.class);
                    meterIntent.putExtra("deviceInformation", deviceInformation);
                    meterIntent.putExtra("devRealTimeInformation", devRealTimeInformation);
                    meterIntent.putExtra("alarmInformation", alarmInformation);
                    meterIntent.putExtra("historicalData", historicalData);
                    meterIntent.putExtra("devId", meterDevID);
                    meterIntent.putExtra("devEsn", meterDevEsn);
                    meterIntent.putExtra("tag", "1");
                    startActivity(meterIntent);
                }
                break;
            case R.id.iv_household_inv:
                // The inverter icon opens DevInfoActivity for the inverter itself, passing only
                // its id and ESN.
                if (deviceInformation) {
                    Intent householdIntent = new Intent(this, DevInfoActivity.class);
                    householdIntent.putExtra("devId", householdDevID);
                    householdIntent.putExtra("devEsn", householdDevEsn);
                    startActivity(householdIntent);
                }
                break;
            case R.id.iv_household_energy_store:
                if (!TextUtils.isEmpty(energyDevID) && deviceInformation) {
                    Intent energyIntent = new Intent(HouseholdInvDataActivityNew.this, DeviceInfoActivityNew.class);
                    energyIntent.putExtra("deviceInformation", deviceInformation);
                    energyIntent.putExtra("devRealTimeInformation", devRealTimeInformation);
                    energyIntent.putExtra("alarmInformation", alarmInformation);
                    energyIntent.putExtra("historicalData", historicalData);
                    energyIntent.putExtra("devId", energyDevID);
                    energyIntent.putExtra("devEsn", energyStoreDevEsn);
                    energyIntent.putExtra("tag", "2");
                    startActivity(energyIntent);
                }
                break;

            case R.id.iv_dev_expand_or_close:
                // A non-empty childDevList means expanded, so it is cleared to collapse; otherwise
                // the full copy in childDevTempList is restored.
                if (0 != childDevList.size()) {
                    childDevList.clear();
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    childDevList.addAll(childDevTempList);
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.iv_yhq_shineng:
                // Switching optimizers on or off is guarded twice: the deviceControl permission
                // first, then a password dialog.
                if (deviceControl) {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_ed_password, null);
                    final EditText editText = (EditText) view.findViewById(R.id.please_input_a_password_dialog);
                    final TextView textView = (TextView) view.findViewById(R.id.tv_title_op);
                    textView.setText(getResources().getString(R.string.user_operation));
                    android.support.v7.app.AlertDialog.Builder builder;

                    builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
                    android.support.v7.app.AlertDialog alertDialog = builder.create();
                    if (!alertDialog.isShowing()) {
                        builder.setView(view);
                        builder.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The typed password is hashed with MD5Util before it is sent;
                                // operateState carries the current optimizer state, true when the
                                // last inverter reply had optEnable "1", and the
                                // YhqShinengResultInfo branch of getData reacts to the outcome.
                                passWord = editText.getText().toString();
                                HashMap<String, String> restartParams = new HashMap<String, String>();
                                restartParams.put("password", MD5Util.encrypt(passWord));
                                devManagementPresenter.doRueryUserOperation(HouseholdInvDataActivityNew.this, restartParams, householdDevID, operateState);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                } else {
                    ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
                }
                break;
            // 户用设备-保存操作
            case R.id.btn_dev_household_save:
                DialogUtil.showChooseDialog(this, null, getString(R.string.download_device_info_or_not),
                        getString(R.string.download), getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deviceInfoSavePath = null; // 需进行初始化处理
                                HashMap<String, String> params = new HashMap<>();
                                params.put("devId", householdDevID);
                                // The ESN is captured now because saveInfoToFile names the file
                                // after it when the DevParamsValEntity reply arrives.
                                devParamsEsn = householdDevEsn;
                                devManagementPresenter.doRequestDevParamVal(params);
                            }
                        });
                break;
            // 户用设备-切换操作
            case R.id.btn_dev_household_switch:
                // Opens DevSwitchActivity with only the inverter id.
                Intent intent = new Intent(this, DevSwitchActivity.class);
                intent.putExtra("devId", householdDevID);
                startActivity(intent);
                break;
            // 户用设备-设置操作
            case R.id.btn_dev_household_set:
                Bundle bundle = new Bundle();
                bundle.putString("devId", householdDevID);
                bundle.putString("devTypeId", devTypeId);
                bundle.putString("invType", invType);
                bundle.putString("devName", deviceName);
                SysUtils.startActivityForResult(this, HouseholdDataSettingActivity.class, bundle);
                break;

            case R.id.tv_left:
                finish();
                break;
            // Shows the operation and history menu anchored below the title icon.
            case R.id.iv_right:
                showOpPopupwindow();
                break;
            // Cancel leaves operation mode: it hides itself and the operation bar and brings back
            // the menu icon, undoing what the operation menu entry does.
            case R.id.tv_right:
                tv_right.setVisibility(View.GONE);
                opLinearLayout.setVisibility(View.GONE);
                iv_right_base.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh popup each time, lists the operation entry only with haveOpration and the
     * history entry only with historicalData, and matches a tapped row by comparing its text with
     * the same string resources.
     */
    private void showOpPopupwindow() {
        popupWindowView = ((LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.operation_history_pop, null);
        ListView listView = (ListView) popupWindowView.findViewById(R.id.pop_listview);
        PopAdapter adapter = new PopAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matching by label rather than by position works whichever entries are present;
                // with only history allowed, position 0 is the history entry and this first check
                // simply fails.
                if (getResources().getString(R.string.operation).equals(strings.get(position))) {

                    popupWindow.dismiss();
                    opLinearLayout.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    iv_right_base.setVisibility(View.GONE);
                }
                if (getResources().getString(R.string.history_imformation).equals(strings.get(position))) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(HouseholdInvDataActivityNew.this, DeviceSingleDataHistoryActivity.class);
                    intent.putExtra("devId", householdDevID);
                    intent.putExtra("devTypeId", devTypeId);
                    startActivity(intent);
                }
            }

        });
        // strings is shared with the listener above; it is refilled before the adapter copies it,
        // so positions in the listener line up with the rows shown.
        strings.clear();
        if (haveOpration) {
            strings.add(getString(R.string.operation));

        }
        if (historicalData) {
            strings.add(getString(R.string.history_imformation));

        }


        adapter.setData(strings);
        // Width is a fixed 100 dp converted to pixels, height wraps the rows; the popup drops 18
        // dp below the title icon.
        popupWindow = new PopupWindow(popupWindowView, Utils.dp2Px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable with a background drawable, so a touch outside or the
        // back key dismisses the popup; ColorDrawable(0) is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(iv_right_base, 0, Utils.dp2Px(this, 18));
    }

    /**
     * Plain string adapter for the popup rows.
     */
    class PopAdapter extends BaseAdapter {
        List<String> data = new ArrayList<>();

        public PopAdapter() {
            super();
        }

        /**
         * Copies the given list, so later changes to strings reach the rows only through another
         * setData call.
         */
        public void setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row keeps its holder in the view tag, so only the text is reset here.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MviewHolder mviewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseholdInvDataActivityNew.this).inflate(R.layout.pop_listview_item, null);
                mviewHolder = new MviewHolder();
                mviewHolder.textView = (TextView) convertView.findViewById(R.id.tv_pop_item);
                convertView.setTag(mviewHolder);
            } else {
                mviewHolder = (MviewHolder) convertView.getTag();
            }
            mviewHolder.textView.setText(data.get(position));
            return convertView;
        }

        class MviewHolder {
            TextView textView;
        }
    }

    /**
     * Starts a full refresh: clears the collected signal replies, asks for alarms when alarm
     * information is allowed, and asks for the inverter's children with optimizer data; the child
     * list reply drives the rest of the chain through resolveChildDevData.
     */
    @Override
    public void requestData() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            showLoading();
        }
        dataInfoList.clear();
        HashMap<String, String> map = new HashMap<>();//请求告警信息参数
        map.put("devId", householdDevID);
        map.put("page", "1");
        // Page 1 with a page size of 1000 fetches the alarms in one request; this screen never
        // asks for a second page.
        map.put("pageSize", "1000");

        // Without the alarm permission no alarm request is made, so alarmList stays empty and
        // alarmNum keeps its layout text.
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(map);
        }
        // The inverter id is sent as parentId, and resolveChildDevData treats every entry of the
        // reply as a child of this inverter; queryOptData is sent as the string "true".
        HashMap<String, String> listDevParams2 = new HashMap<>();
        listDevParams2.put("parentId", householdDevID);
        listDevParams2.put("queryOptData", "true");

        devManagementPresenter.doRequestDevList(listDevParams2);


    }

    /**
     * Single callback for every presenter reply, routed by runtime type; a null entity only closes
     * the loading dialog, and signal replies carry the tag given when they were requested: "38"
     * refreshes the inverter, "17" the meter and "39" the battery, the last two also closing the
     * loading dialog, while "46" is only stored.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity == null) {
            dismissLoading();
        } else {
            if (baseEntity instanceof DevManagerGetSignalDataInfo) {

                DevManagerGetSignalDataInfo devManagerGetSignalDataInfo1 = (DevManagerGetSignalDataInfo) baseEntity;
                if (devManagerGetSignalDataInfo1 != null) {
                    // The wrapper delivers the parsed data through getDevManagerGetSignalDataInfo
                    // while the tag is read from the wrapper itself; the unwrapped object is also
                    // kept in the devManagerGetSignalDataInfo field.
                    devManagerGetSignalDataInfo = devManagerGetSignalDataInfo1.getDevManagerGetSignalDataInfo();
                    if (devManagerGetSignalDataInfo != null) {
                        // "38" is the tag requestHouseholdData uses; this branch leaves the
                        // loading dialog to the other replies.
                        if (devManagerGetSignalDataInfo1.getTag().equals("38")) {
                            resolveHouseholdInvData(devManagerGetSignalDataInfo);
                        } else if (devManagerGetSignalDataInfo1.getTag().equals("17")) {
                            dataInfoList.add(devManagerGetSignalDataInfo1);
                            resolveMeterData(devManagerGetSignalDataInfo);
                            dismissLoading();
                        } else if (devManagerGetSignalDataInfo1.getTag().equals("39")) {
                            dataInfoList.add(devManagerGetSignalDataInfo1);
                            resolveEnergyData(devManagerGetSignalDataInfo);
                            dismissLoading();
                        } else if (devManagerGetSignalDataInfo1.getTag().equals("46")) {
                            dataInfoList.add(devManagerGetSignalDataInfo1);

                        }
                    }
                }
            } else if (baseEntity instanceof DevAlarmBean) {
                final DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
                if (devAlarmBean != null) {
                    resolveAlarmList(devAlarmBean);
                }
            } else if (baseEntity instanceof DevList) {
                DevList devList = (DevList) baseEntity;
                if (devList != null) {
                    resolveChildDevData(devList);
                }
            } else if (baseEntity instanceof YhqLocationInfo) {
                dismissLoading();
                YhqLocationInfo yhqLocationInfo = (YhqLocationInfo) baseEntity;
                YhqLocationBean yhqLocationBean = yhqLocationInfo.getYhqLocationBean();
                if (yhqLocationBean != null) {
                    YhqLocationBean.DataBean dataBean = yhqLocationBean.getData();
                    if (dataBean != null) {
                        String startCMDResult = dataBean.getStartCMDResult();
                        // Only the exact string "true" counts as a started location; anything
                        // else, null included, shows a failure toast.
                        if ("true".equals(startCMDResult)) {
                            AlertDialog.Builder blockLogIn = new AlertDialog.Builder(HouseholdInvDataActivityNew.this);
                            blockLogIn.setTitle(getString(R.string.prompt));//标题
                            blockLogIn.setMessage(getString(R.string.location_success));
                            blockLogIn.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Confirming the success dialog fetches the inverter
                                            // data at once and marks location as running, so the
                                            // next inverter reply shows the progress label even
                                            // before its own schedule value is checked.
                                            requestHouseholdData();
                                            locationSchedule = true;
                                        }
                                    }
                            );
                            blockLogIn.show();
                        } else {
                            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.pnloger_et_site));
                        }
                    }
                }

            } else if (baseEntity instanceof YhqShinengResultInfo) {
                dismissLoading();
                YhqShinengResultInfo yhqShinengResultInfo = (YhqShinengResultInfo) baseEntity;
                YhqShinengResultBean yhqShinengResultBean = yhqShinengResultInfo.getYhqShinengResultBean();
                if (yhqShinengResultBean != null) {
                    YhqShinengResultBean.DataBean dataBean = yhqShinengResultBean.getData();
                    if (dataBean != null) {
                        String enableResult = dataBean.getEnableResult();
                        // A successful switch triggers the full requestData refresh, which reloads
                        // alarms and children, rebuilds the optimizer layout and ends with the
                        // inverter data in its new state.
                        if ("true".equals(enableResult)) {
                            requestData();
                        } else {
                            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.operation_failed));
                        }
                    }
                }
            } else if (baseEntity instanceof DevParamsValEntity) {
                DevParamsValEntity devParamValEntity = (DevParamsValEntity) baseEntity;

                /* 判断当前设备是否有设备参数，若有，则保存到sdcard；若没有则提示 */
                if (devParamValEntity.isHasDevParams()) {
                    // 保存设备信息到sdcard，提示用户保存成功或者失败
                    boolean flagBool = saveInfoToFile(devParamValEntity.getJsonString(), devParamsEsn);
                    // saveInfoToFile sets deviceInfoSavePath only on success, and the path is only
                    // read in the success text, so the null reset before the request never reaches
                    // the toast.
                    String toastString = flagBool ? getString(R.string.save_to_str) + deviceInfoSavePath :
                            getString(R.string.save_failed);
                    ToastUtil.showMessage(toastString);
                } else {
                    ToastUtil.showMessage(getString(R.string.get_dev_data_failed));
                }
            } else if (baseEntity instanceof PinnetDevListStatus) {
                dismissLoading();
                PinnetDevListStatus pinnetDevListStatus = (PinnetDevListStatus) baseEntity;
                // Only the first status entry is checked, and only when its id equals this
                // inverter; "CONNECTED" gives the normal icons for inverter, meter and battery and
                // any other status the grey ones, the same rule resolveHouseholdInvData applies
                // from its own reply.
                if (!pinnetDevListStatus.getList().isEmpty()) {
                    String id = pinnetDevListStatus.getList().get(0).getDevId();
                    if (householdDevID.equals(id)) {
                        if ("CONNECTED".equals(pinnetDevListStatus.getList().get(0).getDevRuningStatus())) {
                            householdInv.setImageResource(R.drawable.household_inv_icon_new);
                            householdMeter.setImageResource(R.drawable.meter_icon);
                            ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon);
                        } else {
                            householdInv.setImageResource(R.drawable.household_inv_icon_new_b);
                            householdMeter.setImageResource(R.drawable.meter_icon_gray);
                            ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon_gray);
                        }
                    }
                }

            }
        }

    }

    /**
     * History callbacks from IDevManagementView have empty bodies here; history is opened in
     * DeviceSingleDataHistoryActivity from the menu instead.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> signalDataList) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> historySignalDatas) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> signalDatas) {

    }

    /**
     * Rebuilds both alarm lists from a successful reply, keeping only alarms whose status id is
     * neither 5 nor 6, the ids the adapter labels cleared and restored, then updates the count and
     * shows the list expanded; a failed reply leaves the lists as they were, and a successful one
     * without info empties them without touching the count.
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (devAlarmBean != null) {
            if (devAlarmBean.getServerRet() == ServerRet.OK) {
                DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
                alarmList.clear();
                alarmListTempList.clear();
                if (devAlarmInfo != null) {
                    List<DevAlarmInfo.ListBean> devAlarmList = devAlarmInfo.getList();
                    if (null != devAlarmList) {
                        for (DevAlarmInfo.ListBean info : devAlarmList) {
                            AlarmEntity alarmEntity = new AlarmEntity();

                            alarmEntity.alarmName = info.getAlarmName();

                            String timeZone = "";
                            // The condition reduces to a negative offset: -5 stays "-5", while
                            // zero or a positive offset gets a plus sign, so 0 gives "+0" and 8
                            // gives "+8".
                            if (info.getTimeZone() <= 0 && info.getTimeZone() != 0) {
                                timeZone += info.getTimeZone();
                            } else {
                                timeZone = "+" + info.getTimeZone();
                            }

                            alarmEntity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(info.getRaiseDate(), timeZone);
                            alarmEntity.alarmState = info.getStatusId();
                            alarmEntity.alarmCauseCode = String.valueOf(info.getCauseId());
                            // 获取告警级别
                            alarmEntity.levId = info.getLevId();
                            // Each kept alarm goes into both lists, so the backup used by the
                            // expand arrow matches what is shown.
                            if (5 != info.getStatusId() && 6 != info.getStatusId()) {
                                alarmList.add(alarmEntity);
                                alarmListTempList.add(alarmEntity);
                            }
                        }
                        // The count covers unresolved alarms only, and the arrow shows the
                        // expanded icon because alarmList was just refilled.
                        alarmNum.setText(String.valueOf(alarmList.size()));
                        alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);

                        alarmAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    /**
     * Applies the inverter's own signal reply: connection icons, AC power, output voltage and
     * current, input power, the PV string rows, optimizer string values, the no-PV hint, the
     * optimizer enable state and the location progress; PV values are skipped when missing or "-",
     * numbers use the "###,###.00" pattern plus their parsed unit, and a follow-up poll may be
     * queued.
     */
    private void resolveHouseholdInvData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            DevManagerGetSignalDataInfo dataInfo = devManagerGetSignalDataInfo;
            // Same rule as the status branch of getData: "CONNECTED" means coloured icons for all
            // three devices, anything else grey.
            if ("CONNECTED".equals(dataInfo.getDevRuningStatus())) {
                householdInv.setImageResource(R.drawable.household_inv_icon_new);
                householdMeter.setImageResource(R.drawable.meter_icon);
                ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon);
            } else {
                householdInv.setImageResource(R.drawable.household_inv_icon_new_b);
                householdMeter.setImageResource(R.drawable.meter_icon_gray);
                ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon_gray);
            }
            if (dataInfo.getActive_power() != null && dataInfo.getActive_power().getSignalValue() != null) {
                househlodACPower.setText(Utils.numberFormat(new BigDecimal(dataInfo.getActive_power().getSignalValue().doubleValue()), "###,###.00") + " "
                        + Utils.parseUnit(dataInfo.getActive_power().getSignalUnit()));
            }
            if (dataInfo.getAb_u() != null && dataInfo.getAb_u().getSignalValue() != null) {
                outputVol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getAb_u().getSignalValue().doubleValue()), "###,###.00") + " "
                        + Utils.parseUnit(dataInfo.getAb_u().getSignalUnit()));
            }
            if (dataInfo.getA_i() != null && dataInfo.getA_i().getSignalValue() != null) {
                outputEle.setText(Utils.numberFormat(new BigDecimal(dataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00") + " "
                        + Utils.parseUnit(dataInfo.getA_i().getSignalUnit()));
            }
            if (dataInfo.getMppt_power() != null) {
                inputPower.setText(Utils.numberFormat(new BigDecimal(dataInfo.getMppt_power().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(dataInfo.getMppt_power().getSignalUnit()));
            }
            // 当前输入的pv路数
            toSetHouseHoldPvNum(devManagerGetSignalDataInfo);

            // pv1Vol to pv8Ele are only looked up by initShowView when haveOptimizerView is true,
            // so this block runs under the same flag.
            if (haveOptimizerView) {
                if (dataInfo.getPv1_u() != null && dataInfo.getPv1_u().getSignalValue() != null) {
                    // Objects.equals with "-" here and "-".equals below give the same answer for
                    // any value, including null.
                    if (!Objects.equals(dataInfo.getPv1_u().getSignalValue(), "-")) {
                        pv1Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv1_u().getSignalValue()), "###,###.00") + " " +
                                Utils.parseUnit(dataInfo.getPv1_u().getSignalUnit()));
                    }

                }
                if (dataInfo.getPv1_i() != null && dataInfo.getPv1_i().getSignalValue() != null && !"-".equals(dataInfo.getPv1_i().getSignalValue())) {
                    pv1Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv1_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv1_i().getSignalUnit()));
                }
                if (dataInfo.getPv2_u() != null && dataInfo.getPv2_u().getSignalValue() != null && !"-".equals(dataInfo.getPv2_u().getSignalValue())) {
                    pv2Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv2_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv2_u().getSignalUnit()));
                }
                if (dataInfo.getPv2_i() != null && dataInfo.getPv2_i().getSignalValue() != null && !"-".equals(dataInfo.getPv2_i().getSignalValue())) {
                    pv2Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv2_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv2_i().getSignalUnit()));
                }
                if (dataInfo.getPv3_u() != null && dataInfo.getPv3_u().getSignalValue() != null && !"-".equals(dataInfo.getPv3_u().getSignalValue())) {
                    pv3Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv3_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv3_u().getSignalUnit()));
                }
                if (dataInfo.getPv3_i() != null && dataInfo.getPv3_i().getSignalValue() != null && !"-".equals(dataInfo.getPv3_i().getSignalValue())) {
                    pv3Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv3_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv3_i().getSignalUnit()));
                }
                if (dataInfo.getPv4_u() != null && dataInfo.getPv4_u().getSignalValue() != null && !"-".equals(dataInfo.getPv4_u().getSignalValue())) {
                    pv4Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv4_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv4_u().getSignalUnit()));
                }
                if (dataInfo.getPv4_i() != null && dataInfo.getPv4_i().getSignalValue() != null && !"-".equals(dataInfo.getPv4_i().getSignalValue())) {
                    pv4Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv4_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv4_i().getSignalUnit()));
                }
                if (dataInfo.getPv5_u() != null && dataInfo.getPv5_u().getSignalValue() != null && !"-".equals(dataInfo.getPv5_u().getSignalValue())) {
                    pv5Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv5_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv5_u().getSignalUnit()));
                }
                if (dataInfo.getPv5_i() != null && dataInfo.getPv5_i().getSignalValue() != null && !"-".equals(dataInfo.getPv5_i().getSignalValue())) {
                    pv5Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv5_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv5_i().getSignalUnit()));
                }
                if (dataInfo.getPv6_u() != null && dataInfo.getPv6_u().getSignalValue() != null && !"-".equals(dataInfo.getPv6_u().getSignalValue())) {
                    pv6Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv6_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv6_u().getSignalUnit()));
                }
                if (dataInfo.getPv6_i() != null && dataInfo.getPv6_i().getSignalValue() != null && !"-".equals(dataInfo.getPv6_i().getSignalValue())) {
                    pv6Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv6_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv6_i().getSignalUnit()));
                }
                if (dataInfo.getPv7_u() != null && dataInfo.getPv7_u().getSignalValue() != null && !"-".equals(dataInfo.getPv7_u().getSignalValue())) {
                    pv7Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv7_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv7_u().getSignalUnit()));
                }
                if (dataInfo.getPv7_i() != null && dataInfo.getPv7_i().getSignalValue() != null && !"-".equals(dataInfo.getPv7_i().getSignalValue())) {
                    pv7Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv7_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv7_i().getSignalUnit()));
                }
                if (dataInfo.getPv8_u() != null && dataInfo.getPv8_u().getSignalValue() != null && !"-".equals(dataInfo.getPv8_u().getSignalValue())) {
                    pv8Vol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv8_u().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv8_u().getSignalUnit()));
                }
                if (dataInfo.getPv8_i() != null && dataInfo.getPv8_i().getSignalValue() != null && !"-".equals(dataInfo.getPv8_i().getSignalValue())) {
                    pv8Ele.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPv8_i().getSignalValue()), "###,###.00") + " " +
                            Utils.parseUnit(dataInfo.getPv8_i().getSignalUnit()));
                }
            }

            // 无PV接入且无优化器时显示无PV数据提示
            if (houseHoldPvInfoList.size() != 0 || yhqList.size() != 0) {
                // Any PV string or optimizer shows rNohavePv and hides the status text; with
                // neither, the status text shows the no-PV message in its own colour.
                rNohavePv.setVisibility(View.VISIBLE);
                tvDevStatus.setVisibility(View.GONE);
            } else {
                rNohavePv.setVisibility(View.GONE);
                tvDevStatus.setVisibility(View.VISIBLE);
                tvDevStatus.setText("(" + getResources().getString(R.string.no_pv_data) + ")");
                tvDevStatus.setTextColor(getResources().getColor(R.color.shucai_color));
            }

            // optEnable "1" is the enabled state: the switch gets the on background and enabled
            // text, and operateState becomes true for the next toggle request; whether the
            // optimizer layout or the plain PV rows show then depends on yhqList being non-empty.
            if ("1".equals(dataInfo.getOptEnable())) {
                // 有无优化器
                if (yhqList.size() == 0) {
                    // Enabled but with no optimizers, the plain PV rows show, the progress label
                    // is removed and yhqShineng is false.
                    yhqShineng = false;
                    tvLocationSchedule.setVisibility(View.GONE);
                    llNoYhq.setVisibility(View.VISIBLE);
                    llHaveYhq.setVisibility(View.GONE);
                } else {
                    yhqShineng = true;
                    // && binds tighter than ||, so the label shows either when the schedule is set
                    // and neither "-1" nor "100", or when locationSchedule is already true; "40"
                    // shows it, while "100" hides it unless the flag was set.
                    if (!"-1".equals(dataInfo.getLocationSchedule()) && dataInfo.getLocationSchedule() != null &&
                            !"100".equals(dataInfo.getLocationSchedule()) || locationSchedule) {
                        tvLocationSchedule.setVisibility(View.VISIBLE);
                        // The raw schedule string fills the resource's format argument and a
                        // literal "%" is appended after the whole formatted text.
                        tvLocationSchedule.setText(String.format(getResources().getString(R.string.tv_location_schedule), dataInfo.getLocationSchedule()) + "%");
                    } else {
                        tvLocationSchedule.setVisibility(View.INVISIBLE);
                    }
                    llNoYhq.setVisibility(View.GONE);
                    llHaveYhq.setVisibility(View.VISIBLE);
                }
                // These lines run whenever optEnable is "1", with or without optimizers present.
                shinengIv.setBackground(getResources().getDrawable(R.drawable.shinengkai));
                tvOpt.setText(getResources().getString(R.string.yhq_shineng_str));
                operateState = true;
            } else {
                yhqShineng = false;
                tvLocationSchedule.setVisibility(View.GONE);
                llNoYhq.setVisibility(View.VISIBLE);
                llHaveYhq.setVisibility(View.GONE);

                shinengIv.setBackground(getResources().getDrawable(R.drawable.guanbi));

                tvOpt.setText(getResources().getString(R.string.optimizer_jinneng));
                operateState = false;
            }
            // Recomputes the location flag from this reply alone: running while the schedule is
            // set and neither "-1" nor "100", and while running the location button is disabled so
            // a second start cannot be sent.
            if (!"-1".equals(dataInfo.getLocationSchedule()) && dataInfo.getLocationSchedule() != null && !"100".equals(dataInfo.getLocationSchedule())) {
                locationSchedule = true;
                llYhqLocation.setEnabled(false);
            } else {
                locationSchedule = false;
                llYhqLocation.setEnabled(true);
            }
            // While location runs, one 3-second task is queued per reply; its request returns
            // here, so polling continues until the schedule reads "100" or "-1", or the activity
            // is destroyed.
            if (locationSchedule && !"100".equals(dataInfo.getLocationSchedule()) && timer != null) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask.run executes on the Timer's background thread; runOnUiThread
                        // moves the request onto the main thread like every other request in this
                        // activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestHouseholdData();
                            }
                        });
                    }
                }, 3000);
            }
        }
    }

    // 设置户用光伏路数
    private void toSetHouseHoldPvNum(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // Rebuilds the PV string list and its rows on every reply; llNoYhq is emptied first, so
        // repeated polls never stack duplicate rows, and a string is included when its voltage
        // value is present and not "-".
        houseHoldPvInfoList.clear();
        llNoYhq.removeAllViews();
        HouseHoldPvInfo pvInfo;
        // The eight checks run from pv1 to pv8, so the list keeps that order and only present
        // strings appear; with pv1 and pv3 present the rows read "pv1" then "pv3", with no
        // renumbering.
        if (devManagerGetSignalDataInfo.getPv1_u() != null && devManagerGetSignalDataInfo.getPv1_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv1_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv1");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv1_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_u().getSignalUnit()));
            // Current is read only after the voltage passed its own check; a string with voltage
            // but no usable current is still listed, with its current fields left as created.
            if (devManagerGetSignalDataInfo.getPv1_i() != null && devManagerGetSignalDataInfo.getPv1_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv1_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv1_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv2_u() != null && devManagerGetSignalDataInfo.getPv2_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv2_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv2");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv2_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv2_i() != null && devManagerGetSignalDataInfo.getPv2_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv2_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv2_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv3_u() != null && devManagerGetSignalDataInfo.getPv3_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv3_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv3");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv3_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv3_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv3_i() != null && devManagerGetSignalDataInfo.getPv3_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv3_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv3_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv3_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv4_u() != null && devManagerGetSignalDataInfo.getPv4_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv4_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv4");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv4_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv4_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv4_i() != null && devManagerGetSignalDataInfo.getPv4_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv4_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv4_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv4_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv5_u() != null && devManagerGetSignalDataInfo.getPv5_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv5_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv5");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv5_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv5_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv5_i() != null && devManagerGetSignalDataInfo.getPv5_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv5_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv5_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv5_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv6_u() != null && devManagerGetSignalDataInfo.getPv6_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv6_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv6");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv6_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv6_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv6_i() != null && devManagerGetSignalDataInfo.getPv6_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv6_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv6_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv6_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv7_u() != null && devManagerGetSignalDataInfo.getPv7_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv7_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv7");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv7_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv7_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv7_i() != null && devManagerGetSignalDataInfo.getPv7_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv7_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv7_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv7_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        if (devManagerGetSignalDataInfo.getPv8_u() != null && devManagerGetSignalDataInfo.getPv8_u().getSignalValue() != null &&
                !"-".equals(devManagerGetSignalDataInfo.getPv8_u().getSignalValue())) {
            pvInfo = new HouseHoldPvInfo();
            pvInfo.setPvNum("pv8");
            pvInfo.setVoltageValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv8_u().getSignalValue()), "###,###.00"));
            pvInfo.setVoltageUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv8_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv8_i() != null && devManagerGetSignalDataInfo.getPv8_i().getSignalValue() != null && !"-".equals(devManagerGetSignalDataInfo.getPv8_i().getSignalValue())) {
                pvInfo.setCurrentValue(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv8_i().getSignalValue()), "###,###.00"));
                pvInfo.setCurrentUnit(Utils.parseUnit(devManagerGetSignalDataInfo.getPv8_i().getSignalUnit()));
            }
            houseHoldPvInfoList.add(pvInfo);
        }
        // One inflated household_pv_layout per string is appended to llNoYhq in list order.
        for (int i = 0; i < houseHoldPvInfoList.size(); i++) {
            HouseHoldPvInfo houseHoldPvInfo = houseHoldPvInfoList.get(i);
            // 加载对应PV数在当前界面中
            View view1 = LayoutInflater.from(this).inflate(R.layout.household_pv_layout, null);
            FlowLineView flowLineToPv1 = (FlowLineView) view1.findViewById(R.id.view_flow_line_to_pv1);
            TextView household_pv_num_tv = (TextView) view1.findViewById(R.id.household_pv_num_tv);
            TextView tv_pv2_vol = (TextView) view1.findViewById(R.id.tv_pv2_vol);
            TextView tv_pv2_ele = (TextView) view1.findViewById(R.id.tv_pv2_ele);
            // The first row hides its leading flow line; later rows keep theirs.
            if (i == 0) {
                flowLineToPv1.setVisibility(View.GONE);
            }
            household_pv_num_tv.setText(houseHoldPvInfo.getPvNum());
            tv_pv2_vol.setText(houseHoldPvInfo.getVoltageValue() + " " + houseHoldPvInfo.getVoltageUnit());
            tv_pv2_ele.setText(houseHoldPvInfo.getCurrentValue() + " " + houseHoldPvInfo.getCurrentUnit());
            llNoYhq.addView(view1);
        }
    }

    /**
     * Fills the meter's forward and reverse active energy, each placed into its own string
     * template, and the meter's active power; a failed reply changes nothing.
     */
    private void resolveMeterData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            DevManagerGetSignalDataInfo dataInfo = devManagerGetSignalDataInfo;
            // Each of the three values checks only its signal object before reading the value.
            if (dataInfo.getActive_cap() != null) {
                activeCap.setText(String.format(getResources().getString(R.string.tv_active_cap), Utils.numberFormat(new BigDecimal(dataInfo
                        .getActive_cap().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getActive_cap().getSignalUnit())));
            }
            if (dataInfo.getReverse_active_cap() != null) {
                reActiveCap.setText(String.format(getResources().getString(R.string.reverse_active_cap), Utils.numberFormat(new BigDecimal(dataInfo.getReverse_active_cap().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getReverse_active_cap().getSignalUnit())));
            }
            if (dataInfo.getActive_power() != null) {
                activePower.setText(Utils.numberFormat(new BigDecimal(dataInfo
                        .getActive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getActive_power().getSignalUnit()));
            }
        }
    }

    /**
     * Fills the battery block from a successful reply: charge and discharge power, the
     * state-of-charge circle and the work mode label.
     */
    private void resolveEnergyData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            DevManagerGetSignalDataInfo dataInfo = devManagerGetSignalDataInfo;
            // The stored-type label is hidden on every successful battery reply.
            tv_energy_stored_type.setVisibility(View.GONE);

            if(dataInfo.getCh_discharge_power()!=null){
                // Values strictly above 1000 are divided by 1000 and shown with three decimals and
                // a literal " kW", so 2500 becomes 2.5 before formatting; 1000 itself and anything
                // lower keep two decimals and the unit from the reply.
                if(dataInfo.getCh_discharge_power().getSignalValue() > 1000){
                    dischargePower.setText(Utils.numberFormat(new BigDecimal(dataInfo.getCh_discharge_power().getSignalValue() / 1000.0), "###,###.000") + " kW");
                }else{
                    dischargePower.setText(Utils.numberFormat(new BigDecimal(dataInfo.getCh_discharge_power().getSignalValue()), "###,###.00") + " "
                            + Utils.parseUnit(dataInfo.getCh_discharge_power().getSignalUnit()));
                }
            }

            // Battery state of charge goes straight into the circle view's progress.
            if(dataInfo.getBattery_soc()!=null){
                circleView.setProgress(dataInfo.getBattery_soc().getSignalValue());
            }
            if(dataInfo.getWork_model()!=null){
                // The signal value is used as an index into work_model.
                // Precondition: it is 0, 1 or 2, the three entries added in init().
                tv_ch_work_model.setText(work_model.get(dataInfo.getWork_model().getSignalValue()));
            }

        }
    }

    /**
     * Turns the child list into layout decisions; a null or empty list hides the meter and battery
     * blocks, moves the grid line, clears the optimizer flag and still goes on to initShowView,
     * while a filled list is counted, requests live data for meter (type "47", tag "17") and
     * battery (type "39", tag "39"), collects type "46" into yhqList and shows or hides blocks to
     * match.
     */
    private void resolveChildDevData(DevList devList) {
        if (devList.getServerRet() == ServerRet.OK) {
            // The field is replaced rather than merged, so it always mirrors the latest reply.
            list = devList.getList();
            if (list == null) {
                dismissLoading();
                // view不显示
                circleView.setVisibility(View.GONE);
                ll_energy_store.setVisibility(View.INVISIBLE);
                line_to_energy.setVisibility(View.INVISIBLE);

                ll_household_meter.setVisibility(View.GONE);
                tvMeter.setVisibility(View.GONE);
                ll_meter_name.setVisibility(View.INVISIBLE);
                // Without a meter block the grid flow line gets a 34 dp left margin, converted to
                // pixels, with the other margins at zero.
                LinearLayout.LayoutParams toGridParams = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                toGridParams.setMargins(Utils.dp2Px(this, 34), 0, 0, 0);
                line_to_grid.setLayoutParams(toGridParams);

                clickNotice.setText(R.string.click_dev_notice_1);
                haveOptimizerView = false;
                tvLocationSchedule.setVisibility(View.GONE);
                llNoYhq.setVisibility(View.VISIBLE);
                llHaveYhq.setVisibility(View.GONE);
                // initShowView is called in every successful branch because it ends with
                // requestHouseholdData; leaving it out would leave the inverter values unloaded.
                initShowView();
            } else if (list.size() == 0) {
                dismissLoading();
                // view不显示
                circleView.setVisibility(View.GONE);
                ll_energy_store.setVisibility(View.INVISIBLE);
                line_to_energy.setVisibility(View.INVISIBLE);
                ll_household_meter.setVisibility(View.GONE);
                tvMeter.setVisibility(View.GONE);
                ll_meter_name.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams toGridParams = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                toGridParams.setMargins(Utils.dp2Px(this, 34), 0, 0, 0);
                line_to_grid.setLayoutParams(toGridParams);

                clickNotice.setText(R.string.click_dev_notice_1);
                haveOptimizerView = false;
                tvLocationSchedule.setVisibility(View.GONE);
                llNoYhq.setVisibility(View.VISIBLE);
                llHaveYhq.setVisibility(View.GONE);
                initShowView();
            } else if (list != null) {
                childDevNum.setText(String.valueOf(list.size()));

                clickNotice.setText(R.string.click_dev_notice_2);
                // Cleared before the loop so a refresh does not keep optimizers from an earlier
                // reply.
                yhqList.clear();
                for (DevBean bean : list) {
                    // Children whose type id is none of "47", "39" or "46" only add to
                    // childDevNum; if several share "47" or "39", each sends a request and the
                    // last one's id and ESN remain in the fields.
                    if ("47".equals(bean.getDevTypeId())) {
                        haveMeterView = true;
                        meterDevID = bean.getDevId();
                        meterDevEsn = bean.getDevEsn();

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("devId", meterDevID);
                        // The device id goes both into the params and as a separate argument, next
                        // to the tag that getData later uses to route the reply.
                        devManagementPresenter.doRequestGetSignalData(params, "17", meterDevID);
                    } else if ("39".equals(bean.getDevTypeId())) {
                        haveEnergyView = true;
                        energyDevID = bean.getDevId();
                        energyStoreDevEsn = bean.getDevEsn();
                        // 储能实时数据
                        HashMap<String, String> params1 = new HashMap<String, String>();
                        params1.put("devId", energyDevID);
                        devManagementPresenter.doRequestGetSignalData(params1, "39", energyDevID);
                    } else if ("46".equals(bean.getDevTypeId())) {
                        // Optimizers are only collected here; grouping, ordering and layout happen
                        // in initShowView.
                        yhqList.add(bean);

                    }
                }
                // Meter block visibility follows haveMeterView; without a meter the grid line gets
                // the same 34 dp margin used by the empty-list branches.
                if (haveMeterView) {
                    ll_household_meter.setVisibility(View.VISIBLE);
                    ll_meter_name.setVisibility(View.VISIBLE);
                    tvMeter.setVisibility(View.VISIBLE);
                } else {
                    ll_household_meter.setVisibility(View.GONE);
                    tvMeter.setVisibility(View.GONE);
                    ll_meter_name.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams toGridParams = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                    toGridParams.setMargins(Utils.dp2Px(this, 34), 0, 0, 0);
                    line_to_grid.setLayoutParams(toGridParams);
                }
                if (haveEnergyView) {
                    circleView.setVisibility(View.VISIBLE);
                    ll_energy_store.setVisibility(View.VISIBLE);
                    line_to_energy.setVisibility(View.VISIBLE);
                } else {
                    // view不显示
                    circleView.setVisibility(View.GONE);
                    ll_energy_store.setVisibility(View.INVISIBLE);
                    line_to_energy.setVisibility(View.INVISIBLE);
                }
                // With neither meter nor battery requested, no "17" or "39" reply will come to
                // close the loading dialog, so it is closed here.
                if (!haveEnergyView && !haveMeterView) {
                    dismissLoading();
                }
                // haveOptimizerView is recomputed on each reply from the freshly collected
                // yhqList.
                if (yhqList != null && yhqList.size() > 0) {
                    haveOptimizerView = true;
                } else {
                    haveOptimizerView = false;

                }

                initShowView();
            }
        }
    }

    /**
     * Position 0 is the header view, so taps there are ignored; rows start at 1, so position 3
     * opens childDevList.get(2), and the entity is read from the list directly because the
     * adapter's getItem returns null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1) {
            return;
        }
        ChildDevEntity entity = childDevList.get(position - 1);
        Intent childIntent = new Intent(HouseholdInvDataActivityNew.this, DevInfoActivity.class);
        childIntent.putExtra("devId", entity.devId);
        childIntent.putExtra("devEsn", entity.esnNum);
        startActivity(childIntent);
    }


    /**
     * Renders alarmList rows: the name with a suffix and colour chosen by level id, the creation
     * time, a status label chosen by status id, and the cause code.
     */
    private class DeviceAlarmAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return alarmList == null ? 0 : alarmList.size();
        }

        @Override
        public Object getItem(int position) {
            return alarmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder(position);
                convertView = LayoutInflater.from(HouseholdInvDataActivityNew.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AlarmEntity alarmEntity = alarmList.get(position);
            String alarmNa = alarmEntity.alarmName;
            viewHolder.alarmCreateTime.setText(alarmEntity.alarmCreateTime);
            // 设置告警级别显示
            long levId = alarmEntity.levId;
            // Level ids 1 to 4 each pick their own icon, text colour and name suffix; any other
            // level uses the level-4 icon and colour with the bare name.
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_serious));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));

                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));

                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));

                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // 根据告警状态显示告警
            String alarmStatus = "";
            // Status ids outside 1 to 6 give an empty status text; resolveAlarmList already drops
            // 5 and 6, so those two labels do not appear in this list.
            switch (alarmEntity.alarmState) {
                case 1:
                    alarmStatus = getString(R.string.activation);
                    break;
                case 2:
                    alarmStatus = getString(R.string.pvmodule_alarm_sured);
                    break;
                case 3:
                    alarmStatus = getString(R.string.in_hand);
                    break;
                case 4:
                    alarmStatus = getString(R.string.handled);
                    break;
                case 5:
                    alarmStatus = getString(R.string.cleared);
                    break;
                case 6:
                    alarmStatus = getString(R.string.restored);
                    break;
                default:
                    break;
            }
            viewHolder.alarmState.setText(alarmStatus);
            viewHolder.alarmCauseCode.setText(alarmEntity.alarmCauseCode);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            ViewHolder tag = (ViewHolder) v.getTag();
        }

        class ViewHolder {
            TextView alarmName, alarmCreateTime, alarmState, alarmCauseCode;
            ImageView iv_severity;
            TextView tv_alarm_state_levid;
            int position;

            /**
             * position records where the row was first created; a recycled view keeps that first
             * value.
             */
            public ViewHolder(int position) {
                this.position = position;
            }
        }
    }

    /**
     * Renders childDevList with name, version, running state, type and ESN; getItem returns null,
     * so callers read childDevList directly.
     */
    private class ChildDevListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return childDevList == null ? 0 : childDevList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(HouseholdInvDataActivityNew.this).inflate(R.layout.device_manager_child_dev_item, null);
                viewHolder.childDevName = (TextView) convertView.findViewById(R.id.tv_equipment_name);
                viewHolder.version = (TextView) convertView.findViewById(R.id.tv_version_name);
                viewHolder.runningState = (TextView) convertView.findViewById(R.id.tv_running_state);
                viewHolder.childDevType = (TextView) convertView.findViewById(R.id.tv_version_type);
                viewHolder.esnNum = (TextView) convertView.findViewById(R.id.tv_esn_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.childDevName.setText(childDevList.get(position).getChildDevName());
            viewHolder.version.setText(childDevList.get(position).getVersion());
            viewHolder.runningState.setText(childDevList.get(position).getRunningState());
            // The running state is compared with the localised "normal" and "exception" strings to
            // pick green or red; other states keep the colour the view already had.
            if (getString(R.string.normal).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#0BBF71"));
            } else if (getString(R.string.exception).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#EB2F41"));
            }
            viewHolder.childDevType.setText(childDevList.get(position).getChildDevType());
            viewHolder.esnNum.setText(childDevList.get(position).getEsnNum());
            return convertView;
        }

        class ViewHolder {
            TextView childDevName;
            TextView childDevType;
            TextView version;
            TextView runningState;
            TextView esnNum;
        }
    }

    /**
     * Creates the dialog once and reuses it; initView and requestData call this only when it is
     * not already showing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so the several replies
     * that call it may overlap.
     */
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Holder for one child device row; the adapter reads it through getters and onItemClick reads
     * devId and esnNum fields directly.
     */
    class ChildDevEntity {

        public String getChildDevName() {
            return childDevName;
        }

        public void setChildDevName(String childDevName) {
            this.childDevName = childDevName;
        }

        public String getChildDevType() {
            return childDevType;
        }

        public void setChildDevType(String childDevType) {
            this.childDevType = childDevType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getEsnNum() {
            return esnNum;
        }

        public void setEsnNum(String esnNum) {
            this.esnNum = esnNum;
        }

        public String getRunningState() {
            return runningState;
        }

        public void setRunningState(String runningState) {
            this.runningState = runningState;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        String childDevName; // 设备名称
        String childDevType; // 设备类型
        String devId; // 设备ID
        String version; // 设备基本信息＝＝＞设备版本信息
        String esnNum; // 设备的ESN号
        String runningState; // 当前设备的运行状态
    }

    /**
     * One unresolved alarm in the form the adapter needs: formatted time, numeric status and
     * level, and the cause id as text.
     */
    class AlarmEntity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }


    /**
     * Places optimizers into up to eight PV string groups, then always requests the inverter data;
     * with optimizers it binds the per-string views, splits yhqList by the first two characters of
     * each name ("1N" to "8N"), sorts each group by the number after them, rebuilds yhqList in
     * group order, shows a group's frame and its linking line only when non-empty, and hands each
     * group to OptimizerViewUtil.
     */
    public void initShowView() {
        if (haveOptimizerView) {
            // Each ll_zwt block reuses the same inner ids, so the block is found first and then
            // its own tv_pv1_vol or tv_pv1_ele; ll_zwt_3 to ll_zwt_10 hold PV1 to PV8.
            pv1Vol = (TextView) findViewById(R.id.ll_zwt_3).findViewById(R.id.tv_pv1_vol);
            pv1Ele = (TextView) findViewById(R.id.ll_zwt_3).findViewById(R.id.tv_pv1_ele);
            pv2Vol = (TextView) findViewById(R.id.ll_zwt_4).findViewById(R.id.tv_pv1_vol);
            pv2Ele = (TextView) findViewById(R.id.ll_zwt_4).findViewById(R.id.tv_pv1_ele);
            pv3Vol = (TextView) findViewById(R.id.ll_zwt_5).findViewById(R.id.tv_pv1_vol);
            pv3Ele = (TextView) findViewById(R.id.ll_zwt_5).findViewById(R.id.tv_pv1_ele);
            pv4Vol = (TextView) findViewById(R.id.ll_zwt_6).findViewById(R.id.tv_pv1_vol);
            pv4Ele = (TextView) findViewById(R.id.ll_zwt_6).findViewById(R.id.tv_pv1_ele);
            pv5Vol = (TextView) findViewById(R.id.ll_zwt_7).findViewById(R.id.tv_pv1_vol);
            pv5Ele = (TextView) findViewById(R.id.ll_zwt_7).findViewById(R.id.tv_pv1_ele);
            pv6Vol = (TextView) findViewById(R.id.ll_zwt_8).findViewById(R.id.tv_pv1_vol);
            pv6Ele = (TextView) findViewById(R.id.ll_zwt_8).findViewById(R.id.tv_pv1_ele);
            pv7Vol = (TextView) findViewById(R.id.ll_zwt_9).findViewById(R.id.tv_pv1_vol);
            pv7Ele = (TextView) findViewById(R.id.ll_zwt_9).findViewById(R.id.tv_pv1_ele);
            pv8Vol = (TextView) findViewById(R.id.ll_zwt_10).findViewById(R.id.tv_pv1_vol);
            pv8Ele = (TextView) findViewById(R.id.ll_zwt_10).findViewById(R.id.tv_pv1_ele);
            // One list per PV string, filled from yhqList, sorted, then merged back from PV1 to
            // PV8.
            ArrayList<DevBean> yhqListPv1 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv2 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv3 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv4 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv5 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv6 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv7 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv8 = new ArrayList<>();
            if (yhqList != null && yhqList.size() > 0) {
                for (DevBean devbean : yhqList) {


                    // Each optimizer name needs at least two characters; "2N5" lands in the PV2
                    // group, and names with any other prefix join no group.
                    String substring = devbean.getDevName().substring(0, 2);

                    if ("1N".equals(substring)) {
                        yhqListPv1.add(devbean);
                    } else if ("2N".equals(substring)) {
                        yhqListPv2.add(devbean);
                    } else if ("3N".equals(substring)) {
                        yhqListPv3.add(devbean);
                    } else if ("4N".equals(substring)) {
                        yhqListPv4.add(devbean);
                    } else if ("5N".equals(substring)) {
                        yhqListPv5.add(devbean);
                    } else if ("6N".equals(substring)) {
                        yhqListPv6.add(devbean);
                    } else if ("7N".equals(substring)) {
                        yhqListPv7.add(devbean);
                    } else if ("8N".equals(substring)) {
                        yhqListPv8.add(devbean);
                    }
                }
            }
            // Every group gets the same comparator; only non-empty groups are sorted.
            if (yhqListPv1.size() > 0) {
                Collections.sort(yhqListPv1, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        // The text after the two-character prefix is parsed as an integer, so
                        // "1N3" sorts before "1N10" because 3 < 10, unlike plain string order; a
                        // tail that is not an integer makes Integer.valueOf throw.
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        // Written as explicit comparisons rather than subtraction, returning only
                        // -1, 0 or 1.
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv2.size() > 0) {
                Collections.sort(yhqListPv2, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv3.size() > 0) {
                Collections.sort(yhqListPv3, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv4.size() > 0) {
                Collections.sort(yhqListPv4, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv5.size() > 0) {
                Collections.sort(yhqListPv5, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv6.size() > 0) {
                Collections.sort(yhqListPv6, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv7.size() > 0) {
                Collections.sort(yhqListPv7, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            if (yhqListPv8.size() > 0) {
                Collections.sort(yhqListPv8, new Comparator<DevBean>() {
                    @Override
                    public int compare(DevBean lhs, DevBean rhs) {
                        String aDevName = lhs.getDevName().toString();
                        String bDevName = rhs.getDevName().toString();
                        int aInt = Integer.valueOf(aDevName.substring(2));
                        int bInt = Integer.valueOf(bDevName.substring(2));
                        return (aInt > bInt) ? 1 : ((aInt < bInt) ? -1 : 0);
                    }
                });
            }
            // From here yhqList holds only grouped optimizers, the PV1 group first;
            // resolveHouseholdInvData and OptimizerViewUtil.setYhqList see this ordered list.
            yhqList.clear();
            // Group 1 has no line before it, so an empty group 1 only hides its frame.
            if (yhqListPv1.size() != 0) {
                yhqList.addAll(yhqListPv1);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_3), llFlowline1, yhqListPv1.size(), yhqListPv1);
            } else {
                optFragment1.setVisibility(View.GONE);

            }
            // For groups 2 to 8 the line llFlowline(k-1) after the previous group is shown along
            // with group k's frame, and llFlowline k is handed to OptimizerViewUtil with group k;
            // a PV2 group shows optFragment2 and llFlowline1.
            if (yhqListPv2.size() != 0) {
                yhqList.addAll(yhqListPv2);
                optFragment2.setVisibility(View.VISIBLE);
                llFlowline1.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_4), llFlowline2, yhqListPv2.size(), yhqListPv2);
            } else {
                optFragment2.setVisibility(View.GONE);
                llFlowline1.setVisibility(View.GONE);
            }
            if (yhqListPv3.size() != 0) {
                yhqList.addAll(yhqListPv3);
                optFragment3.setVisibility(View.VISIBLE);
                llFlowline2.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_5), llFlowline3, yhqListPv3.size(), yhqListPv3);
            } else {
                optFragment3.setVisibility(View.GONE);
                llFlowline2.setVisibility(View.GONE);
            }
            if (yhqListPv4.size() != 0) {
                yhqList.addAll(yhqListPv4);
                optFragment4.setVisibility(View.VISIBLE);
                llFlowline3.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_6), llFlowline4, yhqListPv4.size(), yhqListPv4);
            } else {
                optFragment4.setVisibility(View.GONE);
                llFlowline3.setVisibility(View.GONE);
            }
            if (yhqListPv5.size() != 0) {
                yhqList.addAll(yhqListPv5);
                optFragment5.setVisibility(View.VISIBLE);
                llFlowline4.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_7), llFlowline5, yhqListPv5.size(), yhqListPv5);
            } else {
                optFragment5.setVisibility(View.GONE);
                llFlowline4.setVisibility(View.GONE);
            }
            if (yhqListPv6.size() != 0) {
                yhqList.addAll(yhqListPv6);
                optFragment6.setVisibility(View.VISIBLE);
                llFlowline5.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_8), llFlowline6, yhqListPv6.size(), yhqListPv6);
            } else {
                optFragment6.setVisibility(View.GONE);
                llFlowline5.setVisibility(View.GONE);
            }
            if (yhqListPv7.size() != 0) {
                yhqList.addAll(yhqListPv7);
                optFragment7.setVisibility(View.VISIBLE);
                llFlowline6.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_9), llFlowline7, yhqListPv7.size(), yhqListPv7);
            } else {
                optFragment7.setVisibility(View.GONE);
                llFlowline6.setVisibility(View.GONE);
            }
            if (yhqListPv8.size() != 0) {
                yhqList.addAll(yhqListPv8);
                optFragment8.setVisibility(View.VISIBLE);
                llFlowline7.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, findViewById(R.id.ll_zwt_10), llFlowline8, yhqListPv8.size(), yhqListPv8);
            } else {
                optFragment8.setVisibility(View.GONE);
                llFlowline7.setVisibility(View.GONE);
            }
            // The merged, ordered list is handed over once every group has been placed.
            OptimizerViewUtil.setYhqList(yhqList);
            pvName1 = (TextView) findViewById(R.id.ll_zwt_3).findViewById(R.id.tv_pv_name);
            pvName2 = (TextView) findViewById(R.id.ll_zwt_4).findViewById(R.id.tv_pv_name);
            pvName3 = (TextView) findViewById(R.id.ll_zwt_5).findViewById(R.id.tv_pv_name);
            pvName4 = (TextView) findViewById(R.id.ll_zwt_6).findViewById(R.id.tv_pv_name);
            pvName5 = (TextView) findViewById(R.id.ll_zwt_7).findViewById(R.id.tv_pv_name);
            pvName6 = (TextView) findViewById(R.id.ll_zwt_8).findViewById(R.id.tv_pv_name);
            pvName7 = (TextView) findViewById(R.id.ll_zwt_9).findViewById(R.id.tv_pv_name);
            pvName8 = (TextView) findViewById(R.id.ll_zwt_10).findViewById(R.id.tv_pv_name);
            // Labels PV2 to PV8 are set here; the PV1 block keeps the text from its layout.
            pvName2.setText("PV2");
            pvName3.setText("PV3");
            pvName4.setText("PV4");
            pvName5.setText("PV5");
            pvName6.setText("PV6");
            pvName7.setText("PV7");
            pvName8.setText("PV8");
        }

        // Runs whether or not optimizers exist, so every successful branch of resolveChildDevData
        // ends with an inverter data request.
        requestHouseholdData();
    }


    /**
     * Requests the inverter's own signals under tag "38" with an empty string as the last
     * argument; also called from the location success dialog and from the Timer poll.
     */
    private void requestHouseholdData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("devIds", householdDevID);
        // The reply returns through getData as a DevManagerGetSignalDataInfo whose tag "38" routes
        // it to resolveHouseholdInvData.
        devManagementPresenter.doRequestGetDevsSignalData(params, "38", "");
    }

    /**
     * 保存设备参数为json文件到用户的sdcard
     *
     * @param data
     */
    private boolean saveInfoToFile(String data, String esn) {
        // Starts false and becomes true only after the flush; a FileNotFoundException or
        // IOException leaves it false.
        boolean isSaveSuccess = false;
        InputStream isBuffer = null;
        FileOutputStream outputStream = null;
        byte[] bufferByte = new byte[2048];
        try {

            // data.getBytes() encodes with the platform default charset.
            isBuffer = new ByteArrayInputStream(data.getBytes());

            // The directory is a fixed two-level path under external storage; it is created with
            // mkdirs when missing, and a failed mkdirs returns false before any file is opened.
            String mFilePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "iCleanPower" + File.separator + "PV";
            File file = new File(mFilePath);
            if (!file.exists()) {
                 boolean mkdirs = file.mkdirs();

                if(!mkdirs) return isSaveSuccess;
            }

            // The name is the ESN, an underscore and the current time formatted by
            // Utils.getFormatTimeNoDivede, with no extension.
            String fileName = esn + "_" + Utils.getFormatTimeNoDivede(System.currentTimeMillis());
            File targetFile = new File(file, fileName);
            outputStream = new FileOutputStream(targetFile);

            int len;
            // Copies through the 2048-byte buffer until read returns -1; a ByteArrayInputStream
            // never blocks, so the loop ends after all of data's bytes are written.
            while ((len = isBuffer.read(bufferByte)) != -1) {
                outputStream.write(bufferByte, 0, len);
            }
            outputStream.flush();
            isSaveSuccess = true;
            // Set only after the write and flush succeed, which is why getData reads it only when
            // true is returned.
            deviceInfoSavePath = targetFile.getPath(); // 保存路径
        } catch (FileNotFoundException e1) {
            Log.e("FileNotFoundException", e1.getMessage().toString());
        } catch (IOException e2) {
            Log.e("IOException", e2.getMessage().toString());
        } finally {
            // Both streams are closed in finally whether the copy succeeded or not; a close
            // failure is only logged and does not change the result.
            if (null != isBuffer) {
                try {
                    isBuffer.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage().toString());
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage().toString());
                }
            }
        }

        return isSaveSuccess;
    }

}
