/*
 * Presents a paged, filterable list of devices and returns the tapped DevBean to the caller as the
 * "devBean" result. DevicePickerPresenter fetches data and answers through the IDevicePickerView
 * methods loadList, loadDevInfo and cancelLoad. Filters live in a side drawer: stations come back
 * from StationPickerActivity under request 6004, the device type comes from a spinner and the name
 * from a text field. These pending choices (selectSid, selectDevId) become the active query fields
 * only when Confirm is pressed, which reloads from page 1. The page counter is shared by refresh,
 * load-more and loadList, which uses it to choose between replacing and appending rows.
 */
package com.huawei.solar.view.maintaince.defects.picker.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevTypeListInfo;
import com.huawei.solar.presenter.maintaince.defect.DevicePickerPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.customview.RefreshLayout;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.maintaince.defects.picker.station.StationPickerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import toan.android.floatingactionmenu.FloatingActionButton;

public class DevicePickerActivity extends BaseActivity<DevicePickerPresenter> implements IDevicePickerView {

    private DrawerLayout drawerLayout;
    private RefreshLayout mainLayout;
    private ListView lvDevList;
    private FloatingActionButton fabSearch;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvDevPosition;
    private EditText etDevName;
    /**
     * Active station filter sent with every query; on Confirm it takes selectSid, a comma-joined
     * id string such as "11,12".
     */
    private String stationName = "";//查询的选站id
    /**
     * 1-based page of the latest request; loadList replaces the rows when it is 1 and appends
     * otherwise.
     */
    private int page = 1;
    private int pageSize = 20;//每页的条数
    /**
     * Active device type and name filters; both stay null until the first Confirm, after which
     * devName may be an empty string.
     */
    private String devTypeId = null;
    private String devName = null;


    private Spinner spinner;
    private List<String> stationNames;
    private List<String> stationIds;
    private String names;
    /**
     * Pending drawer choices; they reach the query only when Confirm copies them into stationName
     * and devTypeId.
     */
    private String selectSid;
    private String selectDevId;


    private LoadingDialog loadingDialog;

    private List<DevBean> devList = new ArrayList<>();//设备集合
    /**
     * Spinner entries in the same order as the spinner's labels, so a spinner position indexes
     * this list; entry 0 is the placeholder.
     */
    private ArrayList<NameId> nameIds = new ArrayList<>();

    /**
     * Reused buffers for joining station names and ids; cleared at the start of each station
     * result.
     */
    private StringBuffer sbName = new StringBuffer();
    private StringBuffer sbId = new StringBuffer();

    /**
     * False while the filter drawer is open, so taps on the list behind it do not pick a device.
     */
    private boolean listItemCanClick = true;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        // The list is reloaded on every resume, including the return from the station picker,
        // starting again from page 1.
        super.onResume();
        showLoading();
        page = 1;
        presenter.getDevList(stationName, page, pageSize, devTypeId, devName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_picker;
    }

    @Override
    protected void initView() {
        context = this;
        stationNames = new ArrayList<>();
        stationIds = new ArrayList<>();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        initDrawerLayout();
        tvDevPosition = (TextView) findViewById(R.id.tv_dev_position);
        etDevName = (EditText) findViewById(R.id.et_dev_name);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "select device type" placeholder, so it clears the type filter
                // instead of using its empty id.
                if (position == 0) {
                    selectDevId = null;
                } else {
                    selectDevId = nameIds.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvDevPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6004 is the request code onActivityResult checks before reading the picked
                // stations.
                startActivityForResult(new Intent(DevicePickerActivity.this, StationPickerActivity.class), 6004);
            }
        });
        findViewById(R.id.spinner_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow image opens the spinner's dropdown as if the spinner itself were
                // tapped.
                spinner.performClick();
            }
        });
        tv_title.setText(R.string.select_a_device);
        mainLayout = (RefreshLayout) findViewById(R.id.device_picker_main);
        mainLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the active filters, so loadList
                // replaces the rows.
                showLoading();
                page = 1;
                presenter.getDevList(stationName, page, pageSize, devTypeId, devName);
            }
        });
        mainLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                showLoading();
                // The pre-increment requests the next page and leaves page pointing at it;
                // loadList steps it back if that request fails.
                presenter.getDevList(stationName, ++page, pageSize, devTypeId, devName);
            }
        });
        lvDevList = (ListView) findViewById(R.id.lv_dev_list);
        lvDevList.setAdapter(devAdapter);
        lvDevList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen device goes back to the caller and the picker closes; the cast
                // requires DevBean to be Serializable.
                if (listItemCanClick) {
                    Intent intent = new Intent();
                    intent.putExtra("devBean", (Serializable) devList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        fabSearch = (FloatingActionButton) findViewById(R.id.fab_query);
        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending drawer choices become the active filters; for example selectSid "11,12"
                // and an empty name box give stationName "11,12" and devName "".
                stationName = selectSid;
                devTypeId = selectDevId;
                devName = etDevName.getText().toString();
                drawerLayout.closeDrawer(Gravity.LEFT);
                // The filters changed, so the list restarts at page 1 and loadList replaces it.
                page = 1;
                presenter.getDevList(stationName, page, pageSize, devTypeId, devName);
            }
        });
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // 获取设备类型信息并初始化下拉列表
        presenter.getDevTypeInfo();
    }

    @Override
    protected DevicePickerPresenter setPresenter() {
        return new DevicePickerPresenter();
    }

    @Override
    public void cancelLoad() {
        // Stops both the pull-to-refresh and the load-more indicators.
        mainLayout.setRefreshing(false);
        mainLayout.setLoading(false);
    }

    @Override
    public void loadList(List<DevBean> list) {
        dismissLoading();
        mainLayout.setRefreshing(false);
        // Load-more only runs for pages after the first, so its indicator is cleared only then.
        if (page > 1) {
            mainLayout.setLoading(false);
        }
        // A null list marks a failed request: the page counter steps back so the next load-more
        // asks for the same page, e.g. a failed page 3 leaves page at 2 and the next onLoad
        // requests 3 again.
        if (list == null) {
            ToastUtil.showMessage(getString(R.string.net_error));
            if (page > 1) {
                page--;
            }
        } else if (list != null) {
            // Page 1 replaces the current rows instead of appending to them, and devAdapter is
            // attached to the list again.
            if (page == 1) {
                devList.clear();
                lvDevList.setAdapter(devAdapter);
            }
            devList.addAll(list);
            devAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDevInfo(DevTypeListInfo devTypeListInfo) {
        // Only a successful response fills the spinner; otherwise the spinner is left unchanged.
        if (devTypeListInfo.isSuccess()) {
            ArrayList<String> names = new ArrayList<>();
            // The placeholder goes first, so spinner position 0 means no type filter and each
            // device type sits at the same index in names and nameIds.
            nameIds.add(new NameId(getString(R.string.select_device_type), ""));
            names.add(getString(R.string.select_device_type));
            if (devTypeListInfo.getDevTypes() != null && devTypeListInfo.getDevTypes().size() > 0) {
                for (DevTypeListInfo.DevType devType : devTypeListInfo.getDevTypes()) {
                    // The numeric type id is turned into a string to fit NameId; it later becomes
                    // devTypeId.
                    NameId nameId = new NameId(devType.getName(), devType.getId() + "");
                    names.add(nameId.getName());
                    nameIds.add(nameId);
                }
            }

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    context, android.R.layout.simple_spinner_item, names.toArray(new String[0]));
            //为适配器设置下拉列表下拉时的菜单样式。
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //将适配器添加到下拉列表上
            spinner.setAdapter(arrayAdapter);
        }
    }

    private void initDrawerLayout() {
        // A scrim color of 0 is fully transparent, so the content behind the open drawer is not
        // dimmed.
        drawerLayout.setScrimColor(0);
        DrawerLayout.SimpleDrawerListener simpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Blocks list picks while the drawer is open; onDrawerClosed lifts the block.
                listItemCanClick = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                listItemCanClick = true;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };

        drawerLayout.setDrawerListener(simpleDrawerListener);
    }

    /**
     * Row adapter over devList; getView reuses recycled rows through a ViewHolder tag and binds
     * each one through initializeViews.
     */
    private BaseAdapter devAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return devList.size();
        }

        @Override
        public DevBean getItem(int position) {
            return devList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_dev_list, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(DevBean bean, ViewHolder holder) {
            holder.tvDevName.setText(bean.getDevName());
            holder.tvDevStationName.setText(bean.getStationName());
            holder.tvDevEsn.setText(bean.getDevEsn());

            // Running state 1 shows the connected label in green; every other value shows the
            // not-completed label in red.
            switch (bean.getDevRuningState()) {
                case 1://设备在线
                    holder.ivDevState.setText(R.string.connectted);
                    holder.ivDevState.setTextColor(getResources().getColor(R.color.green));
                    break;
                default:
                    holder.ivDevState.setText(R.string.not_completed);
                    holder.ivDevState.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }
    };

    /**
     * Holds the four text views of an item_dev_list row, found once when the row is inflated.
     */
    private class ViewHolder {
        private TextView tvDevName;
        private TextView tvDevStationName;
        private TextView tvDevEsn;
        private TextView ivDevState;

        public ViewHolder(View view) {
            tvDevName = (TextView) view.findViewById(R.id.tv_dev_name);
            tvDevStationName = (TextView) view.findViewById(R.id.tv_dev_station_name);
            tvDevEsn = (TextView) view.findViewById(R.id.tv_dev_esn);
            ivDevState = (TextView) view.findViewById(R.id.iv_dev_state);
        }
    }

    /**
     * Pairs a spinner label with its device type id string.
     */
    class NameId {
        private String name;
        private String id;

        public NameId(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the station picker that carries data is handled; other
        // results leave the filters unchanged.
        if (requestCode == 6004 && resultCode == RESULT_OK && data != null) {
            if (sbId.length() != 0) {
                sbId.replace(0, sbId.length(), "");
            }
            if (sbName.length() != 0) {
                sbName.replace(0, sbName.length(), "");
            }
            // The station picker returns a bundle under "station_id" holding separate name and id
            // lists.
            Bundle bundle = data.getBundleExtra("station_id");
            stationNames = bundle.getStringArrayList("stationNames");
            stationIds = bundle.getStringArrayList("stationIds");
            // An empty selection shows a prompt and leaves selectSid and the position label as
            // they were.
            if (stationIds.size() == 0) {
                ToastUtil.showMessage(getString(R.string.please_station_choice));
            } else {
                int i;
                // Each name and id is followed by a comma, then the last comma is cut; for example
                // ids [11, 12] build "11,12," and become "11,12".
                for (i = 0; i < stationNames.size(); i++) {
                    sbName.append(stationNames.get(i) + ",");
                }
                for (i = 0; i < stationIds.size(); i++) {
                    sbId.append(stationIds.get(i) + ",");
                }
                names = sbName.toString().substring(0, sbName.length() - 1);//获取名称
                selectSid = (sbId.toString()).substring(0, sbId.length() - 1);//获取id
                // Only the pending selection changes here; onResume, which runs after this, still
                // queries with the old stationName until Confirm copies selectSid over.
                tvDevPosition.setText(names);
            }
        }
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creating the dialog when it is missing lets dismissLoading run before any showLoading
        // call without touching a null reference.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, a refresh indicator that is still spinning is turned off.
        if (hasFocus && mainLayout != null && mainLayout.isRefreshing()) {
            mainLayout.setRefreshing(false);
        }
    }
}
