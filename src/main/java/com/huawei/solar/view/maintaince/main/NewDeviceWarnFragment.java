/*
 * Lists device alarms page by page through DeviceAlarmPresenter. Every reply comes back through
 * getData, which tells replies apart by class: alarm pages fill the list, station lists feed the
 * filter panel, handling results reload from page 1, and an existence check followed by a device
 * lookup opens the device's screen. requestData sends the current page together with the
 * conditions in fillterMsg, and reaching the bottom of the list asks for the next page until
 * pageCount is reached. Acknowledge and clear taps are broadcast as a FillterMsg typed with the
 * action, not sent from here; requesetConfirmSingleStationAlarm and
 * requestClearSingleStattionAlarm take the JSON bodies and send them.
 */
package com.huawei.solar.view.maintaince.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.FillterMsg;
import com.huawei.solar.bean.alarm.DeviceAlarmInfo;
import com.huawei.solar.bean.alarm.DeviceAlarmQueryList;
import com.huawei.solar.bean.alarm.HandleAlarm;
import com.huawei.solar.bean.alarm.IsDevExists;
import com.huawei.solar.bean.alarm.StationSourceInfo;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DeviceInfoBean;
import com.huawei.solar.bean.device.DeviceInfoBeanById;
import com.huawei.solar.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.devicemanagement.DevManagementActivity;
import com.huawei.solar.view.maintaince.monitor.MonitorActivityNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备告警：the user's device alarms, newest first, a page at a time, filtered by the conditions the
 * filter panel broadcasts (fillterListData). An active alarm can be acknowledged, an active or
 * acknowledged one cleared; its repair advice and its device open from the row.
 */
public class NewDeviceWarnFragment extends Fragment implements IDeviceAlarmView {

    /**
     * Also the list type under which the filter panel stores this list's saved filters, through
     * filterType.
     */
    public static final String TYPE = "NewDeviceWarnFragment";

    /**
     * Level colours by levId 1..4: critical, major, minor, warning.
     */
    private static final int[] LEVEL_COLORS = {Color.parseColor("#C12E34"), Color.parseColor("#FF9933"),
            Color.parseColor("#E6B600"), Color.parseColor("#0098D9")};

    /**
     * Created and attached in onCreate and detached in onDestroy, so requests belong between those
     * two calls.
     */
    private DeviceAlarmPresenter presenter;
    /**
     * Grows by one page per reply and is cleared only when a page-1 reply arrives; the adapter
     * reads it directly.
     */
    private final List<DeviceAlarmInfo> alarms = new ArrayList<>();
    private AlarmAdapter adapter;
    private AlarmFilterPanel filterPanel;
    /**
     * Starts empty, so the first request asks for every alarm, with no conditions.
     */
    private FillterMsg fillterMsg = new FillterMsg();
    private LoadingDialog loadingDialog;
    private OnHideHeadViewListenerWarn hideHeadViewListener;
    /**
     * The 1-based number of the last page requested.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * The number of pages the server reported. It stays 0 until the first reply, so reaching the
     * bottom before then only shows the no-more-data message.
     */
    private int pageCount;
    /**
     * The first visible row at the previous scroll callback, used to tell the scroll direction.
     */
    private int firstVisible;
    /**
     * The device whose screen was asked for last.
     */
    private String devId;

    public static NewDeviceWarnFragment newInstance() {
        NewDeviceWarnFragment fragment = new NewDeviceWarnFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DeviceAlarmPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_warn, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_alarm);
        adapter = new AlarmAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped with the last row on screen. Example:
                // with 20 rows on page 1 and pageCount 3, reaching row 19 asks for page 2.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (page < pageCount) {
                        // page is raised before the request, so the reply for page 2 is appended
                        // instead of replacing the list.
                        page++;
                        requestData();
                    } else {
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down hides the back button and the head, scrolling up shows the button again.
                if (hideHeadViewListener != null && firstVisibleItem != firstVisible) {
                    // The flag is true when the first visible row moved up, that is, when the list
                    // scrolled back toward its top.
                    hideHeadViewListener.hideButtonBackWarn(firstVisibleItem < firstVisible);
                    if (firstVisibleItem > firstVisible) {
                        hideHeadViewListener.hideHeadViewWarn();
                    }
                }
                // Updated on every callback, even with no listener set, so the direction stays
                // correct once a listener is attached.
                firstVisible = firstVisibleItem;
            }
        });
        // Labels and values are paired by index, and the values match the status ids in
        // statusName, from "1" for activation to "6" for restored.
        filterPanel = new AlarmFilterPanel(getActivity(), view, filterType(), new String[]{getString(R.string.activation),
                getString(R.string.pvmodule_alarm_sured), getString(R.string.in_hand), getString(R.string.handled),
                getString(R.string.cleared), getString(R.string.restored)}, new String[]{"1", "2", "3", "4", "5", "6"});
        view.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPanel.toggle();
            }
        });
        return view;
    }

    /**
     * The type the filter panel tags its broadcast with; the monitoring screen routes it back here.
     */
    protected String filterType() {
        return TYPE;
    }

    @Override
    public void onDestroy() {
        presenter.onViewDetached();
        super.onDestroy();
    }

    public void setHideHeadViewListener(OnHideHeadViewListenerWarn hideHeadViewListener) {
        this.hideHeadViewListener = hideHeadViewListener;
    }

    /**
     * From page 1 again with the current filter; the filter's stations are loaded too.
     */
    public void freshData() {
        // Resetting to page 1 makes the reply replace the list instead of being appended.
        page = 1;
        // The station list is fetched again, with no parameters, on each refresh; its reply
        // reaches setStations through getData.
        presenter.doRequestStationSource(new HashMap<String, String>());
        requestData();
    }

    public void fillterListData(FillterMsg fillterMsg) {
        // Replaces the whole filter, so conditions left at "all" in the panel are null here.
        this.fillterMsg = fillterMsg;
        freshData();
    }

    @Override
    public void requestData() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        // Conditions left at "all" go into the map as null values.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("stationCodes", fillterMsg.getStationCodes());
        params.put("levId", fillterMsg.getAlarmLevel());
        params.put("statusId", fillterMsg.getAlarmStatus());
        params.put("alarmName", fillterMsg.getAlarmName());
        presenter.doRequestDevAlarmQuery(params);
    }

    /**
     * params is the JSON body of the confirmation, {"ids": "<alarm ids joined by commas>"}.
     */
    public void requesetConfirmSingleStationAlarm(String params) {
        // The reply arrives in getData as a HandleAlarm, which shows success and reloads from page
        // 1.
        showDialog();
        presenter.doRequestDevAlarmConfirm(params);
    }

    public void requestClearSingleStattionAlarm(String params) {
        showDialog();
        presenter.doRequestDevAlarmClear(params);
    }

    public void setEmptyEditText() {
        if (filterPanel != null) {
            filterPanel.clearAlarmName();
        }
    }

    public void dismissReflashLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showDialog() {
        // Created once and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Back-to-back requests, as in freshData, share one showing dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void getData(BaseEntity e) {
        // Runs for every reply, so the first reply to arrive closes the dialog even if another
        // request is still pending.
        dismissReflashLoading();
        // A null reply is reported as a failed operation.
        if (e == null) {
            ToastUtil.showMessage(getString(R.string.operation_failed));
        } else if (e instanceof DeviceAlarmQueryList) {
            DeviceAlarmQueryList list = (DeviceAlarmQueryList) e;
            // Ceiling division: a total of 41 with pageSize 20 gives (41 + 19) / 20 = 3 pages, and
            // a total of 0 gives 0.
            pageCount = (list.getTotal() + pageSize - 1) / pageSize;
            // Only page 1 replaces the list; later pages are appended.
            if (page == 1) {
                alarms.clear();
            }
            if (list.getList() != null) {
                alarms.addAll(list.getList());
            }
            adapter.notifyDataSetChanged();
        } else if (e instanceof HandleAlarm) {
            ToastUtil.showMessage(getString(R.string.operation_succeeded));
            // Reloads from page 1 so the handled alarm shows its new status.
            freshData();
        } else if (e instanceof StationSourceInfo) {
            if (((StationSourceInfo) e).getList() != null) {
                filterPanel.setStations(((StationSourceInfo) e).getList());
            }
        } else if (e instanceof IsDevExists) {
            IsDevExists exists = (IsDevExists) e;
            // The existence flag arrives as text, and only "true" counts.
            if ("true".equals(exists.isDevExists())) {
                Map<String, String> params = new HashMap<>();
                // devId is the one saved when a device name was tapped; the lookup's reply opens
                // that device in the DeviceInfoBeanById branch.
                params.put("devId", devId);
                presenter.doRequestGetDevById(params);
            } else {
                ToastUtil.showMessage(getString(R.string.device_not_exist));
            }
        } else if (e instanceof DeviceInfoBeanById) {
            openDevice(((DeviceInfoBeanById) e).getDeviceInfoBean());
        }
    }

    /**
     * The device's own screen, as the device list opens it.
     */
    private void openDevice(DeviceInfoBean info) {
        // The map keys must match DevBean's field names, since Gson turns the map into a JSON tree
        // and then into a DevBean.
        Map<String, Object> fields = new HashMap<>();
        fields.put("devId", info.getId());
        fields.put("devName", info.getBusiName());
        fields.put("devEsn", info.getEsnCode());
        fields.put("devTypeId", info.getDevTypeId());
        fields.put("dataFrom", info.getDataFrom());
        fields.put("stationCode", info.getStationCode());
        fields.put("stationName", info.getStationName());
        Gson gson = new Gson();
        Intent intent = DevManagementActivity.getDeviceIntent(getActivity(),
                gson.fromJson(gson.toJsonTree(fields), DevBean.class), false);
        // getDeviceIntent can return null, and that case is reported as a missing device.
        if (intent == null) {
            ToastUtil.showMessage(getString(R.string.device_not_exist));
        } else {
            startActivity(intent);
        }
    }

    /**
     * Asks the monitoring screen, through the filter broadcast, to acknowledge or clear one alarm.
     */
    private void sendSingle(String type, String paramKey, long alarmId) {
        FillterMsg msg = new FillterMsg();
        // The type holds the action constant instead of a list type.
        msg.setType(type);
        Intent intent = new Intent(MonitorActivityNew.ACTION_FILLTER_MSG);
        intent.putExtra("fillter", msg);
        // Builds the JSON body by hand: alarm id 57 gives {"ids":"57"}.
        intent.putExtra(paramKey, "{\"ids\":\"" + alarmId + "\"}");
        getActivity().sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * Uses the same ids and labels as the status spinner; an unknown id shows no text.
     */
    private String statusName(int statusId) {
        switch (statusId) {
            case 1:
                return getString(R.string.activation);
            case 2:
                return getString(R.string.pvmodule_alarm_sured);
            case 3:
                return getString(R.string.in_hand);
            case 4:
                return getString(R.string.handled);
            case 5:
                return getString(R.string.cleared);
            case 6:
                return getString(R.string.restored);
            default:
                return "";
        }
    }

    public interface OnHideHeadViewListenerWarn {
        void hideHeadViewWarn();

        void hideButtonBackWarn(boolean isHide);
    }

    class AlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position is returned as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text, visibility and listener below is set again for
            // each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_alarm, parent, false);
            }
            final DeviceAlarmInfo alarm = alarms.get(position);
            ((TextView) convertView.findViewById(R.id.tv_alarm_name)).setText(alarm.getAlarmName());
            TextView level = (TextView) convertView.findViewById(R.id.tv_alarm_level);
            int levId = alarm.getLevId();
            // levId picks both the label and the colour: levId 3 gives alarm_levels[2] and
            // LEVEL_COLORS[2]. Outside 1 to 4, the label is empty and grey.
            level.setText(levId >= 1 && levId <= 4 ? getResources().getStringArray(R.array.alarm_levels)[levId - 1] : "");
            level.setTextColor(levId >= 1 && levId <= 4 ? LEVEL_COLORS[levId - 1] : Color.GRAY);
            ((TextView) convertView.findViewById(R.id.tv_alarm_station)).setText(alarm.getStationName());
            TextView device = (TextView) convertView.findViewById(R.id.tv_alarm_device);
            device.setText(alarm.getDevName());
            device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the field so the later IsDevExists reply in getData knows which
                    // device to look up.
                    devId = String.valueOf(alarm.getDevId());
                    Map<String, String> params = new HashMap<>();
                    params.put("devId", devId);
                    presenter.doRequestIsDevExists(params);
                }
            });
            ((TextView) convertView.findViewById(R.id.tv_alarm_time)).setText(Utils.getFormatTimeYYMMDDHHmmss2(
                    alarm.getRaiseDate(), (alarm.getTimeZone() >= 0 ? "+" : "") + alarm.getTimeZone()));
            ((TextView) convertView.findViewById(R.id.tv_alarm_status)).setText(statusName(alarm.getStatusId()));
            View confirm = convertView.findViewById(R.id.tv_confirm);
            // Acknowledge is offered only for active alarms, status 1.
            confirm.setVisibility(alarm.getStatusId() == 1 ? View.VISIBLE : View.GONE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSingle(MonitorActivityNew.SINGLE_CONFIRM_ALARM, MonitorActivityNew.SINGLE_CONFIRM_ALARM_PARAM, alarm.getId());
                }
            });
            View clear = convertView.findViewById(R.id.tv_clear);
            // Clear is offered for status 1 or 2, that is, active or acknowledged alarms.
            clear.setVisibility(alarm.getStatusId() == 1 || alarm.getStatusId() == 2 ? View.VISIBLE : View.GONE);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSingle(MonitorActivityNew.SINGLE_CLEAR_ALARM, MonitorActivityNew.SINGLE_CLEAR_ALARM_PARAM, alarm.getId());
                }
            });
            View repair = convertView.findViewById(R.id.tv_repair);
            // Set visible explicitly because a recycled row may carry any earlier state.
            repair.setVisibility(View.VISIBLE);
            repair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RepairsActivity.class);
                    intent.putExtra("alarmId", alarm.getId());
                    startActivity(intent);
                }
            });
            // The handle action is always hidden in this list.
            convertView.findViewById(R.id.tv_handle).setVisibility(View.GONE);
            return convertView;
        }
    }
}
