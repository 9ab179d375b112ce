/*
 * Lists the user's stations a page at a time and lets the user pick stations to compare. Replies
 * from StationStatePresenter reach getData, which fills the stations list that StationAdapter
 * draws. PK mode is kept in isShowPk and also copied onto each StationStateInfo, so the adapter
 * can read it per row. The check boxes write straight into their station, and startPk later
 * collects the checked stations from that same list. The page and pageCount fields link the scroll
 * listener, requestData and getData, so a page reply must arrive before the next page can be
 * requested.
 */
package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.StationStateInfo;
import com.huawei.solar.bean.station.StationStateListInfo;
import com.huawei.solar.presenter.maintaince.stationstate.StationStatePresenter;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电站状态：the user's stations with their running state and figures, a page at a time. "PK" shows a
 * check box on each row; comparing two or more checked stations opens StationPKActivity with their
 * codes and names (bundle "b": stationCodes, stationNames, joined by commas).
 */
public class StationStatusFragment extends Fragment implements IStationStateView {

    private StationStatePresenter presenter;
    private final List<StationStateInfo> stations = new ArrayList<>();
    private StationAdapter adapter;
    private LoadingDialog loadingDialog;
    private OnHideHeadViewListener hideHeadViewListener;
    /**
     * True while the PK check boxes are shown; rows loaded later copy this value.
     */
    private boolean isShowPk;
    /**
     * Page numbers start at 1; pageCount stays 0 until the first list reply arrives.
     */
    private int page = 1;
    private final int pageSize = 20;
    private int pageCount;
    private int firstVisible;

    public static StationStatusFragment newInstance() {
        StationStatusFragment fragment = new StationStatusFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StationStatePresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_status, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_station_status);
        adapter = new StationAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page when scrolling stops on the last row. For example, 30
                // stations give 2 pages, so the scroll after the second page shows a toast.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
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
                // Scrolling down hides the back button and the head, scrolling up shows the button again.
                if (hideHeadViewListener != null && firstVisibleItem != firstVisible) {
                    hideHeadViewListener.hideBackButton(firstVisibleItem < firstVisible);
                    if (firstVisibleItem > firstVisible) {
                        hideHeadViewListener.hideHeadView();
                    }
                }
                // Stored on every call, so the next call compares against the latest index.
                firstVisible = firstVisibleItem;
            }
        });
        view.findViewById(R.id.tv_pk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every loaded row is unchecked on each toggle, so entering PK mode always starts
                // with nothing checked.
                isShowPk = !isShowPk;
                for (StationStateInfo station : stations) {
                    station.setIsShowPk(isShowPk);
                    station.setIsPkChecked(false);
                }
                // The compare button is shown only in PK mode.
                getView().findViewById(R.id.tv_pk_go).setVisibility(isShowPk ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_pk_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onViewDetached();
        super.onDestroy();
    }

    public void setHideHeadViewListener(OnHideHeadViewListener hideHeadViewListener) {
        this.hideHeadViewListener = hideHeadViewListener;
    }

    /**
     * Resets to page 1 so the reply replaces the list; PK mode is left as it is.
     */
    public void freshData() {
        page = 1;
        requestData();
    }

    @Override
    public void requestData() {
        // The dialog is created once and reused; it is shown only if it is not already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        presenter.doRequestStationStateList(params);
    }

    /**
     * Shows the given demo stations (the older screens' StationStatusInfos) instead of the server's.
     */
    public void setDatas(List<StationStatusInfos.StationInfo> datas) {
        // Replaces the rows with the given ones. Only the name, per-MW power, real-time power and
        // alarm count are set, parsed from strings, so a non-numeric value throws. page and
        // pageCount are not changed.
        stations.clear();
        for (StationStatusInfos.StationInfo data : datas) {
            StationStateInfo station = new StationStateInfo();
            station.setStationName(data.name);
            station.setPerMWPower(Double.parseDouble(data.perPower));
            station.setRealTimePower(Double.parseDouble(data.power));
            station.setDevAlarm(Integer.parseInt(data.deviceWarn));
            stations.add(station);
        }
        // Before onCreateView the adapter does not exist; the rows stay in the list and are drawn
        // once the adapter is set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void dismissReflashLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getData(BaseEntity e) {
        // Every reply closes the dialog, whether or not it is a list.
        dismissReflashLoading();
        if (e instanceof StationStateListInfo) {
            StationStateListInfo list = (StationStateListInfo) e;
            // A rounded-up division: a total of 21 gives 40 / 20 = 2 pages, and 0 gives 0.
            pageCount = (list.getTotal() + pageSize - 1) / pageSize;
            if (page == 1) {
                stations.clear();
            }
            if (list.getList() != null) {
                // New rows take the current PK mode so they match the rows already shown; they
                // start unchecked.
                for (StationStateInfo station : list.getList()) {
                    station.setIsShowPk(isShowPk);
                }
                stations.addAll(list.getList());
            }
            adapter.notifyDataSetChanged();
        } else if (e == null) {
            // A failed page is rolled back, so the next scroll to the bottom asks for the same
            // page again.
            if (page > 1) {
                page--;
            }
            ToastUtil.showMessage(getString(R.string.operation_failed));
        }
    }

    /**
     * Joins the codes and names of the checked rows, in list order, with commas.
     */
    private void startPk() {
        StringBuilder codes = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (StationStateInfo station : stations) {
            if (station.isPkChecked()) {
                codes.append(codes.length() == 0 ? "" : ",").append(station.getStationCode());
                names.append(names.length() == 0 ? "" : ",").append(station.getStationName());
            }
        }
        // Checking A and B gives "A,B", which splits into 2 parts. With none checked the string is
        // "", which splits into 1 part, so the toast shows.
        if (codes.toString().split(",").length < 2) {
            ToastUtil.showMessage(getString(R.string.choose_two_stations));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("stationCodes", codes.toString());
        bundle.putString("stationNames", names.toString());
        // The bundle carries the two joined strings to StationPKActivity.
        SysUtils.startActivity(getActivity(), StationPKActivity.class, bundle);
    }

    /**
     * Maps the status string to its label; any other value, including null, shows blank.
     */
    private String stateName(String state) {
        if ("health".equals(state)) {
            return getString(R.string.health);
        } else if ("trouble".equals(state)) {
            return getString(R.string.breakdown);
        } else if ("disconnected".equals(state)) {
            return getString(R.string.disconnect);
        }
        return "";
    }

    public interface OnHideHeadViewListener {
        void hideHeadView();

        void hideBackButton(boolean isHide);
    }

    class StationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stations.size();
        }

        @Override
        public Object getItem(int position) {
            return stations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its views, so every field below is set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_station_status, parent, false);
            }
            final StationStateInfo station = stations.get(position);
            ((TextView) convertView.findViewById(R.id.tv_station_name)).setText(station.getStationName());
            ((TextView) convertView.findViewById(R.id.tv_station_state)).setText(stateName(station.getStationStatus()));
            ((TextView) convertView.findViewById(R.id.tv_capacity)).setText(getString(R.string.installed_capacity_kw,
                    Utils.round(station.getCapacity(), 2)));
            ((TextView) convertView.findViewById(R.id.tv_real_power)).setText(getString(R.string.real_time_power_kw,
                    Utils.round(station.getRealTimePower(), 2)));
            ((TextView) convertView.findViewById(R.id.tv_per_mw_power)).setText(getString(R.string.per_mw_power_kw,
                    Utils.round(station.getPerMWPower(), 2)));
            ((TextView) convertView.findViewById(R.id.tv_equ_hours)).setText(getString(R.string.equivalent_hours_h,
                    Utils.round(station.getEquHours(), 2)));
            ((TextView) convertView.findViewById(R.id.tv_dev_alarm)).setText(getString(R.string.device_alarm_count,
                    station.getDevAlarm()));
            CheckBox pk = (CheckBox) convertView.findViewById(R.id.cb_pk);
            // Removing the old listener first stops setChecked from writing this row's state into
            // the station the recycled view showed before.
            pk.setOnCheckedChangeListener(null);
            pk.setVisibility(station.isShowPk() ? View.VISIBLE : View.GONE);
            pk.setChecked(station.isPkChecked());
            // The new listener captures this row's station, so the checked state stays with the
            // data across recycling.
            pk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    station.setIsPkChecked(isChecked);
                }
            });
            return convertView;
        }
    }
}
