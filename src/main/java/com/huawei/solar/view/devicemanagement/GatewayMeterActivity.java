/*
 * Shows live readings and the alarm list for one gateway meter device, in a ListView whose header
 * holds the readings and whose rows are alarms. initView reads the device id and the section
 * visibility flags from the launching intent, builds the list header plus a separately inflated
 * detail block, and wires the click targets. onResume resolves the title from the device type map
 * and calls requestData, which asks the presenter for signal data and, when allowed, for the alarm
 * list. The presenter hands each response back through getData, which routes signal data to
 * resolveInverterData and alarm data to resolveAlarmList. Alarms live in two lists: alarmList
 * feeds the adapter, and alarmListTempList keeps the full set so the arrow can collapse and
 * re-expand the rows.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关口电表数据页面
 */
public class GatewayMeterActivity extends BaseActivity implements View.OnClickListener,
        IDevManagementView {
    /**
     * Created in onCreate and attached to this activity as its view; every request goes through
     * it, and results come back through getData and the other IDevManagementView callbacks.
     */
    private DevManagementPresenter devManagementPresenter;
    /**
     * After getData runs, this holds the nested payload of the latest signal response rather than
     * the outer response object.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * Maps a device type id to its display name; reloaded from DevTypeConstant on each resume and
     * searched for devTypeId to set the title.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    private String deviceName;
    /**
     * Device id from the intent; sent with both requests and passed on to the device info and
     * history screens.
     */
    private String devId;
    private String devTypeName;
    /**
     * Kept as the string from the intent; onResume converts it with Integer.valueOf for the map
     * lookup, and the history screen receives the string unchanged.
     */
    private String devTypeId;
    private String devEsn;
    /**
     * When true, the back button in the title bar is hidden, so tv_left cannot close the page.
     */
    boolean isMain = false;
    /**
     * Each of these four flags comes from the intent and is true when the extra is missing. This
     * one shows the meter label and lets taps on the icon or the title row open DevInfoActivity.
     */
    private boolean deviceInformation;
    /**
     * When true, the readings block is shown and the detail content view is attached. When false,
     * the detail views are still filled by resolveInverterData but are never added to the screen.
     */
    private boolean devRealTimeInformation;
    /**
     * Only ever switches the history button to visible. When false, the button keeps whatever
     * visibility it already had.
     */
    private boolean historicalData;
    /**
     * Shows the alarm section and decides in requestData whether the alarm request is sent at all.
     */
    private boolean alarmInformation;
    /**
     * Reads alarmList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private DeviceAlarmAdapter adapter;
    /**
     * Rows currently shown. It is empty while the list is collapsed.
     */
    private List<Entity> alarmList;
    /**
     * Full filtered alarm set from the last response. It is refilled together with alarmList and
     * copied back into it when the list is expanded.
     */
    private List<GatewayMeterActivity.Entity> alarmListTempList;
    /*****控件**********************/
    private ListView alarmListView;
    /**
     * Shows how many alarms remain after states 5 and 6 are dropped in resolveAlarmList.
     */
    private TextView alarmNum;
    /**
     * Tapping it toggles the rows. Its icon shows the current state: expand_less while rows are
     * shown, expand_more while collapsed.
     */
    private ImageView alarmExpandArrow;
    /**
     * Header icon of the meter. It turns gray unless the running status is CONNECTED, and it opens
     * device info on tap when deviceInformation allows it.
     */
    private ImageView gatewayMeter;
    private TextView tvMeter;
    /**
     * Title row of the header; it opens device info on tap, like the icon.
     */
    private LinearLayout llGatmeterTitle;

    //A相电压
    private TextView aVol;
    //B相电压
    private TextView bVol;
    //C相电压
    private TextView cVol;
    //A相电流
    private TextView aEle;
    //B相电流
    private TextView bEle;
    //C相电流
    private TextView cEle;
    //输出功率
    private TextView aPower;
    /**
     * Phase B and C power in the header, computed in resolveInverterData as voltage times current
     * instead of being read from a signal.
     */
    private TextView bPower;
    private TextView cPower;
    //电网AB线电压
    private TextView gridABVol;
    //电网BC线电压
    private TextView gridBCVol;
    //电网CA电压
    private TextView gridCAVol;
    /**
     * Phase voltages in the detail block. They come from the same a_u, b_u and c_u signals as
     * aVol, bVol and cVol in the header, but here a unit is appended.
     */
    private TextView aVolACSide;
    private TextView bVolACSide;
    private TextView cVolACSide;
    //视在功率
    private TextView totalApparentPower;
    //功率因数
    private TextView powerFactor;
    //电网A相电流
    private TextView gridAeleIA;
    /**
     * Phase B and C currents in the detail block, next to gridAeleIA.
     */
    private TextView gridAeleIB;
    private TextView gridAeleIC;
    //有功功率
    private TextView activePower;
    /**
     * Per-phase active power as reported by the meter, unlike aPower to cPower, which are computed
     * locally.
     */
    private TextView activePowerPa;
    private TextView activePowerPb;
    private TextView activePowerPc;
    //电网频率
    private TextView  gridFre;
    //正向有功电量
    private TextView activePowerFor;
    //反向有功电量
    private TextView reverseActivePower;
    //无功功率
    private TextView reactivePower;
    /**
     * Per-phase reactive power values from the meter, each shown with its unit.
     */
    private TextView reactivePowerQa;
    private TextView reactivePowerQb;
    private TextView reactivePowerQc;
    //正向无功电量
    private TextView  forReactivepower;
    //反向无功电量
    private TextView ReReactivePower;

    /**
     * Header container that receives the detail content view, only when devRealTimeInformation is
     * true.
     */
    private RelativeLayout meterJurisdiction;
    /**
     * Alarm section of the header, shown only when alarmInformation is true.
     */
    private LinearLayout meterAlarmJurisdiction;
    /**
     * Shown and hidden together with meterJurisdiction by the same flag.
     */
    private LinearLayout meterAcoutputJurisdiction;


    /**
     * Creates the presenter and registers this activity with it. onResume calls requestData, which
     * uses the presenter, so it must exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    /**
     * Runs on every return to the page, so the title is resolved again and both requests are
     * resent, refreshing readings and alarms. The loop stops at the first entry whose key matches
     * devTypeId. If no key matches, devTypeName keeps its previous value, which is null on the
     * first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        devTypeMap = DevTypeConstant.getDevTypeMap(GatewayMeterActivity.this);
        for (Map.Entry entry : devTypeMap.entrySet()) {
            if (entry.getKey() == Integer.valueOf(devTypeId)) {
                devTypeName = (String) entry.getValue();
                break;
            }
        }
        // tv_title, tv_left and tv_right are title bar views not declared here, so they come from
        // the base class.
        tv_title.setText(devTypeName);

        requestData();
    }

    /**
     * Layout handed to the base class. It must contain devsingledata_listView, which initView
     * looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_inv_data;
    }


    /**
     * Reads the launch extras first, then builds the list and its header and binds every value
     * view. The visibility choices further down depend on the flags read at the start, so that
     * order must stay.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent, every flag falls back to true and the ids become empty strings. All
        // sections then show, and the requests carry an empty devId.
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
        } else {
            deviceName = getResources().getString(R.string.invalid_value);
            devId = "";
            devTypeId = "";
            devEsn = "";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;
        }
        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        if (historicalData) {
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);
        // On the main screen the back button is removed from layout; elsewhere it is shown so
        // finish can be reached.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        // Both lists start empty, so the adapter shows no rows until resolveAlarmList fills them.
        alarmList = new ArrayList<>();
        //告警收起时保存的完整告警列表
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        // Both layouts are inflated without a parent. The content view stays detached until it is
        // added to meterJurisdiction below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_gateway_meter, null, false);
        View meterJurisdictionContentView = LayoutInflater.from(this).inflate(R.layout.activity_gateway_meter_content, null, false);
        // The header is added before setAdapter, which ListView on older Android versions
        // requires. As a header, the readings scroll together with the alarm rows.
        alarmListView.addHeaderView(headerView);
        alarmListView.setAdapter(adapter);

        // Header values show voltage, current and computed power per phase as plain numbers with
        // no unit.
        aVol = (TextView) headerView.findViewById(R.id.tv_A_vol);
        bVol = (TextView) headerView.findViewById(R.id.tv_B_vol);
        cVol = (TextView) headerView.findViewById(R.id.tv_C_vol);

        aEle = (TextView) headerView.findViewById(R.id.tv_A_ele);
        bEle = (TextView) headerView.findViewById(R.id.tv_B_ele);
        cEle = (TextView) headerView.findViewById(R.id.tv_C_ele);

        aPower = (TextView) headerView.findViewById(R.id.tv_A_power);
        bPower = (TextView) headerView.findViewById(R.id.tv_B_power);
        cPower = (TextView) headerView.findViewById(R.id.tv_C_power);

        // These lookups run on the detached content view, so they succeed even when that view is
        // never shown.
        gridABVol = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_grid_ab_vol);
        gridBCVol = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_grid_bc_vol);
        gridCAVol = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_grid_ca_vol);

        aVolACSide = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_a_vol);
        bVolACSide = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_b_vol);
        cVolACSide = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_c_vol);

        totalApparentPower = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_total_apparent_power);
        powerFactor = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_power_factor);

        gridAeleIA = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_grid_a_ele_ia);
        gridAeleIB = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_grid_a_ele_ib);
        gridAeleIC = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_grid_a_ele_ic);

        activePower = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_active_power);
        activePowerPa = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_active_power_pa);
        activePowerPb = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_active_power_pb);
        activePowerPc = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_active_power_pc);

        gridFre = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_line_frequency);

        //正向有功电量
        activePowerFor = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_active_power_forward);
        //反向有功电量
        reverseActivePower = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_reverse_active_power);
        //无功功率
        reactivePower= (TextView) meterJurisdictionContentView.findViewById(R.id.tv_reactive_power);
        reactivePowerQa = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_reactive_power_qa);
        reactivePowerQb = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_reactive_power_qb);
        reactivePowerQc = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_reactive_power_qc);
        //正向无功电量
        forReactivepower = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_forward_reactive_power);
        //反向无功电量
        ReReactivePower = (TextView) meterJurisdictionContentView.findViewById(R.id.tv_reverse_reactive_power);




        // Alarm count and expand arrow sit in the header; the arrow's listener drives the collapse
        // toggle in onClick.
        alarmNum = (TextView) headerView.findViewById(R.id.tv_alarm_num);
        alarmExpandArrow = (ImageView) headerView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);

        gatewayMeter = (ImageView) headerView.findViewById(R.id.iv_gateway_meter_icon);

        tvMeter = (TextView) headerView.findViewById(R.id.tv_meter);

        llGatmeterTitle = (LinearLayout) headerView.findViewById(R.id.ll_gatmeter_title);
        // The title row gets the same handling as the icon in onClick.
        llGatmeterTitle.setOnClickListener(this);

        // The meter label's visibility is set from deviceInformation, and the click handlers check
        // the same flag.
        if (deviceInformation) {
            tvMeter.setVisibility(View.VISIBLE);
        }else {
            tvMeter.setVisibility(View.GONE);
        }
        // The icon listener is set whatever the flag is; onClick checks deviceInformation before
        // opening anything.
        gatewayMeter.setOnClickListener(this);
        meterJurisdiction = (RelativeLayout) headerView.findViewById(R.id.rl_meter_jurisdiction);
        meterAlarmJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_meter_alarm_jurisdiction);
        meterAcoutputJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_meter_acoutput_jurisdiction);
        // The alarm section's visibility follows alarmInformation, the same flag that gates the
        // alarm request.
        if (alarmInformation) {
            meterAlarmJurisdiction.setVisibility(View.VISIBLE);
        }else {
            meterAlarmJurisdiction.setVisibility(View.GONE);
        }
        // The content view is added only here. A view that already has a parent cannot be added
        // again, so this block relies on initView running once per view tree.
        if (devRealTimeInformation) {
            meterJurisdiction.setVisibility(View.VISIBLE);
            meterJurisdiction.addView(meterJurisdictionContentView);
            meterAcoutputJurisdiction.setVisibility(View.VISIBLE);
        }else {
            meterJurisdiction.setVisibility(View.GONE);
            meterAcoutputJurisdiction.setVisibility(View.GONE);
        }
    }


    /**
     * Handles taps by view id. Both the icon and the title row open DevInfoActivity with devId and
     * devEsn, but only when deviceInformation is true. The history button opens
     * DeviceSingleDataHistoryActivity with devId and devTypeId.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gateway_meter_icon:
                if (deviceInformation) {
                    Intent centerInvIntent = new Intent(GatewayMeterActivity.this, DevInfoActivity.class);
                    centerInvIntent.putExtra("devId", devId);
                    centerInvIntent.putExtra("devEsn", devEsn);
                    startActivity(centerInvIntent);
                }
                break;
            case R.id.ll_gatmeter_title:
                if (deviceInformation) {
                    Intent centerInvIntent = new Intent(GatewayMeterActivity.this, DevInfoActivity.class);
                    centerInvIntent.putExtra("devId", devId);
                    centerInvIntent.putExtra("devEsn", devEsn);
                    startActivity(centerInvIntent);
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(GatewayMeterActivity.this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            // When rows are shown, clearing alarmList collapses them while alarmListTempList keeps
            // them. When the list is empty, the saved rows are copied back. With zero alarms both
            // lists are empty, so a tap only switches the icon to expand_less.
            case R.id.iv_alarm_expand_or_close:
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Builds new parameter maps on each call. The signal request is always sent. The alarm request
     * asks for page 1 with a page size of 1000 and is sent only when alarmInformation is true, so
     * otherwise the alarm list stays as it was.
     */
    @Override
    public void requestData() {
        //设备信号数据请求
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(params);
        //告警请求
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", devId);
        map.put("page", "1");
        map.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(map);
        }

    }

    /**
     * Receives presenter results and dispatches on their runtime type. Any other entity type is
     * ignored.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        //刷新数据
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            if (devManagerGetSignalDataInfo != null) {
                // The signal response carries its data in a nested object of the same type. Only a
                // non-null nested payload is drawn.
                devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
                if (devManagerGetSignalDataInfo != null) {
                    resolveInverterData(devManagerGetSignalDataInfo);
                }
            }
            //告警信息
        } else if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            if (devAlarmBean != null) {
                resolveAlarmList(devAlarmBean);
            }
        }
    }

    /**
     * Left empty. This page reads results only through getData.
     */
    @Override
    public void getgetHistoryData(List<SignalData> signalDataList) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> signalDataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> optionsData) {

    }
    /**
     * 告警列表显示
     */
    private void resolveAlarmList(DevAlarmBean bean) {
        DevAlarmInfo zDevAlarm;
        if (bean == null) {
            return;
        }

        if (bean.getServerRet() == ServerRet.OK) {
            zDevAlarm = bean.getDevAlarmInfo();
            if (zDevAlarm != null) {
                List<DevAlarmInfo.ListBean> arr = zDevAlarm.getList();
                if (arr != null) {
                    alarmList.clear();
                    alarmListTempList.clear();
                    for (DevAlarmInfo.ListBean innerBean : arr) {
                        Entity entity = new Entity();
                        entity.alarmName = innerBean.getAlarmName();
                        String timeZone;
                        // Gives the formatter a signed offset: zero and positive values get a
                        // leading plus, and negative values keep their own minus. For an integer
                        // field, 8 gives "+8", 0 gives "+0" and -5 gives "-5".
                        if (innerBean.getTimeZone() > 0) {
                            timeZone = "+" + innerBean.getTimeZone();
                        } else if (innerBean.getTimeZone() == 0) {
                            timeZone = "+" + innerBean.getTimeZone();
                        } else {
                            timeZone = innerBean.getTimeZone() + "";
                        }
                        // The raise date is formatted with that signed offset, and the row shows
                        // the resulting text unchanged.
                        entity.alarmCreateTime = com.huawei.solar.utils.Utils.getFormatTimeYYMMDDHHmmss2(innerBean.getRaiseDate(), timeZone);
                        entity.alarmState = innerBean.getStatusId();
                        entity.alarmCauseCode = String.valueOf(innerBean.getCauseId());
                        entity.levId = innerBean.getLevId();
                        // The entity is built first and then dropped when its state is 5 or 6. All
                        // other alarms reach both lists in response order, so the count and the
                        // rows exclude those two states.
                        if (5 == innerBean.getStatusId() || 6 == (innerBean.getStatusId())) {
                            continue;
                        } else {
                            alarmList.add(entity);
                            alarmListTempList.add(entity);
                        }

                    }

                    // The count uses the filtered size, which equals the number of rows just
                    // added.
                    alarmNum.setText(String.valueOf(alarmList.size()));
                    // alarmList now holds every row, so the arrow is set to its expanded icon.
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //关口电表信号数据显示
    private void resolveInverterData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {

            // The literal comes first, so a null running status gives false and the gray icon, as
            // any value other than CONNECTED does.
            if ("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())) {
                gatewayMeter.setImageResource(R.drawable.gateway_meter);
            } else {
                gatewayMeter.setImageResource(R.drawable.gateway_meter_gray);
            }
            /*
           电网AB线电压
            */
            if (devManagerGetSignalDataInfo.getAb_u() != null && devManagerGetSignalDataInfo.getAb_u().getSignalValue() != null){
                // Each value goes through BigDecimal and the shared number formatter, the same
                // path used for every detail field below.
                gridABVol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getAb_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getAb_u().getSignalUnit()));
            }

            /*
            电网BC线电压
             */
            if (devManagerGetSignalDataInfo.getBc_u() != null && devManagerGetSignalDataInfo.getBc_u().getSignalValue() != null){
                gridBCVol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getBc_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getBc_u().getSignalUnit()));
            }

            /*
            电网CA线电压
             */
            if (devManagerGetSignalDataInfo.getCa_u() != null && devManagerGetSignalDataInfo.getCa_u().getSignalValue() != null){
                gridCAVol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCa_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getCa_u().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getA_u() != null && devManagerGetSignalDataInfo.getA_u().getSignalValue() != null){
                aVolACSide.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getA_u().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getB_u() != null && devManagerGetSignalDataInfo.getB_u().getSignalValue() != null){
                bVolACSide.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getB_u().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getC_u() != null && devManagerGetSignalDataInfo.getC_u().getSignalValue() != null){
                cVolACSide.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getC_u().getSignalUnit()));
            }

            /*
            视在功率
             */
            if (devManagerGetSignalDataInfo.getTotalApparentPowerBean() != null && devManagerGetSignalDataInfo.getTotalApparentPowerBean().getSignalValue() != null){
                totalApparentPower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getTotalApparentPowerBean().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getTotalApparentPowerBean().getSignalUnit()));
            }

            if (devManagerGetSignalDataInfo.getPower_factor() != null && devManagerGetSignalDataInfo.getPower_factor().getSignalValue() != null){
                // Power factor is formatted like the others but shown without a unit.
                powerFactor.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPower_factor().getSignalValue()), "###,###.00"));
            }
            if (devManagerGetSignalDataInfo.getA_i() != null && devManagerGetSignalDataInfo.getA_i().getSignalValue() != null){
                // This pattern keeps one fraction digit, while phases B and C on the next lines
                // use two.
                gridAeleIA.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue()), "###,###.0") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getA_i().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getB_i() != null && devManagerGetSignalDataInfo.getB_i().getSignalValue() != null){
                gridAeleIB.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_i().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getB_i().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getC_i() != null && devManagerGetSignalDataInfo.getC_i().getSignalValue() != null){
                gridAeleIC.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_i().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getC_i().getSignalUnit()));
            }

            if (devManagerGetSignalDataInfo.getActive_power() != null && devManagerGetSignalDataInfo.getActive_power().getSignalValue() != null){
                activePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getActivePowerA() != null && devManagerGetSignalDataInfo.getActivePowerA().getSignalValue() != null){
                activePowerPa.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActivePowerA().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActivePowerA().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getActivePowerB() != null && devManagerGetSignalDataInfo.getActivePowerB().getSignalValue() != null){
                activePowerPb.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActivePowerB().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActivePowerB().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getActivePowerC() != null && devManagerGetSignalDataInfo.getActivePowerC().getSignalValue() != null){
                activePowerPc.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActivePowerC().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActivePowerC().getSignalUnit()));
            }

            if (devManagerGetSignalDataInfo.getGrid_frequency() != null && devManagerGetSignalDataInfo.getGrid_frequency().getSignalValue() != null){
                // Grid frequency follows the same pattern with its unit appended.
                gridFre.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getGrid_frequency().getSignalValue()), "###,###.00")+ " " + Utils.parseUnit(devManagerGetSignalDataInfo.getGrid_frequency().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getActive_cap() != null && devManagerGetSignalDataInfo.getActive_cap().getSignalValue() != null){
                activePowerFor.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActive_cap().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_cap().getSignalUnit()));
            }else {
                // When forward active energy is missing, this view gets the
                // pnuc_active_power_forward label followed by " :" instead of keeping its old
                // value.
                activePowerFor.setText(getResources().getString(R.string.pnuc_active_power_forward) + " :");

            }
            if (devManagerGetSignalDataInfo.getReverse_active_cap() != null && devManagerGetSignalDataInfo.getReverse_active_cap().getSignalValue() != null){
                reverseActivePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReverse_active_cap().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReverse_active_cap().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getReactive_power() != null && devManagerGetSignalDataInfo.getReactive_power().getSignalValue() != null){
                // Total reactive power; the per-phase values follow with the same formatting.
                reactivePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReactive_power().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReactive_power().getSignalUnit()));

            }
            if (devManagerGetSignalDataInfo.getReactivePowerA() != null && devManagerGetSignalDataInfo.getReactivePowerA().getSignalValue() != null){
                reactivePowerQa.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReactivePowerA().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReactivePowerA().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getReactivePowerB() != null && devManagerGetSignalDataInfo.getReactivePowerB().getSignalValue() != null){
                reactivePowerQb.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReactivePowerB().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReactivePowerB().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getReactivePowerC() != null && devManagerGetSignalDataInfo.getReactivePowerC().getSignalValue() != null){
                reactivePowerQc.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReactivePowerC().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReactivePowerC().getSignalUnit()));
            }

            if (devManagerGetSignalDataInfo.getForwardReactiveCapBean() != null && devManagerGetSignalDataInfo.getForwardReactiveCapBean().getSignalValue() != null){
                // Forward and reverse reactive energy close the detail block, each shown only when
                // its signal and value are present.
                forReactivepower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getForwardReactiveCapBean().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getForwardReactiveCapBean().getSignalUnit()));
            }
            if (devManagerGetSignalDataInfo.getReverseReactiveCapBean() != null && devManagerGetSignalDataInfo.getReverseReactiveCapBean().getSignalValue() != null){
                ReReactivePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReverseReactiveCapBean().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReverseReactiveCapBean().getSignalUnit()));
            }

            /*
                A相电压
             */
            if (devManagerGetSignalDataInfo.getA_u() != null && devManagerGetSignalDataInfo.getA_u().getSignalValue() != null) {
                // Header phase values reuse the same signals as the detail block, but without a
                // unit.
                String ua = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue()),"###,###.00");
                aVol.setText(ua);
            }
            /*
            A相电流
             */
            if (devManagerGetSignalDataInfo.getA_i() != null && devManagerGetSignalDataInfo.getA_i().getSignalValue() != null) {
                // Header phase A current uses two fraction digits, unlike the one digit in the
                // detail block.
                String ia = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue()),"###,###.00");
                aEle.setText(ia);
            }

            /*
            A相输出功率=A相电压*A相电流
             */
            if (devManagerGetSignalDataInfo.getA_u() != null && devManagerGetSignalDataInfo.getA_i() != null && devManagerGetSignalDataInfo.getA_u().getSignalValue() != null && devManagerGetSignalDataInfo.getA_i().getSignalValue() != null){
                // Phase power is the product of this phase's voltage and current values, e.g. 230
                // and 5 give 1150, shown without a unit. It is drawn only when both signals and
                // both values are present.
                String pa = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue() * devManagerGetSignalDataInfo.getA_i().getSignalValue()),"###,###.00");
                aPower.setText(pa);
            }

            /*
            B相电压
             */
            if (devManagerGetSignalDataInfo.getB_u() != null && devManagerGetSignalDataInfo.getB_u().getSignalValue() != null) {
                // Phase B voltage in the header, with the same formatting as phase A.
                String ub = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue()),"###,###.00");
                bVol.setText(ub);
            }
            /*
            B相电流
             */
            if (devManagerGetSignalDataInfo.getB_i() != null && devManagerGetSignalDataInfo.getB_i().getSignalValue() != null) {
                // Phase B current in the header, with two fraction digits like the detail block.
                String ib = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_i().getSignalValue()),"###,###.00");
                bEle.setText(ib);
            }
            /*
            B相输出功率=B相电压*B相电流
             */
            if (devManagerGetSignalDataInfo.getB_i() != null && devManagerGetSignalDataInfo.getB_u() != null && devManagerGetSignalDataInfo.getB_u().getSignalValue() != null && devManagerGetSignalDataInfo.getB_i().getSignalValue() != null){
                // The same product as phase A, using phase B voltage and current.
                String pb = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue() * devManagerGetSignalDataInfo.getB_i().getSignalValue()), "###,###.00");
                bPower.setText(pb);
            }
            /*
            C相电压
             */
            if (devManagerGetSignalDataInfo.getC_u() != null && devManagerGetSignalDataInfo.getC_u().getSignalValue() != null) {
                // Phase C voltage in the header, with the same formatting as the other phases.
                String uc = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue()),"###,###.00");
                cVol.setText(uc);
            }
            /*
            C相电流
             */
            if (devManagerGetSignalDataInfo.getC_i() != null && devManagerGetSignalDataInfo.getC_i().getSignalValue() != null) {
                // Phase C current in the header, with two fraction digits.
                String ic = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_i().getSignalValue()),"###,###.00");
                cEle.setText(ic);
            }
            /*
            C相输出功率=C相电压*C相电流
             */
            if (devManagerGetSignalDataInfo.getC_u() != null && devManagerGetSignalDataInfo.getC_i() != null && devManagerGetSignalDataInfo.getC_u().getSignalValue() != null && devManagerGetSignalDataInfo.getC_i().getSignalValue() != null){
                // The same product as phase A, using phase C voltage and current.
                String pc = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue() * devManagerGetSignalDataInfo.getC_i().getSignalValue()),"###,###.00");
                cPower.setText(pc);
            }

        }

    }

    /**
     * 告警列表数据
     */
    class Entity {
        /**
         * One alarm row, copied from the response in resolveAlarmList. alarmState is the numeric
         * status that getView turns into a label, alarmCauseCode is the cause id as text, and
         * levId is the level that getView maps to an icon and colour.
         */
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    /**
     * Adapter over alarmList. Its count follows that list, so clearing alarmList hides the rows
     * without touching alarmListTempList. getView reuses recycled rows through a ViewHolder stored
     * as the view's tag.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // alarmList is created in initView, and before that the count is 0.
            if (alarmList == null) {
                return 0;
            } else {
                return alarmList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // The row is inflated without a parent, and its views are looked up once and
                // cached in the holder.
                convertView = LayoutInflater.from(GatewayMeterActivity.this).inflate(R.layout.device_manager_alarm_item, null);

                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                // Saves the name colours from the layout before any level colour is applied. A
                // recycled row that was coloured for levels 1 to 4 can then be reset in the
                // fallback branch.
                viewHolder.defaultNameColors = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // ListView removes the header offset before calling the adapter, so the position
            // indexes alarmList directly.
            Entity entity = alarmList.get(position);
            String alarmNa = entity.alarmName;
            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);
            long levId = entity.levId;
            // Levels 1 to 4 each pick an icon, a name colour and a severity suffix. Any other
            // level shows the plain name with the hint icon and the layout's default text colour.
            if (levId == 0x01) {// 重要性：重大
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_serious));
            } else if (levId == 0x02) {// 重要性：重要
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_important));
            } else if (levId == 0x03) {// 重要性：次要
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_subordinate));
            } else if (levId == 0x04) {// 重要性：提示
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColors);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // Every row sets the status text, so a recycled row never keeps an old label; an
            // unknown state gives an empty string.
            String alarmStatus = "";
            switch (entity.alarmState) {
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
            // The cause code is shown as the text made by String.valueOf in resolveAlarmList.
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);

            return convertView;
        }

        /**
         * Per-row cache of view lookups plus the saved default name colours, kept as the row's tag
         * so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView alarmName;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            TextView tv_alarm_state_levid;
            ImageView iv_severity;
            ColorStateList defaultNameColors;
        }

    }
}
