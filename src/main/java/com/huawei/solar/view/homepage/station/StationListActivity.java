/*
 * Lists the user's stations, fetched as one page of up to 3000 rows from StationListPresenter, and
 * lets a popup filter narrow them by capacity band and running state. requestData turns the
 * popup's current choices into request parameters, and the answer reaches getStationListData,
 * which hands the rows to the adapter. Confirming the popup runs requestData again, and closing it
 * refreshes the filter icon. Tapping a row opens StationDetailActivity with the station's code,
 * name and "lat:lng" position. The back and map actions call the presenter, and the view callbacks
 * back and jumpToMap both simply finish this screen.
 */
package com.huawei.solar.view.homepage.station;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.bean.station.kpi.StationList;
import com.huawei.solar.bean.station.kpi.StationStatusAllInfo;
import com.huawei.solar.presenter.homepage.StationListPresenter;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The user's stations as a list, opened from the station map. The title bar's filter narrows it by
 * installed capacity and running state (asked of the server); the map icon goes back to the map.
 * A row opens the station's detail.
 */
public class StationListActivity extends BaseActivity<StationListPresenter> implements IStationListView,
    View.OnClickListener, AdapterView.OnItemClickListener, StationFilterPopupWindow.StationFilterPopupWindowOnClick,
    PopupWindow.OnDismissListener {

    /**
     * The capacity choices' bounds in kW, {from, below}, in the order of the station_capacity_filter
     * array; null is open.
     */
    private static final String[][] CAPACITY_RANGES = {{null, null}, {"0", "100"}, {"100", "1000"}, {"1000", null}};

    /**
     * The running states the state choices ask for, after "all".
     */
    private static final String[] STATES = {null, StationStatusAllInfo.KEY_HEALTH, StationStatusAllInfo.KEY_TROUBLE,
        StationStatusAllInfo.KEY_DISCONNECTED};

    private ListView stationListView;

    private StationListAdapter adapter;

    private StationFilterPopupWindow filterPopupWindow;

    /**
     * These are the capacity labels. requestData finds the selected label here to get its index
     * into CAPACITY_RANGES, so the two arrays must keep the same length and order, or the lookup
     * goes out of bounds.
     */
    private String[] capacityChoices;

    /**
     * These labels follow the order of STATES: all, healthy, faulty, disconnected.
     */
    private String[] stateChoices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_list;
    }

    @Override
    protected StationListPresenter setPresenter() {
        return new StationListPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.station_list);
        tv_left.setOnClickListener(this);
        iv_right_base.setImageResource(R.drawable.list_to_map_icon);
        iv_right_base.setVisibility(View.VISIBLE);
        iv_right_base.setOnClickListener(this);
        tv_right.setText(R.string.filtrate);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        // The screen starts with the unfiltered icon, and onDismiss switches it once the popup
        // reports an active filter.
        showFilterIcon(false);

        stationListView = (ListView) findViewById(R.id.lv_station_list);
        // Once the empty view is set, the ListView shows it whenever the adapter has no rows,
        // including before the first answer arrives.
        stationListView.setEmptyView(findViewById(R.id.tv_station_list_empty));
        adapter = new StationListAdapter(this, new ArrayList<StationInfo>());
        stationListView.setAdapter(adapter);
        stationListView.setOnItemClickListener(this);

        capacityChoices = getResources().getStringArray(R.array.station_capacity_filter);
        stateChoices = new String[] {getString(R.string.all_of), getString(R.string.health),
            getString(R.string.breakdown), getString(R.string.disconnect)};
        filterPopupWindow = new StationFilterPopupWindow(this);
        // The first label of each array is the preselected choice, which applies no filter.
        filterPopupWindow.initStationCapacitorData(capacityChoices, capacityChoices[0]);
        filterPopupWindow.initStationStatesData(stateChoices, stateChoices[0]);
        filterPopupWindow.setStationFilterPopupWindowOnClick(this);
        requestData();
    }

    /**
     * All the user's stations on one page, narrowed by the filter's choices.
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "3000");
        // indexOf returns -1 for a label that is not in the array, and Math.max turns that into 0,
        // the open range. For example, the third label gives index 2 and range {"100","1000"}, so
        // minCapacity=100 and maxCapacity=1000. The last label gives {"1000", null}, so only
        // minCapacity is sent.
        String[] range = CAPACITY_RANGES[Math.max(0,
            Arrays.asList(capacityChoices).indexOf(filterPopupWindow.getStationCapacitorSelectItem()))];
        if (range[0] != null) {
            params.put("minCapacity", range[0]);
        }
        if (range[1] != null) {
            params.put("maxCapacity", range[1]);
        }
        // The state uses the same lookup. Index 0 maps to null and adds no stationState, so "all"
        // asks for every state.
        String state = STATES[Math.max(0, Arrays.asList(stateChoices).indexOf(filterPopupWindow
            .getStationStatesSelectItem()))];
        if (state != null) {
            params.put("stationState", state);
        }
        presenter.requestStationList(params);
    }

    @Override
    public void getStationListData(StationList entity) {
        // The answer replaces the adapter's rows, and an empty list brings up the empty view.
        adapter.setDatas(entity.getStationInfoList());
    }

    /**
     * The list shows no positions.
     */
    @Override
    public void getStationMapListData(BaseEntity entity) {
    }

    @Override
    public void jumpToMap() {
        // The list is opened from the map, so finishing goes back to that map instead of starting
        // a second one.
        finish();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                presenter.activityFinish();
                break;
            case R.id.iv_right:
                presenter.jumptoMap();
                break;
            case R.id.tv_right:
                // The popup is anchored under the filter text, and this activity receives its
                // dismiss callback, which updates the icon.
                filterPopupWindow.showPopupWindow(tv_right, this);
                break;
            default:
                break;
        }
    }

    /**
     * The filter's confirm: asks again with the new choices.
     */
    @Override
    public void popupWindowOnClick(View v) {
        requestData();
    }

    @Override
    public void onDismiss() {
        // Each time the popup closes, the icon is set from whether any choice other than the
        // default is selected.
        showFilterIcon(filterPopupWindow.whetherHaveFilter());
    }

    private void showFilterIcon(boolean haveFilter) {
        Drawable drawable = getResources().getDrawable(haveFilter ? R.drawable.have_filter : R.drawable.no_filter);
        // setCompoundDrawables draws a drawable only inside its bounds, so the intrinsic size is
        // set first. Without it the icon would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);
        tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StationInfo stationInfo = (StationInfo) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("stationCode", stationInfo.getsId());
        bundle.putString("title", stationInfo.getStationName());
        // Latitude and longitude are joined with a colon, so 30.5 and 114.3 become "30.5:114.3",
        // the form the detail screen passes on as lalo.
        bundle.putString("lalo", stationInfo.getLatitude() + ":" + stationInfo.getLongitude());
        SysUtils.startActivity(this, StationDetailActivity.class, bundle);
    }
}
