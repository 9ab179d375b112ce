/*
 * Drives the maintenance home screen: a cover-flow carousel of five summary cards sits above a
 * ViewPager holding four child fragments, and bringing a card to the top switches the pager page
 * and shows the matching fragment. onCreateView builds the card data, then the views, then the
 * child fragments and their demo data, and this order matters because each step reads fields the
 * previous one set. A StationHomePresenter attached in onCreate requests station status on each
 * resume and hands the result back through getData. When the pager's fragment manager returns
 * child fragments it already holds, the adapter swaps them into the list and adoptFragment rewires
 * fields and listeners.
 */
package com.huawei.solar.view.maintaince;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.StationStatusAllInfo;
import com.huawei.solar.presenter.homepage.StationHomePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.homepage.station.IStationView;
import com.huawei.solar.view.maintaince.main.DeviceInfos;
import com.huawei.solar.view.maintaince.main.DeviceWarnFragment;
import com.huawei.solar.view.maintaince.main.PatrolFragment;
import com.huawei.solar.view.maintaince.main.RealTimeAlarmFragment;
import com.huawei.solar.view.maintaince.main.StationStatusFragment;
import com.huawei.solar.view.maintaince.main.StationStatusInfos;
import com.huawei.solar.view.maintaince.monitor.CoverFlowBean;
import com.huawei.solar.view.maintaince.monitor.StationFlowAdapter;
import com.huawei.solar.view.maintaince.monitor.coverflowview.CoverFlowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运维主页Fragment
 *
 */

public class MaintanceFragment extends Fragment implements IStationView,
        View.OnClickListener, StationStatusFragment.OnHideHeadViewListener, DeviceWarnFragment.OnHideHeadViewListenerWarn {

    private View maintainceView;
    /**
     * Created and attached in onCreate, before any view exists, so requestData in onResume finds
     * it ready.
     */
    private StationHomePresenter stationHomePresenter;
    private StationStatusAllInfo stationStatusAllInfo;

    /**
     * Taken from the host activity in onCreateView; hide and show transactions go through it and
     * are skipped while it is null.
     */
    private FragmentManager fragmentManager;
    private StationStatusFragment statusFragment;
    private DeviceWarnFragment deviceWarnFragment;
    private RealTimeAlarmFragment realTimeAlarmFragment;
    private PatrolFragment patrolFragment;
    /**
     * Pager pages in order: status, device warnings, real-time alarms, patrol; indexes 0 to 3
     * match cover-flow positions 0 to 3.
     */
    private List<Fragment> fragments;

    private CoverFlowView coverFlowView;
    private ImageView ivExpandCover;
    private LinearLayout llExpandCover;
    /**
     * Filled by initCoverBeans and handed to the StationFlowAdapter in initViews, so it must be
     * populated before initViews runs.
     */
    private ArrayList<CoverFlowBean> coverlist;//封面数据

    private ViewPager viewPagerContainer;

    int disconnected;
    int health;
    int trouble;

    /**
     * The arguments bundle is attached empty; nothing in this class reads from it.
     */
    public static MaintanceFragment newInstance() {
        MaintanceFragment fragment = new MaintanceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        maintainceView = inflater.inflate(R.layout.fragment_maintaince, container, false);
        // The list is recreated on every view creation, so initCoverBeans appends five cards to an
        // empty list instead of adding to cards from an earlier view.
        coverlist = new ArrayList<CoverFlowBean>();
        initCoverBeans();
        fragmentManager = getActivity().getSupportFragmentManager();

        // initViews has to run before initFragment because initFragment sets the adapter on the
        // ViewPager that initViews looks up.
        initViews(maintainceView);
        initFragment();
        return maintainceView;
    }


    /**
     * Fills the data lists from locally built demo data, reusing one DeviceInfos object: the
     * device list is read right after initDemoData(1) and the station device list right after
     * initDemoData(0). Only stationInfos is pushed to a child fragment, which needs statusFragment
     * to exist, so this is called at the end of initFragment.
     */
    private void reqData() {
        DeviceInfos infos = new DeviceInfos();
        infos.initDemoData(1);//构造数据
        deviceInfoForDevice = infos.getDeviceInfos();
        infos.initDemoData(0);//构造数据
        deviceInfosForStation = infos.getDeviceInfos();

        StationStatusInfos stationStatusInfos = new StationStatusInfos();
        stationStatusInfos.initDemoData();//构造数据
        stationInfos = stationStatusInfos.getStationInfos();
        statusFragment.setDatas(stationInfos);
    }


    /**
     * Builds five cards in a fixed order, one for each cover-flow position 0 to 4. The figures are
     * literal strings, not computed values. Card 4 sets only two info lines and leaves the third
     * unset.
     */
    private void initCoverBeans() {
        for (int j = 0; j < 5; j++) {
            CoverFlowBean bean = new CoverFlowBean();
            switch (j) {
                case 0:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.station_statues));
                    bean.setInfo1(getString(R.string.real_time_total_power));
                    bean.setNum1("0.85MW");
                    bean.setInfo2(getString(R.string.generating_capacity_of_the_same_day));
                    bean.setNum2("5.46kWh");
                    bean.setInfo3(getString(R.string.total_generating_capacity));
                    bean.setNum3("80.46kWh");
                    break;
                case 1:
                    bean.setImageRes(R.drawable.ic_alarm_cover);
                    bean.setTitle(getString(R.string.equipment_alarm));
                    bean.setInfo1(getString(R.string.importance_alarm));
                    bean.setNum1("218(条)");
                    bean.setInfo2(getString(R.string.subordinate));
                    bean.setNum2("425(条)");
                    bean.setInfo3(getString(R.string.suggestive));
                    bean.setNum3("825(条)");
                    break;
                case 2:
                    bean.setImageRes(R.drawable.ic_cover1);
                    bean.setTitle(getString(R.string.intelligent_diagnosis));
                    bean.setInfo1(getString(R.string.importance_alarm));
                    bean.setNum1("138(条)");
                    bean.setInfo2(getString(R.string.subordinate));
                    bean.setNum2("325(条)");
                    bean.setInfo3(getString(R.string.suggestive));
                    bean.setNum3("95(条)");
                    break;
                case 3:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.station_statues));
                    bean.setInfo1(getString(R.string.real_time_total_power));
                    bean.setNum1("0.85MW");
                    bean.setInfo2(getString(R.string.generating_capacity_of_the_same_day));
                    bean.setNum2("5.46kWh");
                    bean.setInfo3(getString(R.string.total_generating_capacity));
                    bean.setNum3("80.46kWh");
                    break;
                case 4:
                    bean.setImageRes(R.drawable.ic_cover2);
                    bean.setTitle(getString(R.string.mobile_operation_and_maintenance));
                    bean.setInfo1(getString(R.string.in_patrol_inspection));
                    bean.setNum1("1520(条)");
                    bean.setInfo2(getString(R.string.in_elimination));
                    bean.setNum2("2583(条)");
                    break;
            }
            coverlist.add(bean);
        }
    }

    private void initViews(View view) {

        coverFlowView = (CoverFlowView) view.findViewById(R.id.cover_flow_view);
        // The adapter is given coverlist directly, so initCoverBeans must have run first.
        coverFlowView.setAdapter(new StationFlowAdapter(coverlist));

        // Starts on card 0 without animation, matching page 0, which initFragment selects in the
        // pager.
        coverFlowView.setSelection(0, false);
        // Runs when a card settles on top. The keyboard is closed and the warning fragment's text
        // is cleared before switching, so a half-typed entry is not left behind. Positions 0 to 3
        // move the pager without smooth scrolling and show only the matching fragment. Position 4
        // hides all four fragments and leaves the pager where it was.
        coverFlowView.setOnViewOnTopListener(new CoverFlowView.OnViewOnTopListener() {
            @Override
            public void viewOnTop(int Position, View itemView) {
                Utils.closeSoftKeyboard(MaintanceFragment.this.getActivity());
                deviceWarnFragment.setEmptyEditText();

                switch (Position) {
                    case 0:
                        viewPagerContainer.setCurrentItem(Position, false);
                        // Hiding all four before showing one leaves a single child visible; each
                        // hide and show is committed as its own transaction.
                        hideAllFragment();
                        showFragment(statusFragment);
                        break;
                    case 1:
                        viewPagerContainer.setCurrentItem(Position, false);
                        hideAllFragment();
                        showFragment(deviceWarnFragment);
                        break;
                    case 2:
                        viewPagerContainer.setCurrentItem(Position, false);
                        hideAllFragment();
                        showFragment(realTimeAlarmFragment);
                        break;
                    case 3:
                        viewPagerContainer.setCurrentItem(Position, false);
                        hideAllFragment();
                        showFragment(patrolFragment);
                        break;
                    case 4:
                        hideAllFragment();
                        break;
                }
            }
        });

        ivExpandCover = (ImageView) view.findViewById(R.id.iv_expand_cover);
        llExpandCover = (LinearLayout) view.findViewById(R.id.ll_expand_cover);
        // Toggles the carousel between VISIBLE and GONE and flips the arrow icon to match. If the
        // view is INVISIBLE, neither branch runs and the click does nothing.
        llExpandCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (coverFlowView.getVisibility() == View.VISIBLE) {
                    coverFlowView.setVisibility(View.GONE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
                } else if (coverFlowView.getVisibility() == View.GONE) {
                    coverFlowView.setVisibility(View.VISIBLE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black_36dp));
                }

            }
        });

        // Looked up last in initViews, but initFragment runs after initViews returns, so the pager
        // exists before the adapter is set on it.
        viewPagerContainer = (ViewPager) view.findViewById(R.id.viewpager_container);
    }

    /**
     * Creates the four child fragments, registers this class as head-view listener on the two that
     * accept one, and wraps them in a pager adapter in cover-flow order. The adapter uses
     * getFragmentManager(), while show and hide use the activity's manager kept in
     * fragmentManager. reqData runs last because it pushes station data into statusFragment.
     */
    private void initFragment() {

        statusFragment = StationStatusFragment.newInstance();
        statusFragment.setHideHeadViewListener(this);

        deviceWarnFragment = DeviceWarnFragment.newInstance();
        deviceWarnFragment.setHideHeadViewListener(this);

        realTimeAlarmFragment = RealTimeAlarmFragment.newInstance();
        patrolFragment = PatrolFragment.newInstance();

        fragments = new ArrayList<>();
        fragments.add(statusFragment);
        fragments.add(deviceWarnFragment);
        fragments.add(realTimeAlarmFragment);
        fragments.add(patrolFragment);

        viewPagerContainer.setAdapter(new ViepagerContainerAdapter(getFragmentManager(), fragments));
        viewPagerContainer.setCurrentItem(0);
        reqData();


    }

    //隐藏Fragment
    private void hideFragment(Fragment fragment) {
        // The null guard lets hideAllFragment run even when one of the child fields is still
        // unset.
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    //显示Fragment
    private void showFragment(Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }


    /**
     * Called when the pager's manager returns a fragment instance other than the list entry, such
     * as one it already holds for that page. The matching field is pointed at that instance, and
     * its listener is set again; for the status page its station data is also set again. Without
     * this, show, hide and setEmptyEditText would act on the newly created instance the pager is
     * not displaying.
     */
    private void adoptFragment(Fragment fragment) {
        if (fragment instanceof StationStatusFragment) {
            statusFragment = (StationStatusFragment) fragment;
            statusFragment.setHideHeadViewListener(this);
            statusFragment.setDatas(stationInfos);
        } else if (fragment instanceof DeviceWarnFragment) {
            deviceWarnFragment = (DeviceWarnFragment) fragment;
            deviceWarnFragment.setHideHeadViewListener(this);
        } else if (fragment instanceof RealTimeAlarmFragment) {
            realTimeAlarmFragment = (RealTimeAlarmFragment) fragment;
        } else if (fragment instanceof PatrolFragment) {
            patrolFragment = (PatrolFragment) fragment;
        }
    }

    //隐藏所有Fragment
    private void hideAllFragment() {
        hideFragment(statusFragment);
        hideFragment(deviceWarnFragment);
        hideFragment(realTimeAlarmFragment);
        hideFragment(patrolFragment);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Pager adapter over a fixed list. The list is the same object as the fragments field, so
     * replacing an entry in instantiateItem also changes what that field holds.
     */
    class ViepagerContainerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public ViepagerContainerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment its manager already holds for this page and
            // calls getItem only when there is none, so the returned instance can differ from the
            // list entry.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != fragmentList.get(position)) {
                fragmentList.set(position, fragment);
                adoptFragment(fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void hideHeadView() {
    }

    @Override
    public void hideBackButton(boolean isHide) {
    }

    @Override
    public void hideHeadViewWarn() {
    }

    @Override
    public void hideButtonBackWarn(boolean isHide) {
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so station status is requested again each time the screen returns
        // to the foreground.
        Utils.closeSoftKeyboard(getActivity());
        requestData();
    }

    @Override
    public void requestData() {

        HashMap<String, String> params = new HashMap<>();
        // The id is turned into text by string concatenation because the presenter takes a
        // String-valued map.
        params.put("userId", "" + LocalData.getInstance().getUserId());
        stationHomePresenter.doRequestStationStatusAll(params);

    }

    @Override
    public void getData(BaseEntity data) {
        // Only a StationStatusAllInfo response is kept; any other BaseEntity is ignored, and each
        // new response replaces the stored one.
        if (data instanceof StationStatusAllInfo) {
            this.stationStatusAllInfo = (StationStatusAllInfo) data;

        }
    }

    /**
     * Filled by reqData; stationInfos is kept so that adoptFragment can give the same data to a
     * status fragment the pager returns.
     */
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;
    private List<StationStatusInfos.StationInfo> stationInfos;

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }
}
