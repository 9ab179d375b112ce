/*
 * Shows a paged list of alarms for one device, split into a fixed left column and a horizontally
 * scrollable right part that share one list of rows. requestData sends the device id and current
 * page to the presenter, and getData merges the returned page into the shared list, refreshes both
 * adapters, shows or hides an empty view, and then re-measures the list heights and the horizontal
 * scroll limit. Pulling down reloads page 1 and replaces the rows, while pulling up asks for the
 * next page and appends it. The argument bundle written by newInstance must be in place before
 * onCreate reads devId and devTypeId from it.
 */
package com.huawei.solar.view.devicemanagement;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.presenter.devicemanagement.BoosterStationDevPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.maintaince.ivcurve.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoosterStationAlarmInformationFragment extends Fragment implements View.OnClickListener,IBoosterStationDevView{

    private final String TAG = BoosterStationAlarmInformationFragment.class.getName();
    private View rootView;
    private ImageView alarmInformationFilter;
    private AlarmInformationItemView alarmInformationItemView;
    private String devId;
    private String devTypeId;
    private BoosterStationDevPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Passed to both adapters; getData changes this one list in place and then notifies both
     * adapters, so the left and right rows stay in step.
     */
    List<DevAlarmInfo.ListBean> list;
    private FrameLayout grayBackground;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private LinearLayout emptyViewContainer;
    private View emptyView;
    private ListView leftListView;
    private ListView rightListView;
    private String devTypeName;
    private MyHorizontalScrollView titleHorizontalScrollView;
    private MyHorizontalScrollView contentHorizontalScrollView;
    private AlarmLeftInformationAdapter leftInformationAdapter;
    private AlarmRightInformationAdapter rightInformationAdapter;

    public static BoosterStationAlarmInformationFragment newInstance(String devId, String devTypeId) {
        BoosterStationAlarmInformationFragment fragment=new BoosterStationAlarmInformationFragment();
        Bundle args=new Bundle();
        fragment.setArguments(args);
        // The keys are added after setArguments, which still reaches the fragment because it holds
        // this same Bundle object.
        args.putString("devId",devId);
        args.putString("devTypeId",devTypeId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=new BoosterStationDevPresenter();
        presenter.onViewAttached(this);
        devId=getArguments().getString("devId");
        devTypeId=getArguments().getString("devTypeId");
        list=new ArrayList<>();
        Map<Integer,String> devTypeMap= DevTypeConstant.getDevTypeMap(getContext());
        // devTypeId must be a decimal integer string, or Integer.valueOf throws; an id missing
        // from the map leaves devTypeName null.
        devTypeName=devTypeMap.get(Integer.valueOf(devTypeId));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once and then cached, so recreating the view reuses it without a
        // new inflate or a new first request.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.booster_station_alarm_information_layout,container,false);
            alarmInformationFilter= (ImageView) rootView.findViewById(R.id.alarm_information_filter);
            alarmInformationItemView= (AlarmInformationItemView) rootView.findViewById(R.id.alarm_information_item_view);
            pullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.inverter_report__refresh_scrollview);
            emptyViewContainer= (LinearLayout) rootView.findViewById(R.id.alarm_information_container);
            leftListView= (ListView) rootView.findViewById(R.id.left_container_listview);
            rightListView= (ListView) rootView.findViewById(R.id.right_container_listview);
            titleHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.title_horizontal_scrollView);
            contentHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.iv_content_horizontal_scrollView);
            leftInformationAdapter=new AlarmLeftInformationAdapter(getContext(),list);
            rightInformationAdapter=new AlarmRightInformationAdapter(getContext(),list,devTypeName);
            leftListView.setAdapter(leftInformationAdapter);
            rightListView.setAdapter(rightInformationAdapter);
            emptyView=View.inflate(getContext(), R.layout.empty_view,null);
            alarmInformationFilter.setOnClickListener(this);
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
            // BOTH enables pull-down and pull-up; the proxy flags (true, false) set the header
            // labels and (false, true) set the footer labels.
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
            pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
            pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
            pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Any exception from clearing notifications, such as a detached fragment with
                    // no activity, is only logged so the refresh still goes ahead.
                    try {
                        NotificationManager manager=
                                (NotificationManager)BoosterStationAlarmInformationFragment.this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancelAll();
                    }catch (Exception e){
                        Log.e(TAG,"no notification NULLPOINTEXCEPTION",e);
                    }
                    titleHorizontalScrollView.scrollTo(0,0);
                    // With page back at 1, getData clears the list before adding, so the refresh
                    // replaces the rows.
                    page=1;
                    requestData();
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    //上拉加载更多
                    page++;
                    requestData();
                }
            });
            requestData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateView(){
        // A limit of 0 means it was never set; the delay lets layout finish, then the limit is the
        // item view width minus the title viewport width, for example 900 - 600 = 300 px.
        if(contentHorizontalScrollView.getCanScrollMaxDuration()==0){ // 如果内容没有初始化过最大可滑动宽度，则初始化
            alarmInformationItemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int canScrollDuration =
                            alarmInformationItemView.getMeasuredWidth() - titleHorizontalScrollView.getMeasuredWidth();
                    contentHorizontalScrollView.setCanScrollMaxDuration(canScrollDuration);
                }
            },200);
        }

        // Only when the empty view is showing and still has width 0 is it resized, after a short
        // delay, to fill the refresh view.
        if(rightInformationAdapter.getCount()==0&&emptyViewContainer.getChildAt(0).equals(emptyView)){
            final ViewGroup.LayoutParams params = emptyView.getLayoutParams();  //取控件emptyView当前的布局参数
            if(params.width==0){
                pullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        params.height = pullToRefreshScrollView.getHeight();  //控件的高强制设成下拉刷新控件的高度
                        params.width = pullToRefreshScrollView.getWidth();// 设置宽度
                        emptyView.setLayoutParams(params); //使设置好的布局参数应用到控件emptyView上
                    }
                },100);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.alarm_information_filter:
                // The overlay is created on the first click and only made visible again on later
                // clicks.
                if(grayBackground==null){
                    addGrayBackground();
                }else {
                    grayBackground.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param listView
     * @function 用于解决ListView-ScrollView 嵌套一个列表显示不全的问题
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // A ListView inside a ScrollView cannot size itself, so the height is rows times the
            // fixed row height plus dividers between rows; for example 5 rows of 40 px with 1 px
            // dividers give 200 + 4 = 204. Math.max keeps zero rows from subtracting a divider.
            int totalHeight = (int) (getContext().getResources().getDimension(R.dimen.alarm_list_content_high)*listAdapter.getCount());
            // listAdapter.getCount()返回数据项的数目
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); // 减一是因为无需在最后一个下面设置分割线
            listView.setLayoutParams(params);
        }
    }

    private void addGrayBackground() {
        grayBackground=new FrameLayout(getContext());
        // The overlay covers the whole display in translucent black (alpha 0x77); when the
        // activity is embedded in a parent activity, it is added to the parent's content instead.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(getActivity().getWindowManager().getDefaultDisplay().getWidth(),getActivity().getWindowManager().getDefaultDisplay().getHeight());
        grayBackground.setBackgroundColor(0x77000000);
        if(getActivity().getParent()!=null){
            getActivity().getParent().addContentView(grayBackground,layoutParams);
        }else {
            getActivity().addContentView(grayBackground,layoutParams);
        }
    }

    /**
     * Pages are 1-based with a fixed size of 20 rows; both values go to the request as decimal
     * strings.
     */
    int page=1;
    int pageSize=20;
    @Override
    public void requestData(){
        Map<String,String> params = new HashMap<>();
        params.put("devId",devId);
        params.put("page",""+page);
        params.put("pageSize",""+pageSize);
        presenter.requestDevAlarm(params);
    }

    private void initScrollView() {
        // The title and content horizontal scroll views are linked to each other, and the list
        // heights are recomputed because the row count may have changed.
        titleHorizontalScrollView.setScrollView(contentHorizontalScrollView);
        contentHorizontalScrollView.setScrollView(titleHorizontalScrollView);
        setListViewHeightBasedOnChildren(leftListView);
        setListViewHeightBasedOnChildren(rightListView);
        // post runs after the pending layout, so the measured widths used for the scroll limit are
        // current.
        alarmInformationItemView.post(new Runnable() {
            @Override
            public void run() {
                int canScrollDuration = alarmInformationItemView.getMeasuredWidth() - titleHorizontalScrollView.getMeasuredWidth();
                contentHorizontalScrollView.setCanScrollMaxDuration(canScrollDuration);
            }
        });
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The refresh indicator and loading dialog are stopped first, so they end even when the
        // result is null or not a DevAlarmBean.
        pullToRefreshScrollView.onRefreshComplete();
        dismissLoading();
        if(baseEntity!=null&&baseEntity instanceof DevAlarmBean){
            DevAlarmBean devAlarmBean= (DevAlarmBean) baseEntity;
            if(devAlarmBean.getDevAlarmInfo()!=null){
                List<DevAlarmInfo.ListBean> listBeanList = devAlarmBean.getDevAlarmInfo().getList();
                if(page==1){
                    list.clear();
                }
                // An empty page after page 1 shows a toast, steps page back so the next pull-up
                // asks for the same page again, and returns without touching the views; an empty
                // page 1 falls through and leaves the list empty.
                if(listBeanList==null||listBeanList.size()==0){
                    if(page>1){
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                        page--;
                        return;
                    }
                }else {
                    list.addAll(listBeanList);
                }
                leftInformationAdapter.notifyDataSetChanged();
                rightInformationAdapter.notifyDataSetChanged();

                // The equals checks keep the empty view from being added twice or removed when
                // absent; when it is added, it is sized to the refresh view's current height and
                // width.
                if(rightInformationAdapter.getCount()==0){ // 如果为空则设置emptyView
                    if(!emptyViewContainer.getChildAt(0).equals(emptyView)){
                        emptyViewContainer.addView(emptyView,0); // 插入空数据界面
                        final ViewGroup.LayoutParams params = emptyView.getLayoutParams();  //取控件emptyView当前的布局参数
                        params.height = pullToRefreshScrollView.getHeight();  //控件的高强制设成下拉刷新控件的高度
                        params.width = pullToRefreshScrollView.getWidth();// 设置宽度
                        emptyView.setLayoutParams(params); //使设置好的布局参数应用到控件emptyView上
                    }
                }else {
                    if(emptyViewContainer.getChildAt(0).equals(emptyView)){
                        emptyViewContainer.removeView(emptyView);
                    }

                }
                // This runs after every page that reaches the adapters, so the heights and scroll
                // limit follow the new row count.
                initScrollView();
            }
        }
    }

    public void showLoading() {
        // The dialog is created lazily on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creating a dialog here too means dismiss always has an instance, even if showLoading was
        // never called.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }
}
