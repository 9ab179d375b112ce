/*
 * Shows one household inverter's live readings, its alarms and its child devices on one screen,
 * with taps that open detail or history screens. onCreate reads the inverter's id, type id, serial
 * number and name from the launching Intent, attaches the presenter and calls requestData, which
 * asks for the inverter's signal data (tag "38"), its alarms and its child device list. Each
 * answer comes back through getData, which dispatches on the result class and, for signal data, on
 * the tag. The child list answer in turn requests signal data for a meter child (type "47", tag
 * "17") and an energy store child (type "39", tag "39"). Those child results pile up in
 * dataInfoList and are merged with the child list in tonNotifyDataSetChanged to show running
 * states. The child device list sits inside the alarm list's header, and both lists collapse and
 * expand by emptying their shown list and refilling it from a stored copy.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.FlowLineView;
import com.huawei.solar.utils.customview.PercentCircleView;
import com.huawei.solar.view.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 家用逆变器数据展示界面
 */

public class HouseholdInvDataActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,IDevManagementView{
    private String deviceName;
    private String householdDevEsn;// 家用逆变器devEsn
    /**
     * Rows the alarm adapter currently shows; emptied when the user collapses the alarm section.
     */
    private List<AlarmEntity> alarmList;
    /**
     * Full alarm set from the last successful load, kept so a collapse can be undone by copying it
     * back into alarmList.
     */
    private List<AlarmEntity> alarmListTempList;
    /**
     * Work mode labels indexed by the energy store's raw work mode value, in the order added in
     * initView: 0, 1, 2.
     */
    private List<String> work_model;
    private ListView alarmListView;
    private DeviceAlarmAdapter alarmAdapter;
    private ListView childDevListView;
    private ChildDevListAdapter childDevAdapter;
    private PercentCircleView circleView;
    /**
     * Rows the child adapter currently shows; childDevTempList holds the full set for
     * re-expanding, the same pattern as the alarm lists.
     */
    private List<ChildDevEntity> childDevList;
    private List<ChildDevEntity> childDevTempList;
    private TextView alarmNum;
    private TextView childDevNum;
    private ImageView devExpandArrow;
    private ImageView alarmExpandArrow;
    private ImageView householdMeter;
    private ImageView householdInv;
    private FlowLineView line_to_grid;
    private FlowLineView line_to_energy;
    private TextView activeCap;
    private TextView reActiveCap;
    private TextView activePower;
    private TextView inputPower;
    private TextView househlodACPower;
    private TextView outputVol;
    private TextView outputEle;
    private TextView pv1Vol;
    private TextView pv1Ele;
    private TextView pv2Vol;
    private TextView pv2Ele;
    private TextView dischargePower;
    private TextView tv_ch_work_model;
    private TextView clickNotice;
    private TextView tv_energy_stored_type;
    /**
     * Empty until the child list names a meter or energy store child; onClick opens those detail
     * screens only once the matching id is non-empty.
     */
    private String meterDevID = "";
    private String energyDevID = "";
    private String householdDevID = "";

    private LinearLayout ll_energy_store;//储能
    private LinearLayout ll_household_meter;
    private LinearLayout ll_meter_name;
    private String energyStoreDevEsn;
    private String meterDevEsn;
    private String devTypeId;//设备类型id
    private String devTypeName;
    private DevManagementPresenter devManagementPresenter;
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * Maps a numeric device type id to its display name; replaced with DevTypeConstant's map in
     * initView and used for the title and each child row's type.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    /**
     * Signal results for child devices only (tags "17" and "39"), appended in arrival order and
     * matched to child rows through getTag1.
     */
    private List<DevManagerGetSignalDataInfo> dataInfoList = new ArrayList<>();
    /**
     * Child devices from the latest DevList answer; its size is the bound that getData compares
     * dataInfoList against.
     */
    private List<DevBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without an Intent the ids fall back to empty strings and the name to a placeholder, and
        // requestData below still runs with those values.
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            householdDevID = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            householdDevEsn = intent.getStringExtra("devEsn");
        } else {
            deviceName = getResources().getString(R.string.invalid_value);
            householdDevID = "";
            devTypeId = "";
            householdDevEsn = "";
        }
        // The presenter is attached to this view before requestData, since every answer to those
        // requests is delivered back through this class's IDevManagementView methods.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finds the display name whose key equals the numeric devTypeId; with no match devTypeName
        // keeps its previous value, which is null on the first resume.
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (entry.getKey() == Integer.valueOf(devTypeId)) {
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_household_inv_data;
    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        // Builds a nested layout: headerView (flow diagram and readings) heads the child device
        // list, and childView, holding that list and the alarm count, heads the alarm list, so
        // readings, child rows and alarms scroll as one list.
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        alarmList = new ArrayList<>();
        childDevList = new ArrayList<>();
        childDevTempList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        alarmAdapter = new DeviceAlarmAdapter();
        childDevAdapter = new ChildDevListAdapter();
        View childView = LayoutInflater.from(this).inflate(R.layout.activity_household_inv_child_dev, null, false);
        childDevListView = (ListView) childView.findViewById(R.id.child_dev_listView);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_device_household_inv_header, null, false);
        // Headers are added before setAdapter, which ListView requires on older platform levels.
        childDevListView.addHeaderView(headerView);
        childDevListView.setAdapter(childDevAdapter);
        childDevListView.setOnItemClickListener(this);
        // From here on, position 0 of the alarm list is the whole childView block.
        alarmListView.addHeaderView(childView);
        alarmListView.setAdapter(alarmAdapter);
        alarmNum = (TextView) childView.findViewById(R.id.tv_alarm_num);
        childDevNum = (TextView) headerView.findViewById(R.id.tv_child_dev_num);
        devExpandArrow = (ImageView) headerView.findViewById(R.id.iv_dev_expand_or_close);
        // Header上的控件
        activeCap = (TextView) headerView.findViewById(R.id.tv_active_cap);
        reActiveCap = (TextView) headerView.findViewById(R.id.tv_reverse_active_cap);
        activePower = (TextView) headerView.findViewById(R.id.tv_active_power);
        househlodACPower = (TextView) headerView.findViewById(R.id.tv_household_active_power);
        outputVol = (TextView) headerView.findViewById(R.id.tv_output_vol);
        outputEle = (TextView) headerView.findViewById(R.id.tv_output_ele);
        inputPower = (TextView) headerView.findViewById(R.id.tv_input_power);
        dischargePower = (TextView) headerView.findViewById(R.id.tv_ch_discharge_power);
        tv_ch_work_model = (TextView) headerView.findViewById(R.id.tv_ch_work_model);
        tv_energy_stored_type = (TextView) headerView.findViewById(R.id.tv_energy_stored_type);
        clickNotice = (TextView) headerView.findViewById(R.id.click_notice);
        // The order of these three labels matters: the energy store's work mode signal value is
        // used directly as an index into this list.
        work_model = new ArrayList<>();
        work_model.add(getString(R.string.no_contured));
        work_model.add(getString(R.string.zero_power_grid));
        work_model.add(getString(R.string.maximum_voluntary_use));
        pv1Vol = (TextView) headerView.findViewById(R.id.tv_pv1_vol);
        pv1Ele = (TextView) headerView.findViewById(R.id.tv_pv1_ele);
        pv2Vol = (TextView) headerView.findViewById(R.id.tv_pv2_vol);
        pv2Ele = (TextView) headerView.findViewById(R.id.tv_pv2_ele);
        circleView = (PercentCircleView)headerView.findViewById(R.id.view_circle);
        devExpandArrow.setOnClickListener(this);
        alarmExpandArrow = (ImageView) childView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);
        householdMeter = (ImageView) headerView.findViewById(R.id.iv_household_meter);
        householdMeter.setOnClickListener(this);
        // ll_energy_store and the click target below are the same view id, which is why onClick
        // matches R.id.iv_household_energy_store.
        ll_energy_store=(LinearLayout) headerView.findViewById(R.id.iv_household_energy_store);
        headerView.findViewById(R.id.iv_household_energy_store).setOnClickListener(this);
        line_to_energy = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_energy);
        line_to_grid = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_grid);
        ll_household_meter = (LinearLayout) headerView.findViewById(R.id.ll_household_meter);
        ll_meter_name = (LinearLayout) headerView.findViewById(R.id.ll_meter_name);
        householdInv = (ImageView) headerView.findViewById(R.id.iv_household_inv);
        householdInv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A non-empty shown list means collapse by clearing it; an empty one means expand by
            // copying the stored set back. Example: 3 alarms shown, tap gives 0, tap again gives
            // 3. With no alarms loaded both lists are empty, so every tap takes the expand branch
            // and adds nothing.
            case R.id.iv_alarm_expand_or_close://告警展开收起
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The history screen receives only the inverter id and type id, not its serial
                // number.
                Intent intent = new Intent(HouseholdInvDataActivity.this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", householdDevID);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            case R.id.iv_dev_expand_or_close://下属设备展开收起
                // Same collapse and expand toggle as the alarm section, using childDevList and
                // childDevTempList.
                if (childDevList.size() != 0) {
                    childDevList.clear();
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                } else {
                    childDevList.addAll(childDevTempList);
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }
                break;
            case R.id.iv_household_meter:
                // The meter screen opens only after resolveChildDevData has found a type "47"
                // child; the tag extra "1" here and "2" for the energy store set the two launches
                // of DeviceInfoActivityNew apart.
                if (!TextUtils.isEmpty(meterDevID)) {
                    Intent meterIntent = new Intent(HouseholdInvDataActivity.this, DeviceInfoActivityNew.class);
                    meterIntent.putExtra("devId", meterDevID);
                    meterIntent.putExtra("devEsn", meterDevEsn);
                    meterIntent.putExtra("tag", "1");
                    startActivity(meterIntent);
                }
                break;
            case R.id.iv_household_inv:
                // The inverter itself always opens DevInfoActivity, the same screen a tap on a
                // child row opens.
                Intent householdIntent = new Intent(HouseholdInvDataActivity.this, DevInfoActivity.class);
                householdIntent.putExtra("devId", householdDevID);
                householdIntent.putExtra("devEsn", householdDevEsn);
                startActivity(householdIntent);
                break;
            case R.id.iv_household_energy_store:
                if (!TextUtils.isEmpty(energyDevID)) {
                    Intent energyIntent = new Intent(HouseholdInvDataActivity.this, DeviceInfoActivityNew.class);
                    energyIntent.putExtra("devId", energyDevID);
                    energyIntent.putExtra("devEsn", energyStoreDevEsn);
                    energyIntent.putExtra("tag", "2");
                    startActivity(energyIntent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void requestData() {
        // Three independent requests; getData handles each answer by its class and tag, so no
        // order among the answers is relied on.
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", householdDevID);
        // Tag "38" marks the answer as the inverter's own readings in getData; the empty third
        // argument means no child id travels with it, so it is not matched to any row.
        devManagementPresenter.doRequestGetSignalData(params, "38", "");
        // 请求告警
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", householdDevID);
        map.put("page", "1");
        // Page 1 with size 1000 loads the alarms as one page; alarmNum later shows the server's
        // total, while the rows show only this page.
        map.put("pageSize", "1000");
        devManagementPresenter.doRequestDevAlarm(map);
        // 请求子设备
        HashMap<String, String> listDevParams = new HashMap<>();
        // Children are looked up by parentId equal to the inverter's id.
        listDevParams.put("parentId", householdDevID);
        devManagementPresenter.doRequestDevList(listDevParams);
    }

    @Override
    public void getData(BaseEntity dataObj) {
        if (dataObj != null) {
            // Signal results are split by tag: "38" updates the inverter readings only, while "17"
            // and "39" are also recorded for the child rows.
            if (dataObj instanceof DevManagerGetSignalDataInfo) {
                // 请求的是设备实时数据的返回结果
                DevManagerGetSignalDataInfo dataInfo = (DevManagerGetSignalDataInfo) dataObj;
                if (dataInfo != null) {
                    devManagerGetSignalDataInfo = dataInfo.getDevManagerGetSignalDataInfo();
                    if (devManagerGetSignalDataInfo != null) {
                        if (dataInfo.getTag().equals("38"))
                            resolveHouseholdInvData(devManagerGetSignalDataInfo);
                        else if(dataInfo.getTag().equals("17")) {
                            // Appended, never replaced; if more child results arrive than list
                            // holds, the size check below stops rebuilding the rows.
                            dataInfoList.add(dataInfo);
                            resolveMeterData(devManagerGetSignalDataInfo);
                        }else if(dataInfo.getTag().equals("39")){
                            dataInfoList.add(dataInfo);
                            resolveEnergyData(devManagerGetSignalDataInfo);
                        }
                    }
                }
            } else if (dataObj instanceof DevAlarmBean) {
                // 请求的是告警的返回结果
                DevAlarmBean devAlarmBean = (DevAlarmBean) dataObj;
                if (devAlarmBean != null) {
                    resolveAlarmList(devAlarmBean);
                }
            } else if (dataObj instanceof DevList) {
                // 请求的是子设备的返回结果
                DevList devList = (DevList) dataObj;
                if (devList != null) {
                    resolveChildDevData(devList);
                }
            }
            // Before the child list arrives, both list and dataInfoList are empty, so every early
            // response also lands here and rebuilds an empty child list. Once children are known,
            // each response rebuilds the rows, so running states fill in as child results arrive.
            if (dataInfoList.size() <= list.size()) {
                tonNotifyDataSetChanged();
            }
        }
    }

    private void tonNotifyDataSetChanged() {
        // Every row is rebuilt from list and dataInfoList, so a collapsed child section shows all
        // rows again after any rebuild.
        childDevList.clear();
        childDevTempList.clear();
        for (int i = 0; i < list.size(); i++) {
            ChildDevEntity childDevEntity = new ChildDevEntity();
            // Every stored result is checked against this child; a later match overwrites an
            // earlier one, and a status other than DISCONNECTED or CONNECTED leaves the running
            // state null, shown as blank.
            for (int j = 0; j < dataInfoList.size(); j++) {
                //子设备实时数据中的devId和子设备devId相等，就设置运行状态
                if (list.get(i).getDevId().equals(dataInfoList.get(j).getTag1())) {
                    if ("DISCONNECTED".equals(dataInfoList.get(j).getDevManagerGetSignalDataInfo().getDevRuningStatus())) {
                        childDevEntity.setRunningState(getString(R.string.pinnet_disconnected));
                    } else if ("CONNECTED".equals(dataInfoList.get(j).getDevManagerGetSignalDataInfo().getDevRuningStatus())) {
                        childDevEntity.setRunningState(getString(R.string.connected));
                    }
                }
            }
            childDevEntity.setDevId(list.get(i).getDevId());
            childDevEntity.setChildDevName(list.get(i).getDevName());
            childDevEntity.setVersion(list.get(i).getDevVersion());
            // The type id string is compared with the map key turned into text, for example "47"
            // against 47 + ""; with no match the row's type stays null.
            for (Map.Entry<Integer, String> entity : devTypeMap.entrySet()) {
                //设备类型表中的类型id和list中的设备类型id相等就设置设备类型
                if (list.get(i).getDevTypeId().equals(entity.getKey() + "")) {
                    childDevEntity.setChildDevType(entity.getValue());
                    break;
                }
            }
            childDevEntity.setEsnNum(list.get(i).getDevEsn());
            childDevList.add(childDevEntity);
            childDevTempList.add(childDevEntity);
        }
        childDevAdapter.notifyDataSetChanged();
    }


    @Override
    public void getHistorySignalData(List<DevHistorySignalData> devDevHistorySignalData) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> signalDataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> dataLists) {

    }

    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // Both lists are cleared only on a successful answer, so a failed one keeps the alarms
        // already shown.
        if (devAlarmBean != null && devAlarmBean.getServerRet() == ServerRet.OK) {
            DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
            alarmList.clear();
            alarmListTempList.clear();
            if (devAlarmInfo != null) {
                List<DevAlarmInfo.ListBean> devAlarmList = devAlarmInfo.getList();
                if (devAlarmList != null) {

                    // The count and the rows are set only when the answer carries a list; an OK
                    // answer with no list leaves both lists empty and the count unchanged.
                    alarmNum.setText(String.valueOf(devAlarmInfo.getTotal()));
                    for (DevAlarmInfo.ListBean info : devAlarmList) {
                        AlarmEntity alarmEntity = new AlarmEntity();
                        alarmEntity.alarmName = info.getAlarmName();
                        alarmEntity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(info.getRaiseDate());
                        alarmEntity.alarmState = info.getStatusId();
                        // The cause id is kept as text because the adapter puts it straight into a
                        // TextView.
                        alarmEntity.alarmCauseCode = String.valueOf(info.getCauseId());
                        alarmEntity.levId = info.getLevId();
                        // Each alarm goes into both lists, so the section is shown expanded after
                        // every load.
                        alarmList.add(alarmEntity);
                        alarmListTempList.add(alarmEntity);
                    }
                    alarmAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Readings are set only on an OK answer, and each signal is optional: a missing one leaves its
     * TextView showing whatever it held before. Every value uses the "###,###.00" pattern, a space
     * and the unit from Utils.parseUnit.
     */
    private void resolveHouseholdInvData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            if (devManagerGetSignalDataInfo.getActive_power() != null)
                househlodACPower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue().doubleValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getAb_u() != null)
                outputVol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getAb_u().getSignalValue().doubleValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getAb_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getA_i() != null)
                outputEle.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getA_i().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getMppt_power() != null)
                inputPower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getMppt_power().getSignalValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getMppt_power().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv1_u() != null)
                pv1Vol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv1_u().getSignalValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv1_i() != null)
                pv1Ele.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv1_i().getSignalValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_i().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv2_u() != null)
                pv2Vol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv2_u().getSignalValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_u().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getPv2_i() != null)
                pv2Ele.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv2_i().getSignalValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_i().getSignalUnit()));
        }
    }

    private void resolveMeterData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // The meter's two energy totals are placed into localized templates with String.format;
        // its active power fills activePower, separate from the inverter's own power in
        // househlodACPower.
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            if (devManagerGetSignalDataInfo.getActive_cap() != null)
                activeCap.setText(String.format(getResources().getString(R.string.tv_active_cap), Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActive_cap().getSignalValue().doubleValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_cap().getSignalUnit())));
            if (devManagerGetSignalDataInfo.getReverse_active_cap() != null)
                reActiveCap.setText(String.format(getResources().getString(R.string.reverse_active_cap), Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReverse_active_cap().getSignalValue().doubleValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReverse_active_cap().getSignalUnit())));
            if (devManagerGetSignalDataInfo.getActive_power() != null) {
                activePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue().doubleValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit()));
            }
        }
    }

    private void resolveEnergyData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo){
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            // The storage type label is hidden as soon as an OK energy store answer arrives, even
            // if none of the readings below are present.
            tv_energy_stored_type.setVisibility(View.GONE);
            if (devManagerGetSignalDataInfo.getCh_discharge_power() != null)
                dischargePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCh_discharge_power().getSignalValue()), "###,###.00")
                        + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getCh_discharge_power().getSignalUnit()));
            if (devManagerGetSignalDataInfo.getBattery_soc() != null)
                circleView.setProgress(devManagerGetSignalDataInfo.getBattery_soc().getSignalValue());
            if (devManagerGetSignalDataInfo.getWork_model() != null)
                tv_ch_work_model.setText(work_model.get(devManagerGetSignalDataInfo.getWork_model().getSignalValue()));
        }
    }

    private void resolveChildDevData(DevList devList) {
        if (devList.getServerRet() == ServerRet.OK) {
            // A null list from the server is treated as no children; either way list is replaced,
            // which changes the bound getData uses for rebuilding rows.
            list = devList.getList() != null ? devList.getList() : new ArrayList<DevBean>();
            if (list != null) {
                // With no children the storage, meter and storage flow parts are hidden, and the
                // grid flow line gets a 25dp left margin so it lines up without them.
                if (list.size() == 0) {//无接入设备
                    circleView.setVisibility(View.GONE);
                    ll_energy_store.setVisibility(View.GONE);
                    line_to_energy.setVisibility(View.INVISIBLE);
                    ll_household_meter.setVisibility(View.GONE);
                    ll_meter_name.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                    params.setMargins(Utils.dp2Px(this, 25), 0, 0, 0);
                    line_to_grid.setLayoutParams(params);
                    clickNotice.setText(R.string.click_dev_notice_1);
                } else if (list != null) {
                    circleView.setVisibility(View.VISIBLE);
                    ll_energy_store.setVisibility(View.VISIBLE);
                    line_to_energy.setVisibility(View.VISIBLE);
                    ll_household_meter.setVisibility(View.VISIBLE);
                    ll_meter_name.setVisibility(View.VISIBLE);
                    // The child count text is set only in this branch; with no children it keeps
                    // the layout's own text.
                    childDevNum.setText(String.valueOf(list.size()));
                    clickNotice.setText(R.string.click_dev_notice_2);

                    // Each meter or energy store child triggers its own signal request carrying
                    // the child's id as tag1. If several children share a type, the id and serial
                    // fields keep the last one, but every one still gets a request and a row
                    // state.
                    for (DevBean bean : list) {
                        if (bean.getDevTypeId().equals("47")) {
                            meterDevID = bean.getDevId();
                            meterDevEsn = bean.getDevEsn();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("devId", meterDevID);
                            devManagementPresenter.doRequestGetSignalData(params, "17", meterDevID);//家用智能电表的设备类型id=47
                        } else if(bean.getDevTypeId().equals("39")) {
                            energyDevID = bean.getDevId();
                            energyStoreDevEsn = bean.getDevEsn();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("devId", energyDevID);
                            devManagementPresenter.doRequestGetSignalData(params, "39", energyDevID);//储能设备类型id=39
                        }

                    }
            }

        }
    }
}

/**
 * Both list views carry a header, so position 0 is the header and data rows start at 1. Hence the
 * one is taken off. A tap on the header, at position 0, is ignored.
 */
@Override
    public void onItemClick (AdapterView < ? > parent, View view,int position, long id){
        // 列表带有头部视图，位置需减一
        if (position < 1) {
            return;
        }
        // childDevList is the adapter's source, so when the section is collapsed only the header
        // exists and position - 1 always falls inside the list.
        ChildDevEntity entity = childDevList.get(position - 1);
        Intent Intent1 = new Intent(this, DevInfoActivity.class);
        Intent1.putExtra("devId", entity.devId);
        Intent1.putExtra("devEsn", entity.esnNum);
        startActivity(Intent1);

    }

    /**
     * Display strings for one child row, built in tonNotifyDataSetChanged; runningState and
     * childDevType can stay null when no match is found.
     */
    class ChildDevEntity {
        String childDevName;
        String childDevType;
        String version;//版本
        String esnNum;
        String runningState;
        String devId;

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
    }

    /**
     * One alarm row: levId picks the severity styling and alarmState the status text in
     * DeviceAlarmAdapter.
     */
    class AlarmEntity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    /**
     * 下属设备
     */
    private class ChildDevListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows childDevList, so clearing that list is what collapses the section
            // on screen.
            return childDevList == null ? 0 : childDevList.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data is read from childDevList by position in getView and onItemClick, not
            // through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the view tag, so the lookups below run once
            // per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HouseholdInvDataActivity.this).inflate(R.layout.device_manager_child_dev_item, null);
                holder.childDevName = (TextView) convertView.findViewById(R.id.tv_equipment_name);
                holder.version = (TextView) convertView.findViewById(R.id.tv_version_name);
                holder.runningState = (TextView) convertView.findViewById(R.id.tv_running_state);
                holder.childDevType = (TextView) convertView.findViewById(R.id.tv_version_type);
                holder.esnNum = (TextView) convertView.findViewById(R.id.tv_esn_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.childDevName.setText(childDevList.get(position).getChildDevName());
            holder.version.setText(childDevList.get(position).getVersion());
            holder.runningState.setText(childDevList.get(position).getRunningState());
            // Green and red are applied only when the state text equals R.string.connected or
            // R.string.pinnet_disconnected. Any other text keeps whatever colour the recycled view
            // already had.
            if (getString(R.string.connected).equals(childDevList.get(position).getRunningState())) {
                holder.runningState.setTextColor(Color.parseColor("#0BBF71"));
            } else if (getString(R.string.pinnet_disconnected).equals(childDevList.get(position).getRunningState())) {
                holder.runningState.setTextColor(Color.parseColor("#EB2F41"));
            }
            holder.childDevType.setText(childDevList.get(position).getChildDevType());
            holder.esnNum.setText(childDevList.get(position).getEsnNum());
            return convertView;
        }

        class ViewHolder {
            TextView childDevName;
            TextView childDevType;
            TextView version;
            TextView esnNum;
            TextView runningState;
        }

    }

    /**
     * 设备告警适配器
     */
    private class DeviceAlarmAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return alarmList == null ? 0 : alarmList.size();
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
                // The holder records the position it was first inflated for; a recycled row keeps
                // that first position while showing other data.
                viewHolder = new ViewHolder(position);
                convertView = LayoutInflater.from(HouseholdInvDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);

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
            viewHolder.alarmCreateTime.setText(alarmEntity.alarmCreateTime);// 创建时间
            long levId = alarmEntity.levId;
            // levId 1 to 4 picks the icon, text colour and a suffix on the name. Any other value
            // shows the bare name with the level 4 icon and text colour.
            if (levId == 1) {// 严重
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_serious));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
            } else if (levId == 2) {// 重要
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_important));
            } else if (levId == 3) {// 次要
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {// 提示
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // Status values 1 to 6 each select a label; any other value shows an empty status.
            int state = alarmEntity.alarmState;
            String alarmStatus = "";
            switch (state) {
                case 1:
                    alarmStatus = getString(R.string.activation);// 激活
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
            TextView alarmName;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            TextView tv_alarm_state_levid;
            ImageView iv_severity; // 严重性图标

            /**
             * Set once in the constructor and never updated when the row is reused.
             */
            int position;

            public ViewHolder(int position) {
                this.position = position;
            }
        }
    }
}
