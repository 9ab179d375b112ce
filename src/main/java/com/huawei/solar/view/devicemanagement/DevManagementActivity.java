/*
 * Lists one station's devices in pages and opens a device's own screen on tap. initView builds the
 * list and the filter popup, then asks the presenter for the device types and page 1. Replies come
 * back through getData: a type list rebuilds the popup's type names, and a device page replaces or
 * extends devList. Scrolling to the last row asks for the next page while fewer than total rows
 * are loaded; confirming the filter reloads from page 1. The loading flag, page, requestedPage and
 * total are shared by the scroll listener, requestPage and getData.
 */
package com.huawei.solar.view.devicemanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.device.DevLocationBean;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.DevTypeListInfo;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of one station (extras stationCode and stationName), a page at a time, filtered by
 * device type, ESN and location through DeviceFilterPopupWindow. Tapping a device opens its own
 * screen, chosen by its type.
 */
public class DevManagementActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView,
        DeviceFilterPopupWindow.DeviceFilterPopupWindowOnClick {

    /**
     * Sent as pageSize with every page request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Marks the location picker's result in onActivityResult.
     */
    private static final int REQUEST_LOCATION = 1;

    private String stationCode;
    private String stationName;
    private ListView listView;
    private TextView emptyView;
    private DevAdapter adapter;
    /**
     * Backs the adapter; it is emptied only when a page-1 reply arrives, so old rows stay visible
     * until then.
     */
    private final List<DevBean> devList = new ArrayList<>();
    private Map<Integer, String> devTypeMap;
    private DeviceFilterPopupWindow filterPopupWindow;
    /**
     * Popup position i + 1 stands for devTypes entry i; position 0 is "all types".
     */
    private final List<DevTypeListInfo.DevType> devTypes = new ArrayList<>();
    /**
     * The last page whose reply was OK; the scroll listener asks for page + 1.
     */
    private int page = 1;
    // the page asked for last; it becomes page only once its reply is OK
    private int requestedPage = 1;
    /**
     * From the last OK reply; it is 0 before the first, so the scroll listener asks for nothing
     * more until a page has loaded.
     */
    private int total;
    /**
     * Set before each page request and cleared on any device-list reply or null entity; it stops
     * repeated onScroll calls from sending the same next-page request twice.
     */
    private boolean loading;
    /**
     * Passed to the location picker; false after the first OK pick.
     */
    private boolean isFirstLocation = true;

    /**
     * The screen of a device of the given type with the extras it reads, or null for a type
     * without one. isMain hides the screen's back button, for a screen that is the app's home.
     */
    public static Intent getDeviceIntent(Context context, DevBean devBean, boolean isMain) {
        Class<?> screen;
        switch (devBean.getDevTypeId()) {
            case "1":
                screen = CasInvDataActivity.class;
                break;
            case "14":
                screen = CenterInvDataActivity.class;
                break;
            case "38":
                screen = HouseholdInvDataActivityNew.class;
                break;
            case "15":
                screen = DcBusDataActivity.class;
                break;
            case "8":
                screen = BoxTransformerDataActivity.class;
                break;
            // Types 2 and 37 open the same screen.
            case "2":
            case "37":
                screen = PinnetDcActivity.class;
                break;
            case "17":
                screen = GatewayMeterActivity.class;
                break;
            case "10":
                screen = EnvironmentalEetectorActivity.class;
                break;
            case "16":
                screen = CurrencyDevrActivity.class;
                break;
            // the booster-station bays (DevTypeConstant 53 to 61)
            case "53":
            case "54":
            case "55":
            case "56":
            case "57":
            case "58":
            case "59":
            case "60":
            case "61":
                screen = BoosterStationDevActivity.class;
                break;
            // Any other type gives null; the list's click handler then shows an error instead of
            // starting a screen.
            default:
                return null;
        }
        // Every type gets the same set of extras, whatever screen it opens.
        Intent intent = new Intent(context, screen);
        intent.putExtra("deviceName", devBean.getDevName());
        intent.putExtra("devId", devBean.getDevId());
        intent.putExtra("devTypeId", devBean.getDevTypeId());
        intent.putExtra("invType", devBean.getInvType());
        intent.putExtra("devEsn", devBean.getDevEsn());
        intent.putExtra("dataFrom", devBean.getDataFrom());
        intent.putExtra("isMainCascaded", devBean.isMainCascaded());
        intent.putExtra("isMain", isMain);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_management;
    }

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected void initView() {
        stationCode = getIntent().getStringExtra("stationCode");
        stationName = getIntent().getStringExtra("stationName");
        tv_title.setText(R.string.dev_list_title);
        tv_right.setText(R.string.dev_filter);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopupWindow.showPopupwindow(v, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Recomputed on each dismiss: one colour when the popup reports a filter
                        // set, another when it does not.
                        tv_right.setTextColor(filterPopupWindow.whetherHaveFilter() ? 0xFFFF9933 : 0xFF222222);
                    }
                });
            }
        });
        // Used by the adapter to turn each device's type id into a name.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        listView = (ListView) findViewById(R.id.lv_dev_list);
        emptyView = (TextView) findViewById(R.id.tv_dev_list_empty);
        // The empty view shows while the adapter count is 0.
        listView.setEmptyView(emptyView);
        adapter = new DevAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position indexes devList directly.
                Intent intent = getDeviceIntent(DevManagementActivity.this, devList.get(position), false);
                if (intent == null) {
                    DialogUtil.showErrorMsg(DevManagementActivity.this, getString(R.string.no_aply_this_device));
                } else {
                    startActivity(intent);
                }
            }
        });
        // the next page loads when the last row comes into view
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 20 rows loaded, total 45, rows 12 to 19 visible gives 12 + 8 >= 20, so
                // page 2 is asked for; at 45 of 45 nothing more is asked. totalItemCount > 0 keeps
                // an empty list from asking.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && devList.size() < total) {
                    requestPage(page + 1);
                }
            }
        });

        filterPopupWindow = new DeviceFilterPopupWindow(this);
        filterPopupWindow.setDeviceFilterPopupWindowOnClick(this);
        filterPopupWindow.setStationIds(stationCode);
        filterPopupWindow.setStationNameValue(stationName);
        filterPopupWindow.setSelectDevicePositionResultClickable(true);
        // Until the type list arrives the popup offers only "all types".
        filterPopupWindow.initDeviceTypeData(new String[]{getString(R.string.version_type_all)}, getString(R.string.version_type_all));
        requestData();
    }

    @Override
    public void requestData() {
        // The type list is asked for with no parameters, alongside page 1.
        presenter.doRequestDevType(new HashMap<String, String>());
        requestPage(1);
    }

    /**
     * Asks for one page of the station's devices under the current filter.
     */
    private void requestPage(int pageNo) {
        loading = true;
        // getData takes this as the page of the reply, so only one page request should be in
        // flight at a time, which the loading flag enforces for scrolling.
        requestedPage = pageNo;
        HashMap<String, String> params = new HashMap<>();
        params.put("stationIds", stationCode == null ? "" : stationCode);
        params.put("page", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // position 0 is "all types"; the others follow the server's type list in order
        int typePosition = filterPopupWindow.getDeviceTypePosition();
        // A position outside 1 to devTypes.size(), such as one chosen before the types loaded,
        // sends no type filter; position 3 sends the id of devTypes entry 2.
        if (typePosition > 0 && typePosition <= devTypes.size()) {
            params.put("devTypeId", String.valueOf(devTypes.get(typePosition - 1).getId()));
        }
        // Surrounding spaces are dropped; a blank ESN sends no ESN filter.
        String esn = filterPopupWindow.getDeviceSnNumber().trim();
        if (esn.length() > 0) {
            params.put("devESN", esn);
        }
        String locIds = filterPopupWindow.getLocIds();
        // Null or empty location ids send no location filter.
        if (locIds != null && locIds.length() > 0) {
            params.put("locIds", locIds);
        }
        presenter.doRequestDevList(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof DevTypeListInfo) {
            devTypes.clear();
            devTypes.addAll(((DevTypeListInfo) baseEntity).getDevTypes());
            // One slot more than the types, for "all types" at index 0.
            String[] names = new String[devTypes.size() + 1];
            names[0] = getString(R.string.version_type_all);
            for (int i = 0; i < devTypes.size(); i++) {
                names[i + 1] = devTypes.get(i).getName();
            }
            filterPopupWindow.initDeviceTypeData(names, names[0]);
        } else if (baseEntity instanceof DevList) {
            // Cleared before the result is checked, so a failed reply still lets the next scroll
            // ask again.
            loading = false;
            DevList list = (DevList) baseEntity;
            if (list.getServerRet() != ServerRet.OK) {
                return;
            }
            // page advances only on an OK reply; after a failure the next scroll asks for the same
            // page again.
            page = requestedPage;
            // A page-1 reply replaces the list, as after the first load or a filter confirm; any
            // other page is appended.
            if (page == 1) {
                devList.clear();
            }
            devList.addAll(list.getList());
            // Updated from every OK reply, so a new filter's total replaces the old one.
            total = list.getTotal();
            adapter.notifyDataSetChanged();
        } else if (baseEntity == null) {
            loading = false;
        }
    }

    @Override
    public void popupWindowOnClick(View view) {
        switch (view.getId()) {
            // Confirm reloads from page 1 with the popup's current type, ESN and location values.
            case R.id.ensure:
                requestPage(1);
                break;
            case R.id.select_device_position_result:
                Intent intent = new Intent(this, MyLocationPickerActivity.class);
                intent.putExtra("stationCode", stationCode);
                // The picker is told whether a location has been chosen before.
                intent.putExtra("isFirstLocation", isFirstLocation);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;
            default:
                // the station is fixed by the screen that opened this one
                filterPopupWindow.openAnimation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup is reopened for every result, including a cancel.
        filterPopupWindow.openAnimation();
        if (requestCode != REQUEST_LOCATION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        isFirstLocation = false;
        DevLocationBean root = (DevLocationBean) data.getSerializableExtra("devLocationBean");
        // A null tree gives no checked locations, so the filter's ids and names become empty.
        ArrayList<DevLocationBean> checked = root == null ? new ArrayList<DevLocationBean>()
                : MyLocationPickerActivity.collectCheckedLocation(root, new ArrayList<DevLocationBean>());
        StringBuilder locIds = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (DevLocationBean location : checked) {
            // The comma goes before every entry but the first; locations 3 "A" and 7 "B" give ids
            // "3,7" and names "A,B".
            locIds.append(locIds.length() > 0 ? "," : "").append(location.getLocId());
            names.append(names.length() > 0 ? "," : "").append(location.getName());
        }
        // Stored in the popup only; the list is not reloaded until the filter is confirmed.
        filterPopupWindow.setLocIds(locIds.toString());
        filterPopupWindow.setSelectDevicePositionResult(names.toString());
    }

    /**
     * Left empty, as are the next two; this screen asks for no history.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> list) {
    }

    /**
     * Reads devList directly, so its count follows that list after each notifyDataSetChanged.
     */
    private class DevAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devList.size();
        }

        @Override
        public Object getItem(int position) {
            return devList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row keeps no holder, so its views are looked up again on every bind.
                convertView = LayoutInflater.from(DevManagementActivity.this).inflate(R.layout.item_dev_management, parent, false);
            }
            DevBean bean = devList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_dev_name)).setText(bean.getDevName());
            ((TextView) convertView.findViewById(R.id.tv_dev_esn)).setText(bean.getDevEsn());
            // A type id not in the map leaves the name null, and the type cell shows no text.
            String typeName = null;
            for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                if (String.valueOf(entry.getKey()).equals(bean.getDevTypeId())) {
                    typeName = entry.getValue();
                    break;
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_dev_type)).setText(typeName);
            TextView state = (TextView) convertView.findViewById(R.id.tv_dev_state);
            // Only state 1 shows as connected; any other value shows as disconnected, each with
            // its own colour.
            if (bean.getDevRuningState() == 1) {
                state.setText(R.string.connected);
                state.setTextColor(Color.parseColor("#0BBF71"));
            } else {
                state.setText(R.string.pinnet_disconnected);
                state.setTextColor(Color.parseColor("#EB2F41"));
            }
            return convertView;
        }
    }
}
