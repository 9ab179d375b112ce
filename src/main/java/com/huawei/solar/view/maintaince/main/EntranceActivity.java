/*
 * Runs a tabbed screen whose station status and smart warn rows swap two content fragments, with a
 * right drawer holding a station or device filter page and a quick search popup. initView binds
 * the views and listeners, loads the demo lists, and then initData adds every fragment and selects
 * the status tab. The type field carries the selected tab from onClick to the filters button,
 * which shows the matching drawer page. Choices made in the station filter page come back through
 * onFragmentInteraction, which stores them in history and closes the drawer.
 */
package com.huawei.solar.view.maintaince.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EntranceActivity extends BaseActivity implements View.OnClickListener,StationFilterFragment.OnFragmentInteractionListener {

    private Button quickFilter;//快速搜索
    private Button filter;//全部筛选
    private LinearLayout stationStatus;//电站状态
    private LinearLayout smartWarn;//智能告警
    private LinearLayout smartRepair;//智能检修
    private LinearLayout moveMaintance;//移动运维
    private HistoryFilterWindow popupWidow;// 快速检索弹框
    private DrawerLayout drawerLayout;//侧滑view
    private FrameLayout drawerContainer;

    /**
     * Fragments are created once in initData and only hidden or shown afterwards, so their state
     * survives switching between tabs.
     */
    private StationStatusFragment statusFragment;
    private FragmentManager fragmentManager;

    private DeviceWarnFragment warnFragment;

    private DeviceFilterFragment deviceFilterFragment;
    private StationFilterFragment stationFilterFragment;

    private List<String> history = new ArrayList<>();//从筛选模块跳转后筛选的电站

    private List<StationStatusInfos.StationInfo> stationInfos;//电站集合
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;//设备集合
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;//电站集合

    /**
     * Id of the selected tab. Only station_status or smart_warn are assigned, and the filters
     * button reads it to pick the drawer page.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance;
    }

    @Override
    protected void initView() {
        hideTitleBar();
        quickFilter = (Button) findViewById(R.id.quick_filter);
        filter = (Button) findViewById(R.id.filters);
        stationStatus = (LinearLayout) findViewById(R.id.station_status);
        smartWarn = (LinearLayout) findViewById(R.id.smart_warn);
        smartRepair = (LinearLayout) findViewById(R.id.smart_repair);
        moveMaintance = (LinearLayout) findViewById(R.id.move_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        drawerContainer = (FrameLayout) findViewById(R.id.right_drawer);

        quickFilter.setOnClickListener(this);
        filter.setOnClickListener(this);
        stationStatus.setOnClickListener(this);
        smartWarn.setOnClickListener(this);
        smartRepair.setOnClickListener(this);
        moveMaintance.setOnClickListener(this);
        popupWidow = new HistoryFilterWindow(this);
        // With the drawer locked closed, a swipe cannot open it, so it opens only through
        // openDrawer in the filters case.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // reqData runs first so that stationInfos is filled before onResume passes it to
        // statusFragment.
        reqData();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on initData having created statusFragment before the first resume, otherwise
        // this call throws NullPointerException.
        statusFragment.setDatas(stationInfos);
    }


    private void reqData() {
        //初始化值
        DeviceInfos deviceInfos = new DeviceInfos();
        // One DeviceInfos object is loaded twice, with argument 1 for the device filter list and
        // then 0 for the station filter list, and each list is read right after its load.
        deviceInfos.initDemoData(1);
        deviceInfoForDevice = deviceInfos.getDeviceInfos();//用于设备筛选

        deviceInfos.initDemoData(0);
        deviceInfosForStation = deviceInfos.getDeviceInfos();//用于电站筛选

        StationStatusInfos stationStatusInfos = new StationStatusInfos();
        stationStatusInfos.initDemoData();
        stationInfos = stationStatusInfos.getStationInfos();


    }

    private void initData() {

        // The highlight and type are set to match the fragment shown at the end of this method.
        chooseOne(stationStatus);
        type = R.id.station_status;
        fragmentManager = getSupportFragmentManager();

        statusFragment = StationStatusFragment.newInstance();
        warnFragment = DeviceWarnFragment.newInstance();
        deviceFilterFragment = DeviceFilterFragment.newInstance();
        stationFilterFragment = StationFilterFragment.newInstance();
        stationFilterFragment.setListener(this);


        // Pages restored after a recreation are removed, so the new ones do not overlap them.
        for (Fragment restored : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(restored).commit();
        }
        // Each add is committed in its own transaction, and commits run in order, so the hide and
        // show below act on fragments that are already added.
        fragmentManager.beginTransaction().add(R.id.fragment_container, statusFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, warnFragment).commit();
        fragmentManager.beginTransaction().add(R.id.right_drawer, deviceFilterFragment).commit();
        fragmentManager.beginTransaction().add(R.id.right_drawer, stationFilterFragment).commit();

        // Only the two content fragments are hidden here. The two drawer fragments are toggled
        // later, in the filters case of onClick.
        hideAllFragment();
        showFragment(statusFragment);
    }


    private void hideFragment(Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    private void hideAllFragment() {
        hideFragment(statusFragment);
        hideFragment(warnFragment);
    }

    private void clearAll() {
        clearOne(stationStatus);
        clearOne(smartWarn);
        clearOne(smartRepair);
        clearOne(moveMaintance);
    }

    private void clearOne(LinearLayout linearLayout) {
        if (linearLayout != null) {
            // Expects child 0 to be a TextView label and child 1 the underline view, so any other
            // layout throws ClassCastException.
            TextView textView = (TextView) linearLayout.getChildAt(0);
            View view = linearLayout.getChildAt(1);
            textView.setTextColor(Color.parseColor("#8e8e8e"));
            view.setBackgroundColor(Color.WHITE);
        }
    }

    private void chooseOne(LinearLayout linearLayout) {
        // Every row is cleared first, so at most one row is highlighted, in the same color for its
        // label and its underline.
        clearAll();
        if (linearLayout != null) {
            TextView textView = (TextView) linearLayout.getChildAt(0);
            View view = linearLayout.getChildAt(1);
            textView.setTextColor(Color.parseColor("#f65817"));
            view.setBackgroundColor(Color.parseColor("#f65817"));
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.station_status:
                chooseOne(stationStatus);
                hideAllFragment();
                showFragment(statusFragment);
                type = R.id.station_status;
                break;
            case R.id.smart_warn:
                chooseOne(smartWarn);
                hideAllFragment();
                showFragment(warnFragment);
                type = R.id.smart_warn;
                break;
            case R.id.quick_filter:
                // The popup is shown anchored to the decor view and then filled with its own demo
                // history items.
                popupWidow.show(getWindow().getDecorView());
                popupWidow.setHistoryItems(popupWidow.initDemo());
                break;
            case R.id.filters:
                // Since type only ever holds these two ids, one branch always runs. The other
                // drawer page is hidden so that only one shows.
                if (type == R.id.station_status) {
                    hideFragment(deviceFilterFragment);
                    showFragment(stationFilterFragment);
                } else if (type == R.id.smart_warn) {
                    hideFragment(stationFilterFragment);
                    showFragment(deviceFilterFragment);
                }
                drawerLayout.openDrawer(drawerContainer);
                break;
        }
    }

    @Override
    public void onFragmentInteraction(String type, String object, String name) {
        history.add(object);
        drawerLayout.closeDrawer(drawerContainer);
    }
}
