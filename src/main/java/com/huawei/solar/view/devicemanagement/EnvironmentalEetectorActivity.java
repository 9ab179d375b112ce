/*
 * Shows one environmental detector: its live readings (wind, temperatures, irradiance) in a list
 * header and its open alarms as the list rows below it. initView reads the device ids and four
 * permission flags from the intent and builds the header and adapter. onResume looks up the type
 * name for the title, then calls requestData, which asks the presenter for signal data and, if
 * allowed, alarms. The presenter answers through getData, which routes by entity type to
 * resolveDcBusData or resolveAlarmList. alarmList is what the adapter shows, and alarmListTempList
 * keeps a full copy so the arrow can collapse and re-expand the list.
 */
package com.huawei.solar.view.devicemanagement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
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
 * Implements IDevManagementView so the presenter can hand results back through getData, and
 * OnClickListener so one switch handles every title-bar and header click.
 */
public class EnvironmentalEetectorActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    /**
     * Created and attached to this view in onCreate; both data requests go through it.
     */
    private DevManagementPresenter devManagementPresenter;
    /**
     * Rows the adapter shows; emptied when the alarm section is collapsed.
     */
    private List<Entity> alarmList;
    /**
     * Full filtered alarm set, kept so the collapsed list can be refilled.
     */
    private List<Entity> alarmListTempList;
    private DeviceAlarmAdapter adapter;
    private String deviceName;
    private String devId;
    private String devTypeId;
    private String devEsn;
    private ListView alarmListView;
    private TextView alarmNum;
    private ImageView alarmExpandArrow;
    private TextView windSpeed;
    private TextView windDirection;
    private TextView surfaceTemp;
    private TextView envTemp;
    private TextView irraStrength;
    private TextView totalIrra;
    private TextView horIrraLevel;
    private TextView horIrra;
    /**
     * Holds the nested signal object last passed to resolveDcBusData.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * Replaced with the full type map on every onResume.
     */
    private Map<Integer, String> devTypeMap = new HashMap<Integer, String>();
    /**
     * True when opened from the main screen; the back button is then hidden.
     */
    boolean isMain = false;
    private  ImageView env_elector;

    private LinearLayout envJurisdiction;
    private LinearLayout envAlarmJurisdiction;
    /**
     * Permission flags from the intent; each defaults to true when the extra is absent.
     */
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean historicalData;
    private boolean alarmInformation;
    private TextView tvDetector;
    private LinearLayout ll_env_title;
    private String devTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        // Attaching here gives the presenter its view before onResume sends the first request.
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is rebuilt on each resume.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        for (Map.Entry<Integer,String>entry : devTypeMap.entrySet()){
            // devTypeId is parsed on each pass and compared with the map key, so this relies on
            // initView having set it first; the first match wins.
            if (Integer.valueOf(devTypeId).equals(entry.getKey())) {
                devTypeName = entry.getValue();
                break;
            }
        }
        // If no key matched, devTypeName keeps whatever value it held before.
        tv_title.setText(devTypeName);
        // Requests on every resume, so coming back from the info or history screen refreshes
        // readings and alarms.
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dc_bus_data;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent, the fallback branch uses empty ids and enables every permission.
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain",false);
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
        tv_left.setText(getString(R.string.back));
        tv_right.setText(getString(R.string.history_imformation));
        // Only a true flag changes visibility here; a false flag leaves the layout's own setting.
        if (historicalData){
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);
        // 判断是否来自主界面
        if (isMain){
            tv_left.setVisibility(View.GONE);
        }else {
            tv_left.setVisibility(View.VISIBLE);
        }
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        // The detector panel is inflated as a list header so it scrolls together with the alarm
        // rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_environmental_etector, null, false);
        // The header is added before setAdapter because older Android versions reject headers
        // added after an adapter is set.
        alarmListView.addHeaderView(headerView);
        alarmListView.setAdapter(adapter);
        windSpeed = (TextView) headerView.findViewById(R.id.tv_wind_speed);
        windDirection = (TextView) headerView.findViewById(R.id.tv_wind_direction);
        surfaceTemp = (TextView) headerView.findViewById(R.id.tv_bat_sur_temp);
        envTemp = (TextView) headerView.findViewById(R.id.tv_env_temp);
        irraStrength = (TextView) headerView.findViewById(R.id.tv_irradiation_strength);
        totalIrra = (TextView) headerView.findViewById(R.id.tv_total_irra_str);
        horIrraLevel = (TextView) headerView.findViewById(R.id.tv_pre_irradiation_level);
        horIrra = (TextView) headerView.findViewById(R.id.tv_horizontal_irradiation);
        alarmNum = (TextView) headerView.findViewById(R.id.tv_alarm_num);
        alarmExpandArrow = (ImageView) headerView.findViewById(R.id.iv_alarm_expand_or_close);
        // The arrow toggles the alarm rows open or closed.
        alarmExpandArrow.setOnClickListener(this);
        env_elector = (ImageView) headerView.findViewById(R.id.rl_env_elector);
        // The icon and the title row below both open the device info screen.
        env_elector.setOnClickListener(this);
        envJurisdiction = (LinearLayout)headerView.findViewById(R.id.ll_env_jurisdiction);
        envAlarmJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_env_alarm_jurisdiction);

        tvDetector = (TextView)headerView.findViewById(R.id.tv_detector);
        ll_env_title = (LinearLayout)headerView.findViewById(R.id.ll_env_title);
        ll_env_title.setOnClickListener(this);
        // 判断设备信息权限
        if (deviceInformation){
            tvDetector.setVisibility(View.VISIBLE);
        }else {
            tvDetector.setVisibility(View.GONE);
        }
        // 判断告警权限
        if (alarmInformation){
            envAlarmJurisdiction.setVisibility(View.VISIBLE);
        }else {
            envAlarmJurisdiction.setVisibility(View.GONE);
        }
        // 判断实时信息权限
        if (devRealTimeInformation) {
            envJurisdiction.setVisibility(View.VISIBLE);
        } else {
            envJurisdiction.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_alarm_expand_or_close:
                // A non-empty list means expanded: clearing it collapses the rows. Otherwise the
                // rows are refilled from the saved copy. With zero alarms the list stays empty,
                // but the arrow still switches icon.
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
            // Both cases do the same thing and start DevInfoActivity only when deviceInformation
            // is set.
            case R.id.rl_env_elector:
                if (deviceInformation){
                    Intent enIntent = new Intent(EnvironmentalEetectorActivity.this,DevInfoActivity.class);
                    enIntent.putExtra("devId",devId);
                    enIntent.putExtra("devEsn",devEsn);
                    startActivity(enIntent);
                }
                break;
            case R.id.ll_env_title:
                if (deviceInformation){
                    Intent enIntent = new Intent(EnvironmentalEetectorActivity.this,DevInfoActivity.class);
                    enIntent.putExtra("devId",devId);
                    enIntent.putExtra("devEsn",devEsn);
                    startActivity(enIntent);
                }
                break;
            // Opens the history screen with the device id and type; the button is shown only when
            // historicalData is set.
            case R.id.tv_right:
                Intent intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        //请求详细数据
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        // Signal data is always requested, whatever the permission flags.
        devManagementPresenter.doRequestGetSignalData(params);
        //请求告警信息
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", devId);
        // A single page of up to 1000 alarms is fetched, with no further paging.
        map.put("page", "1");
        map.put("pageSize", "1000");
        // Without alarm permission no alarm request is sent, so resolveAlarmList never runs and
        // the section stays empty.
        if (alarmInformation){
            devManagementPresenter.doRequestDevAlarm(map);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Both request types come back here and are told apart by their runtime class.
        if (baseEntity != null) {
            if (baseEntity instanceof DevManagerGetSignalDataInfo) {
                devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
                if (devManagerGetSignalDataInfo != null) {
                    // The outer object is swapped for its nested info, and only that inner object
                    // is rendered.
                    devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
                    if (devManagerGetSignalDataInfo != null) {
                        resolveDcBusData(devManagerGetSignalDataInfo);
                    }
                }
            } else if(baseEntity instanceof DevAlarmBean){
                DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
                if (devAlarmBean != null) {
                    resolveAlarmList(devAlarmBean);
                }
            }
        }
    }

    /**
     * These three history callbacks are empty because this screen sends no history requests.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> dataList) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> dataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }

    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // Any result other than ServerRet.OK is ignored and leaves the current rows in place.
        if (devAlarmBean != null && devAlarmBean.getServerRet() == ServerRet.OK) {
            DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
            if (devAlarmInfo != null) {
                List<DevAlarmInfo.ListBean> devAlarmList = devAlarmInfo.getList();
                String timeZone;
                // Both lists are cleared only once a list actually arrives, so a null list keeps
                // the old rows.
                if (devAlarmList != null) {
                    alarmList.clear();
                    alarmListTempList.clear();
                    for (DevAlarmInfo.ListBean info : devAlarmList) {
                        Entity entity = new Entity();
                        entity.alarmName = info.getAlarmName();
                        // Negative zones already carry a minus sign, while zero and positive zones
                        // get a leading "+", so the string passed on is always signed.
                        if (info.getTimeZone() <= 0 && info.getTimeZone() != 0) {
                            timeZone = "" + info.getTimeZone();
                        } else {
                            timeZone = "+" + info.getTimeZone();
                        }

                        // Raise time is formatted together with the signed zone string.
                        entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(info.getRaiseDate(), timeZone);

                        entity.alarmState = info.getStatusId();
                        entity.alarmCauseCode = String.valueOf(info.getCauseId());
                        entity.levId = info.getLevId();

                        // 已清除(5)和已恢复(6)的告警不显示
                        if (5 != info.getStatusId() && 6 != info.getStatusId()) {
                            alarmList.add(entity);
                            alarmListTempList.add(entity);
                        }
                    }
                    // The count shows only alarms that passed the status filter.
                    alarmNum.setText(String.valueOf(alarmList.size()));
                    // A fresh load fills both lists, so the section opens expanded with the
                    // collapse icon.
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Reads alarmList directly by position; the header is not counted, because ListView offsets
     * positions for it.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe count; zero rows leaves only the header visible.
            return alarmList == null ? 0 : alarmList.size();
        }

        /**
         * Returns null and 0 because getView indexes alarmList itself and never calls these.
         */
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
            DeviceAlarmAdapter.ViewHolder viewHolder;
            // Standard holder reuse: views are looked up once per inflated row and stored in its
            // tag.
            if (convertView == null) {
                viewHolder = new DeviceAlarmAdapter.ViewHolder();
                convertView = LayoutInflater.from(EnvironmentalEetectorActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DeviceAlarmAdapter.ViewHolder) convertView.getTag();
            }
            Entity entity = alarmList.get(position);
            String alarmNa = entity.alarmName;
            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);
            long levId = entity.levId;
            // Levels 1 to 4 each get their own icon, name colour and severity suffix on the name.
            if (levId == 1L) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_serious));
            } else if (levId == 2L) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_important));
            } else if (levId == 3L) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4L) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_sug));
            } else {
                // Any other level shows the bare name with the level-4 icon and name colour.
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // Unknown states fall through the switch and show an empty string.
            String alarmStatus = "";
            // States 5 and 6 never reach here from resolveAlarmList, which filters them out.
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
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);
            return convertView;
        }

        /**
         * Caches a row's child views.
         */
        class ViewHolder {
            TextView alarmName;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            TextView tv_alarm_state_levid;
            ImageView iv_severity;
        }
    }

    /**
     * One alarm row, already reduced to display strings and codes.
     */
    class Entity {//告警实体
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    private void resolveDcBusData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // Only an OK result updates the panel; each reading below is written only when its signal
        // is present, otherwise the old text stays.
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            //判断设备的运行状态
            if ("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())) {
                // "CONNECTED" shows the coloured icon; any other status, including null, shows the
                // grey one.
                env_elector.setImageResource(R.drawable.environmental_etector);
            } else {
                env_elector.setImageResource(R.drawable.environmental_etector_gray);
            }
            // 判断风速
            if (devManagerGetSignalDataInfo.getWind_speed() != null) {
                // Read as a DecimalFormat pattern, ###,###.00 groups thousands and keeps two
                // decimals, e.g. 1234.5 shows as 1,234.50, then a space and the parsed unit.
                windSpeed.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getWind_speed().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getWind_speed().getSignalUnit())); //风速
            }
            // 判断风向
            if (devManagerGetSignalDataInfo.getWind_direction() != null) {
                // Wind direction uses the degree string instead of the signal's own unit.
                windDirection.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getWind_direction().getSignalValue()), "###,###.00") + " " + getString(R.string.degree)); //风向
            }
            // 判断组件温度
            if (devManagerGetSignalDataInfo.getPv_temperature() != null) {
                surfaceTemp.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv_temperature().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv_temperature().getSignalUnit())); //组件表面温度
            }
            // 判断环境温度
            if (devManagerGetSignalDataInfo.getTemperature() != null) {
                envTemp.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getTemperature().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getTemperature().getSignalUnit())); //环境温度
            }
            // 判断实时辐照强度
            if (devManagerGetSignalDataInfo.getRadiant_line() != null) {
                irraStrength.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getRadiant_line().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getRadiant_line().getSignalUnit())); //辐照强度
            }
            // 判断总辐照量
            if (devManagerGetSignalDataInfo.getRadiant_total() != null) {
                totalIrra.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getRadiant_total().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getRadiant_total().getSignalUnit())); //总辐照量
            }
            // 判断水平辐照强度
            if (devManagerGetSignalDataInfo.getHoriz_radiant_line() != null) {
                horIrraLevel.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getHoriz_radiant_line().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getHoriz_radiant_line().getSignalUnit())); //水平辐照强度
            }
            // 判断水平总辐照量
            if (devManagerGetSignalDataInfo.getHoriz_radiant_total() != null) {
                horIrra.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getHoriz_radiant_total().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getHoriz_radiant_total().getSignalUnit())); //水平总辐照量
            }
        }
    }
}
