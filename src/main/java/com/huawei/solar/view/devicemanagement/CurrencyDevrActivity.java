/*
 * Shows one device on a single screen: a header with collapsible sections for real-time signal
 * values, device details and an alarm title, above a ListView of the device's current alarms.
 * Intent extras give the device id and three flags. Each flag decides both whether its section is
 * shown and whether requestData asks the presenter for that data. The presenter answers through
 * getData, which picks a handler by the response type: signal rows, device text fields, or the
 * alarm list. Alarms are kept twice: alarmListTempList holds every alarm that passed the filter,
 * and alarmList holds what the adapter shows, so the alarm toggle can empty it and refill it.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.huawei.solar.bean.device.CurrencySignalDataInfo;
import com.huawei.solar.bean.device.CurrencySignalDataInfoList;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevDetailBean;
import com.huawei.solar.bean.device.DevDetailInfo;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IDevManagementView so the presenter can deliver results back through getData.
 * View.OnClickListener handles the back, back-to-top and section toggle taps in one switch.
 */
public class CurrencyDevrActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    private ImageView ivBackTop, ivCurrencyData, ivCurrencyDevInfo, ivErrorList;
    private ListView listView;
    private RelativeLayout rlCurrencyData, rlCurrencyDevInfo, rlTitle;
    private LinearLayout llCurrencyData, llCurrencyDevInfo, layoutAlarmName;
    private TextView tvChangeHistory, tvDevName, tvManufacturerName, tvIpAddress, tvVersionName, tvLng, tvLat, tvType, tvEsn, tvClassInfo, tvDevAddress, tvStationCode;
    private String devId;
    private String devEsn;
    private String devTypeId;
    private DeviceAlarmAdapter adapter;
    private DevManagementPresenter devManagementPresenter;
    /**
     * Coordinates of the previous ACTION_DOWN or ACTION_MOVE event. dispatchTouchEvent measures
     * each move against them.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Starts false and flips each time dispatchTouchEvent changes ivBackTop. An upward swipe hides
     * the button and sets it to true; a later downward swipe shows the button and sets it back to
     * false.
     */
    private boolean mIsTitleHide = false;
    /**
     * Each of these three flags defaults to true in initView. Each one gates both the visibility
     * of its header section and its request in requestData.
     */
    private boolean deviceInformation; // 设备信息
    private boolean devRealTimeInformation; // 数据
    private boolean alarmInformation; // 当前告警
    /**
     * What the adapter shows. The alarm toggle empties it to collapse the list and copies
     * alarmListTempList into it to expand.
     */
    private List<Entity> alarmList;
    /**
     * Full set of alarms from the last response whose status is neither 5 nor 6. It is kept so the
     * list can be restored after a collapse.
     */
    private List<Entity> alarmListTempList;

    /**
     * One alarm row, built in resolveAlarmList from a server item. getView reads the fields
     * directly.
     */
    class Entity {
        String alarmName;//告警名称
        /**
         * Severity: 1 to 4 choose the icon, color and name suffix in getView.
         */
        long levId;
        String alarmCreateTime;//发生时间
        /**
         * Status 1 to 6 maps to a label in getView. Items with 5 or 6 never reach the lists
         * because resolveAlarmList skips them.
         */
        int alarmState;//状态
        String alarmCauseCode;//原因ID

    }

    /**
     * Reads the activity's alarmList directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // alarmList is only created in initView, so a count of 0 covers calls made before
            // then.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new view gets its child lookups cached in a ViewHolder stored
            // as its tag; a reused view gets them back from the tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(CurrencyDevrActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = convertView.findViewById(R.id.tv_alarm_name);
                // Captured before any severity color is applied, so that a recycled row showing a
                // level outside 1 to 4 can be reset to the layout's own color.
                viewHolder.defaultNameColors = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (convertView.findViewById(R.id.iv_severity));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Entity entity = alarmList.get(position);
            String alarmNa = entity.alarmName;
            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);
            long levId = entity.levId;
            // levId 1 to 4 pick the severity icon, name color and suffix. Any other value shows
            // the bare name with the level-4 icon and the layout's default text color.
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmNa + CurrencyDevrActivity.this.getString(R.string.device_alarm_serious));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmNa + CurrencyDevrActivity.this.getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmNa + CurrencyDevrActivity.this.getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa + CurrencyDevrActivity.this.getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColors);
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }

            // Starts empty so an unknown status clears any label left on a recycled row. For
            // example, alarmState 7 shows a blank status.
            String alarmStatus = "";
            switch (entity.alarmState) {
                case 1://激活
                    alarmStatus = getString(R.string.activation);
                    break;
                case 2://已确认
                    alarmStatus = getString(R.string.pvmodule_alarm_sured);
                    break;
                case 3:
                    alarmStatus = getString(R.string.in_hand);
                    break;
                case 4:
                    alarmStatus = getString(R.string.handled);
                    break;
                case 5://已清除
                    alarmStatus = getString(R.string.cleared);
                    break;
                case 6://已修复
                    alarmStatus = getString(R.string.restored);
                    break;
                default:
                    break;
            }
            // Status and cause are set on every bind, so they always replace whatever the reused
            // view held.
            viewHolder.alarmState.setText(alarmStatus);
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);

            return convertView;
        }

        /**
         * Holds the lookups for one inflated row so that getView skips findViewById on reuse.
         */
        class ViewHolder {
            TextView alarmName, alarmState, alarmCreateTime, alarmCauseCode, tv_alarm_state_levid;
            ImageView iv_severity;
            ColorStateList defaultNameColors;
        }
    }

    /**
     * Appends one horizontal name/value row per signal to llCurrencyData, in list order. Existing
     * children are kept, so each call adds its rows after any already there.
     */
    private void resolveSignalData(List<CurrencySignalDataInfo> signalDataListBeans) {
        //重载当前界面UI
        for (int i = 0; i < signalDataListBeans.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackground(getResources().getDrawable(R.drawable.ll_back));

            TextView tvName = new TextView(this);
            // Both cells have width 0 with weights 1 and 1.5, so the row splits 40% for the name
            // and 60% for the value. The name cell is 40dp tall and the value cell is 20dp tall,
            // centered vertically by the row's gravity.
            LinearLayout.LayoutParams tvPa = new LinearLayout.LayoutParams(Utils.dp2Px(this, 0),
                    Utils.dp2Px(this, 40));
            tvPa.weight = 1;
            tvName.setLayoutParams(tvPa);
            tvName.setTextColor(getResources().getColor(R.color.danzhan_color));
            tvName.setTextSize(12);
            tvName.setText(signalDataListBeans.get(i).getSignalName());
            tvName.setGravity(Gravity.CENTER);
            tvName.setBackgroundColor(ContextCompat.getColor(this, R.color.ll_back));

            TextView tvValue = new TextView(this);
            LinearLayout.LayoutParams tvValuePa = new LinearLayout.LayoutParams(Utils.dp2Px(this, 0),
                    Utils.dp2Px(this, 20));
            tvValuePa.weight = 1.5f;
            tvValue.setLayoutParams(tvValuePa);
            tvValue.setTextColor(getResources().getColor(R.color.danzhan_color));
            tvValue.setTextSize(12);
            // These three checks are mutually exclusive. A non-empty unit other than "Time" shows
            // "value unit", for example "12.5" with "kW" gives "12.5 kW". "Time" formats the value
            // as a date. A null or empty unit shows the raw value.
            if (!"Time".equals(signalDataListBeans.get(i).getSignalUnit()) && !TextUtils.isEmpty(signalDataListBeans.get(i).getSignalUnit())) {
                tvValue.setText(signalDataListBeans.get(i).getSignalValue() + " " + signalDataListBeans.get(i).getSignalUnit());
            }
            if ("Time".equals(signalDataListBeans.get(i).getSignalUnit())) {
                // Long.valueOf throws NumberFormatException if a "Time" value is not an integer
                // string, and that ends the loop.
                tvValue.setText(Utils.getFormatTimeYYMMDDHHmmss2(Long.valueOf(signalDataListBeans.get(i).getSignalValue())));
            }

            if (TextUtils.isEmpty(signalDataListBeans.get(i).getSignalUnit())) {
                tvValue.setText(signalDataListBeans.get(i).getSignalValue());
            }
            tvValue.setGravity(Gravity.CENTER);

            linearLayout.addView(tvName);
            linearLayout.addView(tvValue);

            llCurrencyData.addView(linearLayout);
        }
    }


    /**
     * Layout inflated for the screen. It must contain back_to_the_top_currency and list_currency,
     * which initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency_dev;
    }

    @Override
    protected void initView() {
        // With no intent, the device id fields become empty strings and all three sections stay
        // enabled.
        Intent intent = getIntent();
        if (intent != null) {
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            // An extra that is absent reads as true, so a caller only needs to pass the sections
            // it wants to turn off.
            deviceInformation = intent.getBooleanExtra("deviceInformation", true); // 设备信息
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true); // 数据
            alarmInformation = intent.getBooleanExtra("alarmInformation", true); // 当前告警
        } else {
            devId = "";
            devTypeId = "";
            devEsn = "";
            deviceInformation = true;
            devRealTimeInformation = true;
            alarmInformation = true;
        }
        // Created before the adapter and the ListView binding, so getCount and the toggle never
        // see a null list once the view is set up.
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        tv_left.setOnClickListener(this);
        ivBackTop = (ImageView) findViewById(R.id.back_to_the_top_currency);
        ivBackTop.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_currency);
        // The sections are inflated as a list header rather than placed in the activity layout, so
        // they scroll together with the alarm rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_currency_info, null, false);
        rlCurrencyData = (RelativeLayout) headView.findViewById(R.id.rl_currency_data);
        ivCurrencyData = (ImageView) headView.findViewById(R.id.iv_currency_data);
        ivCurrencyData.setOnClickListener(this);
        llCurrencyData = (LinearLayout) headView.findViewById(R.id.ll_currency_data);
        // A disabled section hides both its title bar and its content, so it cannot be toggled
        // open.
        if (devRealTimeInformation) {
            rlCurrencyData.setVisibility(View.VISIBLE);
            llCurrencyData.setVisibility(View.VISIBLE);
        } else {
            rlCurrencyData.setVisibility(View.GONE);
            llCurrencyData.setVisibility(View.GONE);
        }

        rlCurrencyDevInfo = (RelativeLayout) headView.findViewById(R.id.rl_currency_dev_info);
        ivCurrencyDevInfo = (ImageView) headView.findViewById(R.id.iv_currency_dev_info);
        ivCurrencyDevInfo.setOnClickListener(this);
        llCurrencyDevInfo = (LinearLayout) headView.findViewById(R.id.ll_currency_dev_info);
        if (deviceInformation) {
            rlCurrencyDevInfo.setVisibility(View.VISIBLE);
            llCurrencyDevInfo.setVisibility(View.VISIBLE);
        } else {
            rlCurrencyDevInfo.setVisibility(View.GONE);
            llCurrencyDevInfo.setVisibility(View.GONE);
        }
        tvDevName = headView.findViewById(R.id.tv_currency_dev_name);
        tvManufacturerName = headView.findViewById(R.id.tv_currency_manufacturer_name);
        tvIpAddress = headView.findViewById(R.id.tv_currency_ip_address);
        tvVersionName = headView.findViewById(R.id.tv_currency_version_name);
        tvLng = headView.findViewById(R.id.tv_currency_lng);
        tvLat = headView.findViewById(R.id.tv_currency_lat);
        tvType = headView.findViewById(R.id.tv_currency_type);
        tvEsn = headView.findViewById(R.id.tv_currency_esn);
        tvChangeHistory = headView.findViewById(R.id.tv_currency_change_history);
        tvClassInfo = headView.findViewById(R.id.tv_class_info);
        tvDevAddress = headView.findViewById(R.id.tv_currency_dev_address);
        tvStationCode = headView.findViewById(R.id.tv_currency_station_code);

        layoutAlarmName = headView.findViewById(R.id.layout_alarm_name);
        ivErrorList = (ImageView) headView.findViewById(R.id.iv_error_list);
        ivErrorList.setOnClickListener(this);
        rlTitle = (RelativeLayout) headView.findViewById(R.id.rlTitle);
        // Only the alarm title bar is hidden here. The rows stay empty in that case because
        // requestData then skips the alarm request.
        if (alarmInformation) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
        // Added before setAdapter, which ListView requires on older platform versions for header
        // views.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.currency_dev_type));
        devManagementPresenter = new DevManagementPresenter();
        // Attached before requestData so the presenter has a view to deliver responses to.
        devManagementPresenter.onViewAttached(this);
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_the_top_currency:
                // Position 0 is the header view, so this scrolls to the very top of the screen.
                listView.smoothScrollToPositionFromTop(0, 0);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_currency_data:
                // The icon follows the state: expand_more means collapsed and expand_less means
                // expanded.
                if (llCurrencyData.getVisibility() == View.VISIBLE) {
                    llCurrencyData.setVisibility(View.GONE);
                    ivCurrencyData.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    llCurrencyData.setVisibility(View.VISIBLE);
                    ivCurrencyData.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.iv_currency_dev_info:
                if (llCurrencyDevInfo.getVisibility() == View.VISIBLE) {
                    llCurrencyDevInfo.setVisibility(View.GONE);
                    ivCurrencyDevInfo.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    llCurrencyDevInfo.setVisibility(View.VISIBLE);
                    ivCurrencyDevInfo.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }

                break;
            case R.id.iv_error_list:
                // Toggles by emptiness. A non-empty list is cleared; an empty one is refilled from
                // alarmListTempList. With no alarms at all, each tap just leaves the expand_less
                // icon showing.
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    ivErrorList.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    ivErrorList.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The normal dispatch runs first, so the list and buttons get the event as usual. The rest
        // of this method only watches coordinates to show or hide ivBackTop.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        float nowX = ev.getX();
        float nowY = ev.getY();
        float yDiff;
        float xDiff;
        boolean scrollDirection;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = nowX;
                lastY = nowY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken against the previous event, then the stored point moves
                // forward. For example, lastY 100 and nowY 108 with no X change give yDiff 8 and
                // xDiff 0 with the finger moving down, which counts as a vertical swipe.
                yDiff = Math.abs(nowY - lastY);
                xDiff = Math.abs(nowX - lastX);
                scrollDirection = nowY > lastY;// 手指向下滑动事件
                lastX = nowX;
                lastY = nowY;
                //y轴滑动的距离绝对值>5，x轴<5，判定为上下滑动。
                if (xDiff < 5 && yDiff > 5) {
                    //向下&&标题隐藏:显示
                    if (mIsTitleHide && scrollDirection) {
                        ivBackTop.setVisibility(View.VISIBLE);
                    }
                    //向上：隐藏
                    else if (xDiff < 5 && yDiff > 5 && !mIsTitleHide && !scrollDirection) {
                        ivBackTop.setVisibility(View.GONE);
                    } else {
                        // A vertical swipe that matches neither transition, such as moving up
                        // while the button is already hidden, returns here so the flag is not
                        // flipped.
                        return false;
                    }
                    // Keeps the flag in step with the visibility change just made above.
                    mIsTitleHide = !mIsTitleHide;
                }
                break;
        }
        return false;
    }

    @Override
    public void requestData() {
        // This map, with only devId, serves both the signal data request and the detail request.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("devId", devId);
        if (devRealTimeInformation) {
            devManagementPresenter.doRequestCurrencySignalData(hashMap);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        // Requests a single page of up to 1000 alarms. Any alarms beyond that are not loaded.
        params.put("page", "1");
        params.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(params);
        }

        if (deviceInformation) {
            devManagementPresenter.doRequestDevDetail(hashMap);
        }


    }

    /**
     * Responses arrive here one type at a time and in any order, and a null one is ignored. Alarm
     * and detail responses are checked for ServerRet.OK; signal data is used whenever its list is
     * non-null.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity != null) {
            if (baseEntity instanceof DevAlarmBean) {
                DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
                resolveAlarmList(devAlarmBean);
            } else if (baseEntity instanceof CurrencySignalDataInfoList) {
                CurrencySignalDataInfoList currencySignalDataInfoList = (CurrencySignalDataInfoList) baseEntity;
                List<CurrencySignalDataInfo> currencySignalDataInfoBeanList = currencySignalDataInfoList.getList();
                if (currencySignalDataInfoBeanList != null) {
                    resolveSignalData(currencySignalDataInfoBeanList);
                }
            } else if (baseEntity instanceof DevDetailBean) {
                DevDetailBean devDetailBean = (DevDetailBean) baseEntity;
                if (devDetailBean.getServerRet() == ServerRet.OK) {
                    DevDetailInfo info = devDetailBean.getDevDetailInfo();
                    if (info != null) {
                        resolveDevInfoData(info);
                    }
                }
            }
        }
    }

    /**
     * This callback and the two below it do nothing here, since requestData asks for no history
     * data.
     */
    @Override
    public void getgetHistoryData(List<SignalData> signalDataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> signalDataLists) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> signalDataList) {

    }

    /**
     * Fills the device info section. Longitude and latitude are rounded to 6 decimals, or left
     * blank when empty; a non-numeric value makes Double.parseDouble throw. The type label is only
     * set for type id "16", so other types keep the layout's text.
     */
    private void resolveDevInfoData(DevDetailInfo info) {
        tvDevName.setText(info.getDevName());
        tvManufacturerName.setText(info.getManufacturer());
        tvIpAddress.setText(info.getDevIP());
        tvVersionName.setText(info.getSoftWareVersion());
        tvLng.setText(TextUtils.isEmpty(info.getDevLongitude()) ? "" : "" + Utils.round(Double.parseDouble(info.getDevLongitude()), 6));
        tvLat.setText(TextUtils.isEmpty(info.getDevLatitude()) ? "" : "" + Utils.round(Double.parseDouble(info.getDevLatitude()), 6));

        if ("16".equals(info.getDevTypeId())) {//直流屏
            tvType.setText(getResources().getString(R.string.currency_dev_type));
        }
        tvEsn.setText(info.getDevESN());
        tvChangeHistory.setText(info.getDevChangeESN());
        tvClassInfo.setText(info.getDevLocation());
        tvDevAddress.setText(info.getDevAddr());
        tvStationCode.setText(info.getStationCode());
    }


    /**
     * 更新当前告警
     * @param devAlarmBean
     */

    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (devAlarmBean != null) {
            if (devAlarmBean.getServerRet() == ServerRet.OK) {
                DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
                if (devAlarmInfo != null) {
                    List<DevAlarmInfo.ListBean> devAlarmSingleBeans = devAlarmInfo.getList();
                    if (devAlarmSingleBeans != null) {
                        // Both lists are rebuilt from scratch so that a repeated response does not
                        // duplicate rows. They are only cleared when the response actually carries
                        // a list.
                        alarmList.clear();
                        alarmListTempList.clear();
                        for (DevAlarmInfo.ListBean info : devAlarmSingleBeans) {
                            Entity entity = new Entity();
                            entity.alarmName = info.getAlarmName();
                            String timeZone;
                            // Zero and positive offsets get an explicit "+" and negative ones keep
                            // their own sign. For example, 8 gives "+8", 0 gives "+0" and -5 gives
                            // "-5".
                            if (info.getTimeZone() > 0 || info.getTimeZone() == 0) {
                                timeZone = "+" + info.getTimeZone();
                            } else {
                                timeZone = "" + info.getTimeZone();
                            }
                            entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(info.getRaiseDate(), timeZone);
                            entity.alarmState = info.getStatusId();
                            entity.alarmCauseCode = String.valueOf(info.getCauseId());
                            entity.levId = info.getLevId();

                            //已清除，已修复
                            if (5 == info.getStatusId()
                                    || 6 == info.getStatusId()) {
                                // Cleared (5) and restored (6) alarms are dropped after the Entity
                                // is built, so only the other statuses reach either list.
                                continue;
                            }
                            // The same Entity object goes into both lists. Clearing alarmList in
                            // the toggle leaves alarmListTempList intact for a later refill.
                            alarmList.add(entity);
                            alarmListTempList.add(entity);
                        }

                        // Refreshes the rows after both lists are rebuilt. This refresh is needed
                        // because the adapter reads alarmList directly.
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }
}
