/*
 * Shows live readings and active alarms for one device on an Android screen. initView reads the
 * device id, type and four visibility flags from the launching intent, then builds a ListView
 * whose header holds the readings and whose rows are alarms. onResume sets the title from the
 * device-type map and calls requestData, which asks the presenter for signal data and, if alarms
 * may be shown, for the alarm page. The presenter answers through getData, which sends signal data
 * to resolveDcBusData and alarms to resolveAlarmList. The two alarm lists share the same entries,
 * and the header arrow collapses or restores the displayed alarms.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DcBusDataActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    /**
     * Container for the DC input section of the list header.
     */
    private LinearLayout pvViewContaner;
    /**
     * linePower01 to linePower16 show the sixteen channel currents dc_i1 to dc_i16, in matching
     * order, formatted in resolveDcBusData.
     */
    private TextView linePower01;
    private TextView linePower02;
    private TextView linePower03;
    private TextView linePower04;
    private TextView linePower05;
    private TextView linePower06;
    private TextView linePower07;
    private TextView linePower08;
    private TextView linePower09;
    private TextView linePower10;
    private TextView linePower11;
    private TextView linePower12;
    private TextView linePower13;
    private TextView linePower14;
    private TextView linePower15;
    private TextView linePower16;
    private TextView temperature;
    private ImageView alarmExpandArrow;
    private ListView alarmListView;
    private DeviceAlarmAdapter adapter;
    /**
     * Rows the adapter displays. It is emptied to collapse the alarm section and refilled from
     * alarmListTempList to expand it.
     */
    private List<Entity> alarmList;
    /**
     * Full filtered alarm set from the last alarm response. It keeps the rows while alarmList is
     * collapsed, and both lists hold the same Entity objects.
     */
    private List<Entity> alarmListTempList;
    private TextView alarmNum;
    private TextView totalEle;
    private TextView thunderCount;
    private DevManagementPresenter devManagementPresenter;
    private String devTypeName;
    private String deviceName;
    private String devId;
    /**
     * Replaced in onResume with DevTypeConstant.getDevTypeMap, keyed by the numeric type id.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    private String devTypeId;
    private String devEsn;
    private TextView outputVol;
    private ImageView dcBus;
    private TextView gridRate;
    /**
     * When true, the back button tv_left is hidden.
     */
    boolean isMain = false;
    private LinearLayout dcJurisdiction;
    private LinearLayout dcAlarmJurisdiction;
    private LinearLayout dcOutputJurisdiction;
    private TextView tvDcCombiner;
    private LinearLayout ll_bus_title;

    /**
     * Four display flags read from the intent. Each defaults to true when the extra is absent or
     * there is no intent.
     */
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean historicalData;
    private boolean alarmInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached to this activity so that its responses come back through
        // getData and the other view callbacks.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is reloaded on each resume and scanned for the entry whose key equals devTypeId.
        // devTypeId comes from initView and is parsed with Integer.valueOf, so it must be a
        // numeric string. If no key matches, devTypeName keeps its previous value.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);

        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (Integer.valueOf(devTypeId).equals(entry.getKey())) {
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
        // Data is requested on each resume, so returning from the history or info screen refreshes
        // the readings and alarms.
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dc_bus_data;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();

        // Extras are copied into fields because onClick, requestData and the visibility checks
        // below read them later.
        if (null != intent) {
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
        // The history entry is made visible only when historicalData is true; otherwise its
        // visibility stays as inflated. The click listener is set in either case.
        if (historicalData) {
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }

        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        alarmList = new ArrayList<Entity>();
        alarmListTempList = new ArrayList<Entity>();
        adapter = new DeviceAlarmAdapter();

        // All readings live in a header view of the alarm ListView, so the readings and the alarm
        // rows scroll as one list. The header is added before setAdapter, which older platform
        // versions require.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_device_dc_bus_header, null, false);
        alarmListView.addHeaderView(headerView);
        alarmListView.setAdapter(adapter);

        pvViewContaner = (LinearLayout) headerView.findViewById(R.id.ll_dc_input);
        linePower01 = (TextView) headerView.findViewById(R.id.tv_line_power_01);
        linePower02 = (TextView) headerView.findViewById(R.id.tv_line_power_02);
        linePower03 = (TextView) headerView.findViewById(R.id.tv_line_power_03);
        linePower04 = (TextView) headerView.findViewById(R.id.tv_line_power_04);
        linePower05 = (TextView) headerView.findViewById(R.id.tv_line_power_05);
        linePower06 = (TextView) headerView.findViewById(R.id.tv_line_power_06);
        linePower07 = (TextView) headerView.findViewById(R.id.tv_line_power_07);
        linePower08 = (TextView) headerView.findViewById(R.id.tv_line_power_08);
        linePower09 = (TextView) headerView.findViewById(R.id.tv_line_power_09);
        linePower10 = (TextView) headerView.findViewById(R.id.tv_line_power_10);
        linePower11 = (TextView) headerView.findViewById(R.id.tv_line_power_11);
        linePower12 = (TextView) headerView.findViewById(R.id.tv_line_power_12);
        linePower13 = (TextView) headerView.findViewById(R.id.tv_line_power_13);
        linePower14 = (TextView) headerView.findViewById(R.id.tv_line_power_14);
        linePower15 = (TextView) headerView.findViewById(R.id.tv_line_power_15);
        linePower16 = (TextView) headerView.findViewById(R.id.tv_line_power_16);
        temperature = (TextView) headerView.findViewById(R.id.tv_temperature);
        alarmNum = (TextView) headerView.findViewById(R.id.tv_alarm_num);
        thunderCount = (TextView) headerView.findViewById(R.id.tv_dc_line_frequency);
        alarmExpandArrow = (ImageView) headerView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);
        outputVol = (TextView) headerView.findViewById(R.id.tv_output_vol);
        totalEle = (TextView) headerView.findViewById(R.id.tv_total_ele);
        dcBus = (ImageView) headerView.findViewById(R.id.iv_dc_bus_icon);

        dcAlarmJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_dc_alarm_jurisdiction);
        dcJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_dc_jurisdiction);
        dcOutputJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_dc_output_jurisdiction);
        tvDcCombiner = (TextView) headerView.findViewById(R.id.tv_dc_combiner);
        ll_bus_title = (LinearLayout) headerView.findViewById(R.id.ll_bus_title);
        ll_bus_title.setOnClickListener(this);

        // The three flags gate separate header sections: device information controls the combiner
        // label, real-time information controls both reading blocks, and alarm information
        // controls the alarm block.
        if (deviceInformation) {
            tvDcCombiner.setVisibility(View.VISIBLE);
        } else {
            tvDcCombiner.setVisibility(View.GONE);
        }
        if (devRealTimeInformation) {
            dcJurisdiction.setVisibility(View.VISIBLE);
            dcOutputJurisdiction.setVisibility(View.VISIBLE);
        } else {
            dcJurisdiction.setVisibility(View.GONE);
            dcOutputJurisdiction.setVisibility(View.GONE);
        }
        if (alarmInformation) {
            dcAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            dcAlarmJurisdiction.setVisibility(View.GONE);
        }
        dcBus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            // Toggle for the alarm section. A non-empty alarmList is cleared to collapse it; an
            // empty one is refilled from alarmListTempList to expand it. With 3 alarms, the first
            // tap shows 0 rows and the second shows 3 again. With no alarms, every tap adds
            // nothing and shows the "less" arrow.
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
            // The icon and the title row both open DevInfoActivity, and only when
            // deviceInformation is true; otherwise the tap does nothing.
            case R.id.iv_dc_bus_icon:
                if (deviceInformation) {
                    Intent dcBusintent = new Intent(this, DevInfoActivity.class);
                    dcBusintent.putExtra("devId", devId);
                    dcBusintent.putExtra("devEsn", devEsn);
                    startActivity(dcBusintent);
                }
                break;
            case R.id.ll_bus_title:
                if (deviceInformation) {
                    Intent dcBusintent = new Intent(this, DevInfoActivity.class);
                    dcBusintent.putExtra("devId", devId);
                    dcBusintent.putExtra("devEsn", devEsn);
                    startActivity(dcBusintent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        // Signal data is always requested. Alarms are requested only when alarmInformation is
        // true, so without it resolveAlarmList never runs and the alarm lists stay empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(params);

        //发送获取告警请求
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", devId);
        map.put("page", "1");
        // Only the first page of up to 1000 alarms is fetched. The count shown is taken from this
        // page after filtering.
        map.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(map);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Dispatches on the runtime type of the presenter response. Any other BaseEntity type is
        // ignored.
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            // The response wraps the payload, so the field is replaced by the inner object. A null
            // inner object skips the update and leaves the header as it was.
            devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();

            if (devManagerGetSignalDataInfo != null) {
                resolveDcBusData(devManagerGetSignalDataInfo);
            }
        } else if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            resolveAlarmList(devAlarmBean);
        }
    }

    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    /**
     * 处理告警列表，已清除和已恢复的告警不显示
     *
     * @param devAlarmBean
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // Any early return leaves both lists, the count and the arrow as they were. A null list
        // does not clear older alarms.
        if (devAlarmBean == null || devAlarmBean.getServerRet() != ServerRet.OK) {
            return;
        }
        DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
        if (devAlarmInfo == null) {
            return;
        }

        List<DevAlarmInfo.ListBean> devAlarmList = devAlarmInfo.getList();
        if (devAlarmList == null) {
            return;
        }

        // Both lists are cleared before refilling, so repeated responses replace the rows instead
        // of adding to them.
        alarmList.clear();
        alarmListTempList.clear();

        String timeZone;
        for (DevAlarmInfo.ListBean info : devAlarmList) {
            Entity entity = new Entity();
            entity.alarmName = info.getAlarmName();

            // A zero or positive offset gets an explicit sign: 8 becomes "+8" and 0 becomes "+0".
            // A negative offset already carries its minus sign, so -5 becomes "-5".
            if (info.getTimeZone() > 0 || info.getTimeZone() == 0) {
                timeZone = "+" + info.getTimeZone();
            } else {
                timeZone = "" + info.getTimeZone();
            }

            entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(info.getRaiseDate(), timeZone);
            entity.alarmState = info.getStatusId();
            entity.alarmCauseCode = String.valueOf(info.getCauseId());
            entity.levId = info.getLevId();

            // Status codes 5 and 6 are skipped. The adapter's branches for those codes are
            // therefore not reached from rows built here.
            if (5 != info.getStatusId() && 6 != info.getStatusId()) {
                alarmList.add(entity);
                alarmListTempList.add(entity);
            }
        }
        // The count shows only the kept alarms. The arrow is reset to "expanded" because both
        // lists were just filled.
        alarmNum.setText(String.valueOf(alarmList.size()));
        alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
        adapter.notifyDataSetChanged();
    }

    private void resolveDcBusData(DevManagerGetSignalDataInfo dataInfo) {

        // A non-OK response changes nothing on screen.
        if (dataInfo.getServerRet() == ServerRet.OK) {
            // The run status must equal exactly "CONNECTED" for the coloured icon; any other
            // value, including null, shows the grey icon.
            if ("CONNECTED".equals(dataInfo.getDevRuningStatus())) {
                dcBus.setImageResource(R.drawable.dc_bus_icon);
            } else {
                dcBus.setImageResource(R.drawable.dc_bus_icon_gray);
            }

            // Each reading follows the same pattern: a null signal leaves that TextView showing
            // its earlier text. A present signal's value is parsed with new BigDecimal(String),
            // which throws NumberFormatException on an empty or non-numeric string. The unit text
            // is passed through Utils.parseUnit and appended after a space.
            if (dataInfo.getDc_i1() != null) {
                linePower01.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i1().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i1().getSignalUnit()));
            }
            if (dataInfo.getDc_i2() != null) {
                linePower02.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i2().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i2().getSignalUnit()));
            }
            if (dataInfo.getDc_i3() != null) {
                linePower03.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i3().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i3().getSignalUnit()));
            }
            if (dataInfo.getDc_i4() != null) {
                linePower04.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i4().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i4().getSignalUnit()));
            }
            if (dataInfo.getDc_i5() != null) {
                linePower05.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i5().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i5().getSignalUnit()));
            }
            if (dataInfo.getDc_i6() != null) {
                linePower06.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i6().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i6().getSignalUnit()));
            }
            if (dataInfo.getDc_i7() != null) {
                linePower07.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i7().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i7().getSignalUnit()));
            }
            if (dataInfo.getDc_i8() != null) {
                linePower08.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i8().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i8().getSignalUnit()));
            }
            if (dataInfo.getDc_i9() != null) {
                linePower09.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i9().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i9().getSignalUnit()));
            }
            if (dataInfo.getDc_i10() != null) {
                linePower10.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i10().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i10().getSignalUnit()));
            }
            if (dataInfo.getDc_i11() != null) {
                linePower11.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i11().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i11().getSignalUnit()));
            }
            if (dataInfo.getDc_i12() != null) {
                linePower12.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i12().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i12().getSignalUnit()));
            }
            if (dataInfo.getDc_i13() != null) {
                linePower13.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i13().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i13().getSignalUnit()));
            }
            if (dataInfo.getDc_i14() != null) {
                linePower14.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i14().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i14().getSignalUnit()));
            }
            if (dataInfo.getDc_i15() != null) {
                linePower15.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i15().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i15().getSignalUnit()));
            }
            if (dataInfo.getDc_i16() != null) {
                linePower16.setText(Utils.numberFormat(new BigDecimal(dataInfo.getDc_i16().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getDc_i16().getSignalUnit()));
            }
            // Temperature uses the pattern "###,###.0", while the currents and the output values
            // use "###,###.00".
            if (dataInfo.getTemprature()!= null) {
                temperature.setText(Utils.numberFormat(new BigDecimal(dataInfo.getTemprature().getSignalValue()), "###,###.0") + " " + Utils.parseUnit(dataInfo.getTemprature().getSignalUnit()));
            }
            if (dataInfo.getPhotc_u() != null) {
                outputVol.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPhotc_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getPhotc_u().getSignalUnit()));
            }
            if (dataInfo.getPhotc_i() != null) {
                totalEle.setText(Utils.numberFormat(new BigDecimal(dataInfo.getPhotc_i().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(dataInfo.getPhotc_i().getSignalUnit()));
            }

            // The thunder count is not parsed or formatted. An empty value is overwritten with "0"
            // in the response object itself before display, so an empty value shows "0" plus the
            // unit.
            if (dataInfo.getThunder_count() != null) {
                if(TextUtils.isEmpty(dataInfo.getThunder_count().getSignalValue())) {
                    dataInfo.getThunder_count().setSignalValue("0");
                }
                thunderCount.setText(dataInfo.getThunder_count().getSignalValue() + " " + Utils.parseUnit(dataInfo.getThunder_count().getSignalUnit()));
            }
        }
    }

    /**
     * One alarm row. alarmState holds the status code that the adapter maps to text (1 to 6), and
     * levId holds the severity that picks the colour and suffix (1 to 4).
     */
    class Entity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    /**
     * Adapter over alarmList. Its row count follows that list, so clearing or refilling the list
     * and calling notifyDataSetChanged collapses or expands the section.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {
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
            // Standard holder reuse. A new row is inflated and its child views are looked up once,
            // then recycled rows fetch the holder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(DcBusDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                // The name's original colours are saved on first inflation. A recycled row that
                // was tinted for a severity level can then be reset in the final else branch.
                viewHolder.defaultNameColors = viewHolder.alarmName.getTextColors();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Entity entity = alarmList.get(position);
            String alarmNa = entity.alarmName;
            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);

            long levId = entity.levId;
            // Severity 1 to 4 each set a matching drawable, text colour and localized suffix
            // appended to the name. For example, levId 2 gives the name plus the "important"
            // suffix. Any other value restores the default colour, shows the bare name and uses
            // the level-4 drawable.
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my)); //设置颜色就是了
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_serious));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im)); //设置颜色就是了
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub)); //设置颜色就是了
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug)); //设置颜色就是了
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColors);
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }

            String alarmStatus = "";
            // Status codes 1 to 6 map to localized text. Any other code leaves the status empty,
            // which also clears text left over from a recycled row.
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
            }
            viewHolder.alarmState.setText(alarmStatus);
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);

            return convertView;
        }

        /**
         * Holds a row's child views so that getView does not repeat findViewById on recycled rows.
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

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> dataList) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> dataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }
}
