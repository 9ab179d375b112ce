/*
 * Shows power stations on an AMap map as clustered markers, with a draggable bottom panel that
 * lists, filters and opens them. Loading is a chain: onCreate requests one large page of stations,
 * getStationListData fills the list and asks for map coordinates, getStationMapListData merges
 * those coordinates by station code and passes the list to addMarker, and addMarker builds marker
 * entries and calls resetMarkers to cluster what is on screen. Every finished camera move
 * re-clusters. The panel's translationY snaps between a collapsed value (panelMaxY), an expanded
 * value (panelMinY) and, when isMarkerDetail is set, 0.55 of panelMaxY. The shared animator,
 * isExpand and isFirstIn fields carry panel state between the touch, search, button and marker
 * handlers.
 */
package com.huawei.solar.view.homepage.station;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.bean.station.kpi.StationList;
import com.huawei.solar.bean.station.map.ClusterMarkerInfo;
import com.huawei.solar.bean.station.map.StationForMapInfo;
import com.huawei.solar.bean.station.map.StationMapList;
import com.huawei.solar.presenter.homepage.StationListPresenter;
import com.huawei.solar.presenter.homepage.StationMapPresenter;
import com.huawei.solar.presenter.maintaince.patrol.PatrolGisPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SearchHelper;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电站地图Activity、
 */
public class StationMapActivity extends BaseActivity<StationMapPresenter> implements IStationListView, View
    .OnClickListener,
    AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    /**
     * Panel geometry in dp, converted in onCreate. The collapsed Y is 96dp plus the status bar
     * above the screen bottom. The expanded Y is 450dp above a line that sits 48dp plus the status
     * bar above the bottom.
     */
    private static final int PANEL_MARGIN_TOP = 48;
    private static final int PANEL_MARGIN_TOP2 = 96;
    private static final int PANEL_Height = 450;
    private MapView mapView;

    private TextView back;

    private AMap aMap;

    private TextView jump;

    private StationListPresenter presenter;

    private ObjectAnimator animator;


    /**
     * The map's minimum zoom, read once in initMap and reused as the zoom for every programmatic
     * recentre.
     */
    private float minZoomLevel;

    /**
     * One entry per station with usable coordinates, rebuilt by addMarker. resetMarkers clusters
     * from this list.
     */
    private List<ClusterMarkerInfo> markerInfoList = new ArrayList<>();

    /**
     * The part of markerInfoList whose projected point falls inside the map view, refilled on each
     * resetMarkers call.
     */
    private List<ClusterMarkerInfo> markerInfoListInView = new ArrayList<>();

    private TextView tvListTitle;

    private TextView title;

    /**
     * Created once in initMap and never reset, so it keeps widening with every point addMarker
     * includes. It is only built for the first camera fit.
     */
    private LatLngBounds.Builder mBuilder;

    private LinearLayout panelTop;

    private LinearLayout bottomPanel;

    /**
     * translationY of the collapsed panel; see the worked example in onCreate.
     */
    private float panelMaxY;

    /**
     * translationY of the expanded panel. It is smaller than panelMaxY and is also the base of the
     * drag threshold panelMinY / 4.
     */
    private float panelMinY;

    private float trueHeight;

    /**
     * Raw screen Y at ACTION_DOWN on the panel header. Its difference from upY decides where the
     * panel snaps.
     */
    private float downY;

    private float upY;

    /**
     * Raw Y of the latest header event, truncated to whole pixels; ACTION_MOVE uses it to make the
     * panel follow the finger.
     */
    private float panelY;


    private Button checkBoxStationList;

    private ListView stationListView;

    /**
     * Applied to both the full list and the filtered list before they are shown, so both appear in
     * the same order.
     */
    private StationCompare mStationCompare;

    /**
     * Bounds of the map view in its own pixel coordinates, recomputed by resetMarkers. Left and
     * top are always 0.
     */
    private int mapViewLeft;

    private int mapViewRight;

    private int mapViewTop;

    private int mapViewBottom;

    /**
     * Cell size handed to every new DefaultMarkerCluster together with the current projection.
     */
    private int gridSize = 300;

    /**
     * Updated on every camera change; onMarkerClick compares it with the map's maximum zoom.
     */
    private float currentZoom;

    /**
     * Stays false until the first finished camera move has run the visible-station check, so the
     * fallback recentre can happen only once.
     */
    private boolean ismovedMarkerShower;

    /**
     * True until addMarker has made its first camera fit.
     */
    private boolean mapFirstState = true;

    /**
     * The full station list. getStationListData replaces it wholesale, getStationMapListData
     * patches its coordinates in place, and the search handlers sort it in place.
     */
    private List<StationInfo> stationInfoList = new ArrayList<>();

    /**
     * Filtered search results, cleared and refilled on each query change or submit.
     */
    private List<StationInfo> searchList = new ArrayList<>();

    /**
     * While true, the next panel animation end sets the station list height and clears this flag.
     * showBottom(false) sets it back to true so the normal height is restored on the following
     * animation.
     */
    private boolean isFirstIn = true;

    /**
     * Result of Utils.getScreenWH. Index 1 is read as the screen height and index 3 as the status
     * bar height.
     */
    private float[] screenWH;

    private float screenHeight;

    /**
     * Lets resetMarkers centre on a lone cluster only once.
     */
    private boolean isFirstLoadMap = true;

    private float statusHeight;

    private SearchHelper searchHelper;

    private StationListAdapter adapter;

    private SearchView mSearchView;

    private TextView searchTextView;

    /**
     * Trimmed text from the last onQueryTextChange. Submit filters with this value rather than
     * with its own argument.
     */
    private String searchCharacter;

    /**
     * Station whose code and coordinates are sent to the detail screen when the adapter or detail
     * container is clicked.
     */
    private StationInfo markerStationInfo;

    private SimpleDraweeView simpleDraweeView;

    private TextView stationName;

    private TextView stationAddr;

    private TextView curDay;

    private TextView installCapatity;

    private TextView curPower;

    private ImageView stationPic;

    private LinearLayout searchContainer;

    private LinearLayout adapterContainer;

    private LinearLayout detailContainer;

    private View ruleView;

    /**
     * Selects the detail-mode panel positions (0.55 of panelMaxY) and the detail title in the
     * panel handlers.
     */
    private boolean isMarkerDetail;

    PatrolGisPresenter patrolGisPresenter;

    private StationMapList stationMapList;

    /**
     * 手指在屏幕上的水平方向位置
     */
    private float preX;

    /**
     * 手指在屏幕上的垂直方向位置
     */
    private float preY;

    /**
     * A single map created in initMap and handed to every DefaultMarkerCluster built in
     * resetMarkers.
     */
    Map<Integer, View> clusterMap;

    /**
     * requestData asks for page 1 with up to 3000 stations in a single request. Neither value
     * changes in this class.
     */
    int page = 1;

    int pageSize = 3000;

    /**
     * Sets up the list, the panel geometry, the map and the list presenter, then starts the data
     * chain. stationListView, bottomPanel, mapView and mSearchView are used here but are assigned
     * only in initView, so initView must have run before this body.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patrolGisPresenter = new PatrolGisPresenter();

        // The adapter starts on the stationInfoList instance. Later setDatas calls swap the list
        // it shows, and onClick compares by reference to detect a subset.
        adapter = new StationListAdapter(this, stationInfoList);
        stationListView.setAdapter(adapter);
        stationListView.setOnItemClickListener(this);
        stationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideSoftInput();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        /** 排序对象 */
        mStationCompare = new StationCompare();
        searchHelper = SearchHelper.getInstance();

        // Worked example with a 1920px screen, density 3 and a 72px status bar: panelMaxY = 1920 −
        // 288 − 72 = 1560, trueHeight = 1920 − 144 − 72 = 1704, and panelMinY = 1704 − 1350 = 354.
        screenWH = Utils.getScreenWH(this);
        screenHeight = screenWH[1];
        statusHeight = screenWH[3];

        panelMaxY = screenHeight - Utils.dp2Px(this, PANEL_MARGIN_TOP2) - statusHeight;
        trueHeight = screenHeight - Utils.dp2Px(this, PANEL_MARGIN_TOP) - statusHeight;
        panelMinY = trueHeight - Utils.dp2Px(this, PANEL_Height);
        // The panel starts at the collapsed position.
        bottomPanel.setY(panelMaxY);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        initMap();

        ismovedMarkerShower = false;
        isMarkerDetail = false;
        // Station data is driven by this separate StationListPresenter, attached to this activity
        // and cancelled in onDestroy.
        presenter = new StationListPresenter();
        presenter.onViewAttached(this);
        // Clears any text left in the search field so the list starts unfiltered.
        if (!TextUtils.isEmpty(searchTextView.getText().toString())) {
            searchTextView.setText("");
        }
        mSearchView.clearFocus();
        // Starts the chain that ends in getStationListData and getStationMapListData.
        requestData();
    }

    /**
     * Zooms fully out, turns off the built-in controls, rotation and tilt, and installs the marker
     * click, map touch and camera listeners.
     */
    private void initMap() {
        // 设置LatLngBounds.Builder对象
        mBuilder = new LatLngBounds.Builder();
        // 设置滑动手势以及标志物点击事件
        minZoomLevel = aMap.getMinZoomLevel();

        UiSettings uiSettings = aMap.getUiSettings();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(minZoomLevel));
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setOnMarkerClickListener(this);

        // Collapses the panel back to list mode when a map drag exceeds the touch slop on both
        // axes at once. With a 24px slop, a drag of dx 30 and dy 10 leaves the panel where it is,
        // and so does any purely horizontal or vertical drag.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        preX = motionEvent.getX();
                        preY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentX = motionEvent.getX();
                        float currentY = motionEvent.getY();
                        if (Math.abs(currentX - preX) > ViewConfiguration.get(StationMapActivity.this)
                            .getScaledTouchSlop() && Math.abs(currentY - preY) > ViewConfiguration.get(StationMapActivity
                            .this).getScaledTouchSlop()) {
                            mSearchView.clearFocus();
                            // A fresh animator is created for each collapse and stored in the
                            // shared field, replacing whatever the field held before.
                            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // On the first animation end only, the list height is fixed.
                                    // In the onCreate example it becomes 1920 − 354 − 444 − 72 =
                                    // 1050px.
                                    if (isFirstIn) {
                                        isFirstIn = false;
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stationListView
                                            .getLayoutParams();
                                        //设置列表的高度。
                                        params.height = (int) (screenHeight - panelMinY - Utils.dp2Px
                                            (StationMapActivity.this, 148) - statusHeight);
                                        stationListView.setLayoutParams(params);
                                    }
                                }
                            });
                            animator.setDuration(300);
                            animator.start();
                            isMarkerDetail = false;
                            tvListTitle.setText(getString(R.string.station_list));
                            tvListTitle.setVisibility(View.VISIBLE);

                            // After collapsing, isExpand is true so the next list-button tap
                            // expands the panel.
                            isExpand = true;
                            changeButton(false);

                            checkBoxStationList.setVisibility(View.VISIBLE);
                            stationListView.setVisibility(View.VISIBLE);
                            searchContainer.setVisibility(View.VISIBLE);
                            adapterContainer.setVisibility(View.GONE);
                            detailContainer.setVisibility(View.GONE);
                            ruleView.setVisibility(View.GONE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Clusters depend on the current projection, so they are rebuilt after every
                // finished move or zoom.
                resetMarkers();
                // On the first finish only: if no station lies inside the visible region, the
                // camera flies to a fixed coordinate at minimum zoom. The flag is set whatever the
                // outcome.
                if (!ismovedMarkerShower) {
                    boolean inMapIsContainsPoint = inMapIsContainsPoint(stationInfoList);
                    if (!inMapIsContainsPoint) {
                        LatLng latLng = new LatLng(38.560702, 97.970656);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, minZoomLevel));
                    }
                    ismovedMarkerShower = true;
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Records the zoom continuously so marker clicks see the live value.
                currentZoom = cameraPosition.zoom;
            }
        });
        clusterMap = new HashMap<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    /**
     * The page given by page, holding up to pageSize stations, is requested; pagination is passed as strings.
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // The response arrives in getStationListData.
        presenter.requestStationList(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_map;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // Binds views and wires click listeners, the panel header drag handler and the search view
        // styling and listeners. All view fields used by onCreate are assigned here.
        tvListTitle = (TextView) findViewById(R.id.tv_list_title);
        stationName = (TextView) findViewById(R.id.tv_station_name);
        installCapatity = (TextView) findViewById(R.id.tv_install_capacity);
        curPower = (TextView) findViewById(R.id.tv_power);
        stationAddr = (TextView) findViewById(R.id.tv_station_address);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.my_image_view);
        curDay = (TextView) findViewById(R.id.tv_update_time);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search_container);
        detailContainer = (LinearLayout) findViewById(R.id.ll_detail_container);
        detailContainer.setOnClickListener(this);
        adapterContainer = (LinearLayout) findViewById(R.id.ll_adapter_contanier);
        adapterContainer.setOnClickListener(this);
        ruleView = findViewById(R.id.view_rule);
        mapView = (MapView) findViewById(R.id.amap);
        aMap = mapView.getMap();
        back = (TextView) findViewById(R.id.tv_left);
        back.setOnClickListener(this);
        jump = (TextView) findViewById(R.id.tv_right);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
        // minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.map_to_list_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        jump.setCompoundDrawables(null, null, drawable, null);
        jump.setOnClickListener(this);
        jump.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.station_distribution);

        // Titles in English locales get a smaller text size.
        if (Utils.getLanguage().startsWith("en")) {
            title.setTextSize(16);
        }

        stationListView = (ListView) findViewById(R.id.lv_station);
        panelTop = (LinearLayout) findViewById(R.id.ll_panel_top);
        checkBoxStationList = (Button) findViewById(R.id.cb_station_list);
        checkBoxStationList.setOnClickListener(this);

        // The panel header acts as the drag handle. DOWN records the start, MOVE makes the panel
        // follow the finger, and UP snaps it with an animation.
        panelTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                panelY = (int) event.getRawY();// 获取手指当前在屏幕上的纵坐标
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upY = event.getRawY();

                        // Snap threshold. With panelMinY at 354px it is 88px.
                        int Yposition = (int) (panelMinY / 4);

                        if (upY - downY != 0) {
                            // On a downward drag, moving more than the threshold collapses the
                            // panel, while a shorter downward drag expands it. With an 88px
                            // threshold, 120px collapses and 40px expands.
                            if (upY - downY > 0) {
                                if (upY - downY > Yposition) {
                                    if (isMarkerDetail) {
                                        tvListTitle.setText(getString(R.string.station_detail));
                                    } else {
                                        tvListTitle.setText(getString(R.string.station_list));
                                    }

                                    checkBoxStationList.setVisibility(View.VISIBLE);

                                    mSearchView.clearFocus();
                                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                                    tvListTitle.setVisibility(View.VISIBLE);
                                } else {
                                    if (isMarkerDetail) {
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY",
                                            panelMaxY * 0.55f);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.GONE);
                                    } else {
                                        stationListView.setSelection(0);
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                                        tvListTitle.setVisibility(View.GONE);

                                        checkBoxStationList.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // On an upward drag, moving more than the threshold expands the
                                // panel, while a shorter upward drag collapses it.
                                if (downY - upY > Yposition) {
                                    if (isMarkerDetail) {
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY",
                                            panelMaxY * 0.55f);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.GONE);
                                    } else {
                                        stationListView.setSelection(0);
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mSearchView.clearFocus();
                                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                                    tvListTitle.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            // A tap without movement is compared with the header's raw Y when
                            // collapsed (panelMaxY + 48dp + status bar; 1560 + 144 + 72 = 1776 in
                            // the example). A tap at or below it expands the panel and a tap above
                            // it collapses it. Only this tap branch updates isExpand and
                            // changeButton.
                            if (downY >= panelMaxY + Utils.dp2Px(StationMapActivity.this, PANEL_MARGIN_TOP) +
                                statusHeight) {

                                if (isMarkerDetail) {
                                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY * 0.55f);
                                    tvListTitle.setVisibility(View.GONE);
                                    checkBoxStationList.setVisibility(View.GONE);
                                } else {
                                    stationListView.setSelection(0);
                                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                                    tvListTitle.setVisibility(View.GONE);
                                    checkBoxStationList.setVisibility(View.VISIBLE);

                                    isExpand = false;
                                    changeButton(true);
                                }
                            } else {
                                if (isMarkerDetail) {
                                    tvListTitle.setText(getString(R.string.station_detail));
                                    checkBoxStationList.setVisibility(View.VISIBLE);
                                } else {
                                    tvListTitle.setText(getString(R.string.station_list));
                                    checkBoxStationList.setVisibility(View.VISIBLE);

                                    isExpand = true;
                                    changeButton(false);
                                }
                                mSearchView.clearFocus();
                                animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                                tvListTitle.setVisibility(View.VISIBLE);
                            }
                        }

                        // Every branch above assigns a new animator, so this listener attaches to
                        // the animation about to start.
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (isFirstIn) {
                                    isFirstIn = false;
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stationListView
                                        .getLayoutParams();
                                    //设置列表的高度。
                                    params.height = (int) (screenHeight - panelMinY - Utils.dp2Px(MyApplication
                                        .getContext(), 148) - statusHeight);
                                    stationListView.setLayoutParams(params);
                                }
                            }
                        });
                        animator.setDuration(300);
                        animator.start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The panel follows the finger offset by 100dp, but only while the finger
                        // stays inside the allowed band; outside it, the panel stays put. At
                        // density 3 the list-mode band runs from 354 + 300 = 654 to 1560 + 300 =
                        // 1860, and a finger at 1000 puts the panel at Y 700.
                        if (isMarkerDetail) {
                            if (panelY <= panelMaxY + Utils.dp2Px(StationMapActivity.this, 100) &&
                                panelY >= panelMaxY * 0.55f + Utils.dp2Px(StationMapActivity.this, 100)) {
                                bottomPanel.setY(panelY - Utils.dp2Px(StationMapActivity.this, 100));
                                tvListTitle.setVisibility(View.GONE);
                            }
                        } else {
                            if (panelY <= panelMaxY + Utils.dp2Px(StationMapActivity.this, 100) &&
                                panelY >= panelMinY + Utils.dp2Px(StationMapActivity.this, 100)) {
                                bottomPanel.setY(panelY - Utils.dp2Px(StationMapActivity.this, 100));
                            }
                        }
                        break;
                }
                // Consuming every event is what delivers the later MOVE and UP events to this
                // listener.
                return true;
            }
        });
        // Assigned after the touch listener is created. The listener reads this field only when
        // touched.
        bottomPanel = (LinearLayout) findViewById(R.id.ll_bottom_panel);

        mSearchView = (SearchView) findViewById(R.id.sv_station_search);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(true);
        //展开搜索框
        mSearchView.onActionViewExpanded();
        //获取SearchView搜索区域内文字编辑框
        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchTextView = (EditText) mSearchView.findViewById(id);
        searchTextView.setTextColor(getResources().getColor(R.color.textview_text_group_homepage_item_tvcolor));
        searchTextView.setTextSize(15);
        searchTextView.setHintTextColor(getResources().getColor(R.color.COLOR_737373));
        // Replaces the private hint icon, search plate background and close button icon through
        // reflection. Any failure, such as a missing field or a wrong cast, is only logged, so the
        // remaining steps are skipped and those parts keep their default look.
        try {
            //--拿到字节码
            Class<?> argClass = mSearchView.getClass();
            Field mSearchHintIconField = argClass.getDeclaredField("mSearchHintIcon");
            mSearchHintIconField.setAccessible(true);
            Object searchHintIconObj = mSearchHintIconField.get(mSearchView);
            // The field is handled both as a drawable and as an ImageView. A value of neither type
            // fails the cast and ends in the catch.
            if (searchHintIconObj instanceof BitmapDrawable) {
                mSearchHintIconField.set(mSearchView, (BitmapDrawable) getResources().getDrawable(R.drawable
                    .search_icon));
            } else {
                ImageView mSearchHintIcon = (ImageView) searchHintIconObj;
                mSearchHintIcon.setImageResource(R.drawable.search_icon);
            }
            //拿到mSearchPlate  修改背景框
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            LinearLayout mView = (LinearLayout) ownField.get(mSearchView);
            mView.setBackground(getResources().getDrawable(R.drawable.search_input_area_bordershape));
            //修改删除按钮的背景
            Field mCloseButton = argClass.getDeclaredField("mCloseButton");
            mCloseButton.setAccessible(true);
            ImageView mImageView = (ImageView) mCloseButton.get(mSearchView);
            mImageView.setImageResource(R.drawable.icon_clear);
        } catch (Exception e) {
            L.d("Exception", e.toString());
        }

        // Prevents the search field from grabbing focus, and so from raising the keyboard, when
        // the screen opens.
        mSearchView.setFocusable(false);
        mSearchView.clearFocus();
        // Gaining focus expands the panel to panelMinY and scrolls the list to the top. Losing
        // focus leaves the panel as it is.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stationListView.setSelection(0);
                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (isFirstIn) {
                                isFirstIn = false;
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stationListView
                                    .getLayoutParams();
                                //设置列表的高度。
                                params.height = (int) (screenHeight - panelMinY - Utils.dp2Px(StationMapActivity.this,
                                    148) - statusHeight);
                                stationListView.setLayoutParams(params);
                            }
                        }
                    });
                    animator.setDuration(300);
                    animator.start();
                }
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit hides the keyboard and re-filters with searchCharacter from the last text
                // change.
                searchList.clear();
                hideSoftInput();
                // An empty query sorts the full list in place and shows it.
                if (TextUtils.isEmpty(searchCharacter)) {
                    Collections.sort(stationInfoList, mStationCompare);
                    adapter.setDatas(stationInfoList);
                } else {
                    // A linear scan keeps every station whose name SearchHelper.searchResult
                    // accepts for the query. The matches are sorted, shown and scrolled to the
                    // top.
                    for (StationInfo stationInfo : stationInfoList) {
                        String name = stationInfo.getStationName();
                        if (searchHelper.searchResult(name, searchCharacter)) {
                            searchList.add(stationInfo);
                        }
                    }
                    Collections.sort(searchList, mStationCompare);
                    adapter.setDatas(searchList);
                    stationListView.setSelection(0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchList.clear();
                // Trimming means a query made only of spaces shows the full list.
                searchCharacter = newText.trim();

                if (TextUtils.isEmpty(searchCharacter)) {
                    Collections.sort(stationInfoList, mStationCompare);
                    adapter.setDatas(stationInfoList);
                } else {
                    for (StationInfo stationInfo : stationInfoList) {
                        String name = stationInfo.getStationName();
                        if (searchHelper.searchResult(name, searchCharacter)) {
                            searchList.add(stationInfo);
                        }
                    }
                    Collections.sort(searchList, mStationCompare);
                    adapter.setDatas(searchList);
                    stationListView.setSelection(0);
                }
                return true;
            }
        });

    }

    public void changeButton(boolean isExpand) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy ()，销毁地图
        mapView.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Hides the keyboard using the search view's window token and clears its focus. It does
     * nothing if the search view is not bound yet.
     */
    private void hideSoftInput() {
        if (mSearchView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    /****** 添加标定点 ******/
    public void addMarker(List<StationInfo> stationInfos) {
        // Rebuilds markerInfoList from the given stations, redraws the clusters and, on the first
        // call only, moves the camera to show the stations.
        markerInfoList.clear();
        for (int i = 0; i < stationInfos.size(); i++) {
            StationInfo stationInfo = stationInfos.get(i);
            double latitude = stationInfo.getLatitude();
            double longitude = stationInfo.getLongitude();
            // Stations with missing or invalid coordinates get no marker but stay in the list.
            if (Utils.judgeLatlngIsNull(latitude, longitude)) {
                continue;
            }
            if (Utils.judgeLatlngIsInvalid(latitude, longitude)) {
                continue;
            }
            // Exact boundary values are moved 0.000001 degrees inward, so 180 becomes 179.999999
            // and −90 becomes −89.999999. The same adjustment is repeated in the first-fit and
            // visibility checks.
            if (latitude == 90) {
                latitude = latitude - 0.000001;
            } else if (latitude == -90) {
                latitude = latitude + 0.000001;
            }
            if (longitude == 180) {
                longitude = longitude - 0.000001;
            } else if (longitude == -180) {
                longitude = longitude + 0.000001;
            }
            LatLng latLng = new LatLng(latitude, longitude);
            // Every kept point widens the bounds used for the first fit.
            mBuilder.include(latLng);

            // The anchor at 0.5, 0.5 centres the icon on the station's point.
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng)
                .draggable(false);
            ClusterMarkerInfo markerInfo = new ClusterMarkerInfo(markerOptions, stationInfo);
            markerInfoList.add(markerInfo);
        }
        // Redraws the clusters immediately from the new entries.
        resetMarkers();
        if (mapFirstState) {
            mapFirstState = false;
            // This check reads the stationInfoList field, not the argument. A lone station with
            // unusable coordinates returns without any camera change.
            if (stationInfoList.size() == 1) {
                StationInfo stationInfo = stationInfoList.get(0);
                double lat = stationInfo.getLatitude();
                double lng = stationInfo.getLongitude();
                if (Utils.judgeLatlngIsNull(lat, lng)) {
                    return;
                }
                if (Utils.judgeLatlngIsInvalid(lat, lng)) {
                    return;
                }
                if (lat == 90) {
                    lat = lat - 0.000001;
                } else if (lat == -90) {
                    lat = lat + 0.000001;
                }
                if (lng == 180) {
                    lng = lng - 0.000001;
                } else if (lng == -180) {
                    lng = lng + 0.000001;
                }
                LatLng latLng = new LatLng(lat, lng);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, minZoomLevel));
            } else {
                // For several stations the camera fits all included points with the dimension
                // padding. Any exception from building or animating is printed, and the camera
                // stays where it was.
                if (stationInfoList.size() != 0) {
                    try {
                        LatLngBounds bounds = mBuilder.build();
                        int padding = getResources().getDimensionPixelSize(R.dimen.map_padding_markershow);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 聚合算法
     */
    private void resetMarkers() {
        // Groups the markers that are currently on screen into clusters and redraws the map with
        // one marker per cluster. Off-screen stations are left out entirely until a camera move
        // brings them into view.
        mapViewLeft = 0;
        mapViewRight = mapViewLeft + mapView.getWidth();
        mapViewTop = 0;
        mapViewBottom = mapViewTop + mapView.getHeight();

        Projection projection = aMap.getProjection();
        markerInfoListInView.clear();
        for (ClusterMarkerInfo mp : markerInfoList) {
            LatLng latLng = mp.getMarkerOptions().getPosition();
            Point p = projection.toScreenLocation(latLng);
            // The comparisons are inclusive, so a point exactly on the view edge counts as
            // visible.
            if (p.x >= mapViewLeft && p.y >= mapViewTop && p.x <= mapViewRight && p.y <= mapViewBottom) {
                markerInfoListInView.add(mp);
            }
        }

        //将可视区域内的标记分组
        ArrayList<BaseMarkerCluster> clustersMarker = new ArrayList<>();
        // Grouping is greedy: a point joins the first existing cluster whose bounds contain it,
        // otherwise it seeds a new cluster. If A seeds cluster 1 and B falls inside it, B joins; C
        // outside starts cluster 2. The result depends on the order of markerInfoList.
        for (ClusterMarkerInfo mp : markerInfoListInView) {
            if (clustersMarker.isEmpty()) {
                clustersMarker.add(new DefaultMarkerCluster(this, mp, projection, gridSize, clusterMap));
            } else {
                boolean isIn = false;
                for (BaseMarkerCluster cluster : clustersMarker) {
                    // A cluster with null bounds never captures further points.
                    if (cluster.getBounds() != null && cluster.getBounds().contains(mp.getMarkerOptions().getPosition
                        ())) {
                        cluster.addMarker(mp);
                        isIn = true;
                        break;
                    }
                }
                if ((!isIn)) {
                    clustersMarker.add(new DefaultMarkerCluster(this, mp, projection, gridSize, clusterMap));
                }
            }
        }


        // clear() removes every marker, and anything else drawn on the map, before the clusters
        // are redrawn.
        aMap.clear();

        for (BaseMarkerCluster markerCluster : clustersMarker) {
            markerCluster.setPositionAndIcon();
            Marker marker = aMap.addMarker(markerCluster.getOptions().title(""));
            // The cluster is attached to its marker so onMarkerClick can read the cluster's size
            // and stations.
            marker.setObject(markerCluster);
        }
        // Once only: if everything visible forms a single cluster, the camera jumps to it at
        // minimum zoom.
        if (clustersMarker.size() == 1 && isFirstLoadMap) {
            isFirstLoadMap = false;
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(clustersMarker.get(0)
                .getOptions()
                .getPosition(), minZoomLevel, 0, 0)));
        }
    }

    /**
     * 判断标注点是否在地图可视区域内
     */
    private boolean inMapIsContainsPoint(List<StationInfo> stationInfos) {
        // Returns true at the first station whose adjusted coordinates lie inside the visible
        // region. A null or empty list, or one where every station is unusable or outside the
        // region, gives false.
        Projection projection = aMap.getProjection();
        VisibleRegion visibleRegion = projection.getVisibleRegion();
        LatLngBounds latlngBounds = visibleRegion.latLngBounds;
        if (stationInfos != null) {
            for (StationInfo stationInfo : stationInfos) {
                double lat = stationInfo.getLatitude();
                double lng = stationInfo.getLongitude();
                if (Utils.judgeLatlngIsNull(lat, lng)) {
                    continue;
                }
                if (Utils.judgeLatlngIsInvalid(lat, lng)) {
                    continue;
                }
                if (lat == 90) {
                    lat = lat - 0.000001;
                } else if (lat == -90) {
                    lat = lat + 0.000001;
                }
                if (lng == 180) {
                    lng = lng - 0.000001;
                } else if (lng == -180) {
                    lng = lng + 0.000001;
                }
                LatLng latLng = new LatLng(lat, lng);
                boolean isContains = latlngBounds.contains(latLng);
                if (isContains) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    @Override
    public void back() {
        // Closes the screen.
        finish();

    }

    @Override
    public void getStationListData(StationList stationInfos) {
        // Replaces the list reference, so the adapter, search and markers all work on the new list
        // from here on. If the server list is null, coordinates are never requested and no markers
        // are built.
        stationInfoList = stationInfos.getStationInfoList();
        if (null != stationInfoList) {
            adapter.setDatas(stationInfoList);

            HashMap<String, String> params = new HashMap<>();
            // The map coordinates are requested by the logged-in user's id; the reply arrives in
            // getStationMapListData.
            params.put("userId", "" + LocalData.getInstance().getUserId());
            presenter.requestStationMapList(params);
        }

    }

    @Override
    public void getStationMapListData(BaseEntity baseEntity) {
        // Responses of any other type are ignored.
        if (baseEntity instanceof StationMapList) {
            stationMapList = (StationMapList) baseEntity;
            // Moves the camera to its own current zoom.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom));

            // Without a coordinate list, no markers are drawn at all.
            if (null == stationMapList.getStationMapLists()) {
                return;
            }
            // Coordinates are merged only when both lists have the same count; otherwise the
            // markers use the coordinates from the station list. The nested scan costs count ×
            // count comparisons, and if several map entries share a code, the last one wins.
            if (stationInfoList.size() == stationMapList.getStationMapLists().size()) {
                for (int i = 0; i < stationMapList.getStationMapLists().size(); i++) {
                    StationForMapInfo stationForMapInfo = stationMapList.getStationMapLists()
                        .get(i);
                    for (StationInfo stationInfo : stationInfoList) {
                        if (stationForMapInfo.getStationCode().equals(stationInfo.getsId())) {
                            stationInfo.setLongitude(stationForMapInfo.getLongitude());
                            stationInfo.setLatitude(stationForMapInfo.getLatitude());
                        }
                    }
                }

            }
            // Called for the full list whether or not a merge happened.
            addMarker(stationInfoList);

        }
    }

    @Override
    public void jumpToMap() {
        // Opens StationListActivity.
        SysUtils.startActivity(this, StationListActivity.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                hideSoftInput();
                // Both header buttons hide the keyboard first, then delegate to the presenter.
                presenter.activityFinish();
                break;
            case R.id.tv_right:
                hideSoftInput();
                presenter.jumptoMap();
                break;
            case R.id.cb_station_list:
                // A different list reference means the adapter is showing a cluster or a search
                // subset. In that case the full list is restored and isExpand is forced to true,
                // so showBottom expands the panel instead of toggling it closed.
                if (adapter.getData() != stationInfoList) {
                    isExpand = true;
                    adapter.setDatas(stationInfoList);
                }
                showBottom(true);
                break;

            case R.id.ll_adapter_contanier:
            case R.id.ll_detail_container:

                // Opens the detail screen with markerStationInfo's code and a "lat:lng" string.
                Bundle bundle = new Bundle();
                bundle.putString("stationCode", markerStationInfo.getsId());
                bundle.putString("lalo", markerStationInfo.getLatitude() + ":" + markerStationInfo.getLongitude());
                SysUtils.startActivity(this, StationDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * True means the next showBottom call expands the panel. It is set true whenever the panel is
     * collapsed and false when showBottom expands it.
     */
    private boolean isExpand = true;

    /**
     * Shows the list, with or without the search bar, and toggles the panel between expanded and
     * collapsed according to isExpand.
     */
    private void showBottom(boolean showSearch) {
        stationListView.setVisibility(View.VISIBLE);
        if (showSearch) {
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            searchContainer.setVisibility(View.GONE);
        }
        adapterContainer.setVisibility(View.GONE);
        detailContainer.setVisibility(View.GONE);
        ruleView.setVisibility(View.GONE);

        if (isExpand) {
            isExpand = false;
            stationListView.setSelection(0);
            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
            tvListTitle.setVisibility(View.GONE);

            changeButton(true);
        } else {
            isExpand = true;
            tvListTitle.setText(getString(R.string.station_list));
            mSearchView.clearFocus();
            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
            tvListTitle.setVisibility(View.VISIBLE);

            changeButton(false);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFirstIn) {
                    isFirstIn = false;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                    //设置列表的高度。
                    params.height = (int) (screenHeight - panelMinY - Utils.dp2Px(MyApplication.getContext(),
                        148) - statusHeight);
                    stationListView.setLayoutParams(params);
                }
            }
        });
        // In cluster mode, without the search bar, the list gains the search bar's height and
        // isFirstIn is re-armed. Listeners run in the order they were added, so this height
        // overrides the first one. With a 150px bar the example's 1050px becomes 1200px.
        if (!showSearch) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isFirstIn = true;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                    //设置列表的高度，加上隐藏的搜索栏高度。
                    params.height = (int) (screenHeight - panelMinY - Utils.dp2Px(MyApplication.getContext(), 148) -
                        statusHeight + searchContainer.getHeight());

                    stationListView.setLayoutParams(params);
                }
            });
        }

        animator.setDuration(300);
        animator.start();
    }

    /**
     * 点击Marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker added by resetMarkers carries its cluster, so the cast below holds for
        // them.
        Object object = marker.getObject();
        // A multi-station cluster more than one zoom level below the maximum zooms in; anything
        // else opens the list. With a maximum of 19, a zoom of 17.5 (difference 1.5) zooms in,
        // while 18.2 (difference 0.8) shows the list.
        if (((BaseMarkerCluster) object).getMarkerNum() > 1 && Math.abs(currentZoom - aMap.getMaxZoomLevel()) > 1) {


            mSearchView.clearFocus();
            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isFirstIn) {
                        isFirstIn = false;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stationListView
                            .getLayoutParams();
                        //设置列表的高度。
                        params.height = (int) (screenHeight - panelMinY - Utils.dp2Px(StationMapActivity.this, 148)
                            - statusHeight);
                        stationListView.setLayoutParams(params);
                    }
                }
            });
            animator.setDuration(300);
            animator.start();
            isMarkerDetail = false;
            stationListView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            adapterContainer.setVisibility(View.GONE);
            detailContainer.setVisibility(View.GONE);
            ruleView.setVisibility(View.GONE);
            tvListTitle.setText(getString(R.string.station_list));
            tvListTitle.setVisibility(View.VISIBLE);

            // The camera pans to the cluster first and zooms in one level only when the pan
            // finishes. onCancel does nothing, so an interrupted pan leaves the zoom unchanged.
            aMap.animateCamera(CameraUpdateFactory
                    .changeLatLng(marker.getPosition())
                , new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.animateCamera(CameraUpdateFactory.zoomIn());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        } else {
            // A single station, or a cluster near maximum zoom, shows its stations in the list
            // with the search bar hidden.
            BaseMarkerCluster markerCluster = (BaseMarkerCluster) object;
            List<StationInfo> list = new ArrayList<>();
            for (ClusterMarkerInfo info : markerCluster.includeMarkers) {
                StationInfo stationInfo = (StationInfo) info.getStationInfo();
                list.add(stationInfo);
            }
            adapter.setDatas(list);
            showBottom(false);
        }
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true;
    }

    /**
     * 点击单项事件
     *
     * @param parent   父容器
     * @param view     被点击的子项
     * @param position 行的位置
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so a row in a filtered or cluster list opens the
        // station actually shown in that row. The detail screen receives its code, name and a
        // "lat:lng" string.
        hideSoftInput();
        Bundle bundle = new Bundle();
        StationInfo stationInfo = (StationInfo) stationListView.getAdapter().getItem(position);
        bundle.putString("stationCode", stationInfo.getsId());
        bundle.putString("title", stationInfo.getStationName());
        bundle.putString("lalo", stationInfo.getLatitude() + ":" + stationInfo.getLongitude());
        SysUtils.startActivity(this, StationDetailActivity.class, bundle);
    }


    @Override
    protected StationMapPresenter setPresenter() {
        // BaseActivity receives a StationMapPresenter, while station data goes through the
        // separate StationListPresenter field.
        return new StationMapPresenter();
    }
}
