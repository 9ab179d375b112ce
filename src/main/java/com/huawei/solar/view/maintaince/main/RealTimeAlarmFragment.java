/*
 * Shows the user's alarms as a paged, filterable list and lets a row's unhandled alarm be marked
 * handled. Every request goes through RealTimeAlarmPresenter, and every reply comes back to
 * getData, which tells the replies apart by type: an alarm page, the result of a handle request,
 * or the station list for the filter panel. The alarms list and the adapter are shared state:
 * getData fills the list, AlarmAdapter draws it, and both the row click and the handle button read
 * it by position. The page and pageCount fields link the scroll listener, requestData and getData,
 * so a page reply must arrive before the next page can be requested.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.FillterMsg;
import com.huawei.solar.bean.alarm.HandleAlarm;
import com.huawei.solar.bean.alarm.RealTimeAlarmListInfo;
import com.huawei.solar.bean.alarm.StationSourceInfo;
import com.huawei.solar.presenter.maintaince.alarm.RealTimeAlarmPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时告警（诊断告警）：the user's diagnosis alarms, newest first, a page at a time, filtered by the
 * conditions the filter panel broadcasts. A row opens its repair advice; an alarm not yet handled
 * can be marked handled. States: 1 untreated, 5 in hand, 6 handled.
 */
public class RealTimeAlarmFragment extends Fragment implements IRealTimeAlarmView {

    /**
     * Handed to AlarmFilterPanel together with the state labels and values.
     */
    public static final String TYPE = "RealTimeAlarmFragment";

    /**
     * The alarmState that stateName labels as handled and that hides the handle button on a row.
     */
    private static final int STATE_HANDLED = 6;

    /**
     * Indexed by severityId - 1, so severity 1 takes the first colour and severity 4 the last;
     * getView indexes it only for severities 1 to 4.
     */
    private static final int[] LEVEL_COLORS = {Color.parseColor("#C12E34"), Color.parseColor("#FF9933"),
            Color.parseColor("#E6B600"), Color.parseColor("#0098D9")};

    private RealTimeAlarmPresenter presenter;
    /**
     * Rows of every page loaded so far, in arrival order; cleared only when a page-1 reply
     * arrives.
     */
    private final List<RealTimeAlarmListInfo.ListBean> alarms = new ArrayList<>();
    private AlarmAdapter adapter;
    private AlarmFilterPanel filterPanel;
    /**
     * The current filter; its four getters fill the filter parameters of each list request, and
     * fillterListData replaces it as a whole.
     */
    private FillterMsg fillterMsg = new FillterMsg();
    private LoadingDialog loadingDialog;
    private OnHideHeadViewListenerWarn hideHeadViewListener;
    /**
     * Page numbers start at 1, and page is raised before the next page is requested. pageCount
     * stays 0 until the first list reply arrives.
     */
    private int page = 1;
    private final int pageSize = 20;
    private int pageCount;
    /**
     * First visible row index from the previous onScroll call, used to tell the scroll direction.
     */
    private int firstVisible;

    public static RealTimeAlarmFragment newInstance() {
        RealTimeAlarmFragment fragment = new RealTimeAlarmFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RealTimeAlarmPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_warn, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_alarm);
        adapter = new AlarmAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes alarms directly, the same list the adapter draws, so the row
                // and its advice always match.
                Intent intent = new Intent(getActivity(), RepairsActivity1.class);
                intent.putExtra("repairSuggestionStr", alarms.get(position).getRepairSuggestion());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling comes to rest with the last row on screen.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // For example, 45 alarms give pageCount 3, so the scroll after the third page
                    // shows the no-more-data toast instead of sending a request.
                    if (page < pageCount) {
                        page++;
                        requestData();
                    } else {
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener gets true when the first visible index went down (toward the top)
                // and false when it went up; hideHeadViewWarn is called only when it went up.
                // firstVisible is updated on every call, even with no listener set.
                if (hideHeadViewListener != null && firstVisibleItem != firstVisible) {
                    hideHeadViewListener.hideButtonBackWarn(firstVisibleItem < firstVisible);
                    if (firstVisibleItem > firstVisible) {
                        hideHeadViewListener.hideHeadViewWarn();
                    }
                }
                firstVisible = firstVisibleItem;
            }
        });
        // Labels and values pair by index: untreated goes with "1", in hand with "5", handled with
        // "6".
        filterPanel = new AlarmFilterPanel(getActivity(), view, TYPE, new String[]{getString(R.string.activation),
                getString(R.string.in_hand), getString(R.string.handled)}, new String[]{"1", "5", "6"});
        view.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPanel.toggle();
            }
        });
        return view;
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
     * Restarts at page 1 so the reply replaces the rows rather than appending to them. It also
     * asks again for the station list of the filter panel; both replies come back through getData.
     */
    public void freshData() {
        page = 1;
        presenter.doRequestStationSource(new HashMap<String, String>());
        requestData();
    }

    /**
     * Replaces the filter and reloads from page 1.
     */
    public void fillterListData(FillterMsg fillterMsg) {
        this.fillterMsg = fillterMsg;
        freshData();
    }

    @Override
    public void requestData() {
        // The dialog is shared by every request; the first reply to reach getData dismisses it.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // The filter fields are sent exactly as FillterMsg returns them, with no checks.
        params.put("stationIds", fillterMsg.getStationCodes());
        params.put("severityId", fillterMsg.getAlarmLevel());
        params.put("alarmState", fillterMsg.getAlarmStatus());
        params.put("alarmName", fillterMsg.getAlarmName());
        presenter.doRequestListRealTimeAlarm(params);
    }

    public void dismissReflashLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void getData(BaseEntity e) {
        // Every reply closes the dialog, including a station-list reply that may arrive before the
        // alarm page.
        dismissReflashLoading();
        // A failed request only shows a toast; page is not rolled back here.
        if (e == null) {
            ToastUtil.showMessage(getString(R.string.operation_failed));
        } else if (e instanceof RealTimeAlarmListInfo) {
            RealTimeAlarmListInfo list = (RealTimeAlarmListInfo) e;
            // A rounded-up division: a total of 40 gives 59 / 20 = 2 pages, 41 gives 60 / 20 = 3,
            // and 0 gives 0.
            pageCount = (list.getTotal() + pageSize - 1) / pageSize;
            // A page-1 reply replaces the rows; later pages are appended after them.
            if (page == 1) {
                alarms.clear();
            }
            if (list.getList() != null) {
                alarms.addAll(list.getList());
            }
            adapter.notifyDataSetChanged();
        } else if (e instanceof HandleAlarm) {
            ToastUtil.showMessage(getString(R.string.operation_succeeded));
            freshData();
        } else if (e instanceof StationSourceInfo) {
            // A null station list leaves the stations the panel already has.
            if (((StationSourceInfo) e).getList() != null) {
                filterPanel.setStations(((StationSourceInfo) e).getList());
            }
        }
    }

    /**
     * Maps alarmState to its label; any state other than 1, 5 or 6 shows blank.
     */
    private String stateName(int alarmState) {
        switch (alarmState) {
            case 1:
                return getString(R.string.activation);
            case 5:
                return getString(R.string.in_hand);
            case STATE_HANDLED:
                return getString(R.string.handled);
            default:
                return "";
        }
    }

    /**
     * Scroll callbacks given to the host through setHideHeadViewListener.
     */
    public interface OnHideHeadViewListenerWarn {
        void hideHeadViewWarn();

        void hideButtonBackWarn(boolean isHide);
    }

    /**
     * Draws the alarms list as it stands; getData calls notifyDataSetChanged after each change to
     * that list.
     */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its views, so every field below is set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_alarm, parent, false);
            }
            final RealTimeAlarmListInfo.ListBean alarm = alarms.get(position);
            ((TextView) convertView.findViewById(R.id.tv_alarm_name)).setText(alarm.getAlarmName());
            TextView level = (TextView) convertView.findViewById(R.id.tv_alarm_level);
            int severity = alarm.getSeverityId();
            // A severityId outside 1 to 4 gets empty text in gray rather than indexing past the
            // array.
            level.setText(severity >= 1 && severity <= 4 ? getResources().getStringArray(R.array.alarm_levels)[severity - 1] : "");
            level.setTextColor(severity >= 1 && severity <= 4 ? LEVEL_COLORS[severity - 1] : Color.GRAY);
            ((TextView) convertView.findViewById(R.id.tv_alarm_station)).setText(alarm.getStationName());
            ((TextView) convertView.findViewById(R.id.tv_alarm_device)).setText(alarm.getDevName());
            ((TextView) convertView.findViewById(R.id.tv_alarm_time)).setText(alarm.getTimeZone() == null
                    ? Utils.getFormatTimeYYMMDDHHmmss2(alarm.getHappenTime())
                    : Utils.getFormatTimeYYMMDDHHmmss2(alarm.getHappenTime(), alarm.getTimeZone()));
            ((TextView) convertView.findViewById(R.id.tv_alarm_status)).setText(stateName(alarm.getAlarmState()));
            // The row layout also has confirm, clear and repair buttons; this screen hides them
            // and offers only handle.
            convertView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_clear).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_repair).setVisibility(View.GONE);
            View handle = convertView.findViewById(R.id.tv_handle);
            // Visibility is set on every bind, so a recycled row from a handled alarm does not
            // keep the button hidden.
            handle.setVisibility(alarm.getAlarmState() == STATE_HANDLED ? View.GONE : View.VISIBLE);
            // The listener is replaced on each bind and captures this row's alarm, so a recycled
            // view never sends another alarm's id. The reply arrives as a HandleAlarm.
            handle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("ids", String.valueOf(alarm.getId()));
                    presenter.doRequestHandleAlarm(params);
                }
            });
            return convertView;
        }
    }
}
