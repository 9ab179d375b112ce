/*
 * Shows a patrol map screen: fixed station markers, a live location marker fed by the AMap
 * location client, a floating expandable menu that opens task screens, and a driving route drawn
 * when the screen is reopened from a work list. The map is redrawn in several places, and each
 * redraw starts by clearing it, so the route and the station view replace each other.
 * initStaionMarkers runs on every resume and also registers this activity as the map's location
 * source, which starts location updates through activate. Each location fix updates
 * locationLatlng, which then sets the route's origin and the camera position. The back button and
 * the back key share one order: collapse the menu first, then close the popup and restore the
 * markers, and only then finish.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.map.DrivingRouteOverlay;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.maintaince.patrol.FloatActionMenu.AllAngleExpandableButton;
import com.huawei.solar.view.maintaince.patrol.FloatActionMenu.ButtonData;
import com.huawei.solar.view.maintaince.patrol.FloatActionMenu.ButtonEventListener;
import com.huawei.solar.view.maintaince.patrol.FloatActionMenu.MenuCoverView;
import com.huawei.solar.view.maintaince.todotasks.TodoTaskActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's location source, so the map drives activate and deactivate, and as the
 * route-search callback, of which only the driving result is handled.
 */
public class PatrolActitivty extends BaseActivity implements View.OnClickListener, LocationSource,
        RouteSearch.OnRouteSearchListener {
    // 地图相关变量
    private MapView mapView = null;
    private AMap aMap;
    private UiSettings mSettings;
    // 地图相关变量结束

    // 地图定位相关
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    /**
     * Starting point used for the location marker, the camera and the route origin until the first
     * successful fix replaces it.
     */
    private LatLng locationLatlng = new LatLng(33.5869715586, 117.8796865125);
    /**
     * Created anew by every initStaionMarkers call, because aMap.clear() removes the previous
     * marker; the location listener moves whichever instance is current.
     */
    private Marker locationMarker;
    // 地图定位相关结束

    // ui
    private TextView tvTitle;
    private Button btBack;
    private LinearLayout container;
    AllAngleExpandableButton fab;
    private MenuCoverView menuCoverView;
    private StationPopupWindow popupWindow;

    // 路径规划
    private RouteSearch mRouteSearch;
    /**
     * Set only from the intent delivered to onNewIntent; true makes that intent open the popup and
     * request the route.
     */
    private boolean isFromWorkList = false;
    /**
     * Floating button canvas width and height, captured once on the first expand or collapse and
     * then reused as the cover animation origin.
     */
    private int[] position = new int[2];
    /**
     * Filled by Utils.getScreenWH in onCreate; only index 2 is read, passed unchanged to the menu
     * cover.
     */
    private float[] screenInfos = new float[3];
    private boolean isFirstIn = true;
    /**
     * True while the floating menu is open; the back handlers read it to collapse the menu before
     * doing anything else.
     */
    private boolean isExpand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView, or the
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.activity_partol);
        this.screenInfos = Utils.getScreenWH(this);
        // Runs before initView so aMap exists before the popup's finish listener can call
        // initStaionMarkers.
        initAMap(savedInstanceState);
        initView();
        initButton();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.patrol_and_defect);
        btBack = (Button) findViewById(R.id.bt_left);
        btBack.setOnClickListener(this);

        //popupwindow
        popupWindow = new StationPopupWindow(PatrolActitivty.this);
        popupWindow.setOnFinishListener(new StationPopupWindow.OnFinishListener() {
            @Override
            public void onFinish() {
                initStaionMarkers();
            }
        });
        container = (LinearLayout) findViewById(R.id.ll_contanier);

        menuCoverView = (MenuCoverView) findViewById(R.id.mc_menu_cover);
    }

    private void initAMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs each lifecycle call forwarded (onCreate here, and onResume, onPause,
        // onSaveInstanceState, onDestroy below) or the map does not render or release its
        // resources.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        mSettings = aMap.getUiSettings();
        mSettings.setZoomControlsEnabled(false);
        // Created once and reused by showPath; results arrive asynchronously in
        // onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
    }

    private void initStaionMarkers() {
        // Removes everything on the map, including a drawn route and the old location marker, so
        // the station view always starts from scratch.
        aMap.clear();
        MarkerOptions optOption1 = new MarkerOptions().position(new LatLng(33.6789082103, 117.7640655254))
                .title("黄圩镇电站").icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_station_normal)));
        // Station markers are not clickable, so tapping them does nothing; the icon resource marks
        // each station's state.
        aMap.addMarker(optOption1).setClickable(false);
        MarkerOptions optOption2 = new MarkerOptions().position(new LatLng(33.4105787793, 117.975466594))
                .title("墩集镇电站").icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_station_normal)));
        aMap.addMarker(optOption2).setClickable(false);
        MarkerOptions optOption3 = new MarkerOptions().position(new LatLng(33.6926879487, 118.0996435426))
                .title("山头镇电站").icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_station_warning)));
        aMap.addMarker(optOption3).setClickable(false);
        MarkerOptions optOption4 = new MarkerOptions().position(new LatLng(33.3685622349, 117.722719425))
                .title("草沟镇电站").icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.marker_station_ineffective)));
        aMap.addMarker(optOption4).setClickable(false);

        MarkerOptions locOpt = new MarkerOptions().position(locationLatlng).title(getString(R.string.my_location))
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_point)));
        // Kept in a field so the location listener can move it without redrawing the map.
        locationMarker = aMap.addMarker(locOpt);
        locationMarker.setClickable(false);
        // With this activity as the location source and my-location enabled, the map calls
        // activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Centres on the last known location at zoom 10 with no tilt or bearing, snapping rather
        // than animating.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(locationLatlng, 10, 0, 0)));
    }

    @Override
    public void activate(final OnLocationChangedListener onLocationChangedListener) {
        // Permission check inherited from the base activity, run before the location client is
        // created.
        checkPermissions(needPermissions);
        // Stops and destroys any running client first, so repeated activation (each resume calls
        // initStaionMarkers) does not leave several clients polling.
        deactivate();
        // 启动定位
        this.mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setInterval(5000) //location-MS
                .setNeedAddress(false);
        mLocationClient.setLocationOption(locationClientOption);
        this.mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Null results are ignored; a non-zero error code only logs and leaves
                // locationLatlng and the marker at their last values.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        locationLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // locationMarker is always set here, because activate is only reached from
                        // initStaionMarkers after the marker has been added.
                        locationMarker.setPosition(locationLatlng);
                        // Forwards the fix so the map's own location dot follows it as well.
                        if (onLocationChangedListener != null) {
                            onLocationChangedListener.onLocationChanged(aMapLocation);
                        }
                    } else {
                        // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AMapError",
                                "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        this.mLocationClient.setLocationListener(mLocationListener);
        this.mLocationClient.startLocation();
    }


    /**
     * The origin is the latest locationLatlng, so the route reflects the most recent fix received
     * before this call.
     */
    private void showPath() {
        // 从当前位置规划驾车路线到固定的目的地坐标
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(locationLatlng.latitude, locationLatlng.longitude),
                new LatLonPoint(33.6926879487, 118.0996435426));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault,
                null, null, "");
        // Asynchronous; nothing is drawn until onDriveRouteSearched runs.
        mRouteSearch.calculateDriveRouteAsyn(query);
        mRouteSearch.setRouteSearchListener(this);
    }

    @Override
    public void deactivate() {
        // Safe to call before any activation, since a null client is skipped; the client is
        // destroyed and not reused.
        mLocationListener = null;
        if (this.mLocationClient != null) {
            this.mLocationClient.stopLocation();
            this.mLocationClient.onDestroy();
        }
        this.mLocationClient = null;
    }

    /**
     * 初始化浮动按钮
     */
    private void initButton() {
        fab = (AllAngleExpandableButton) findViewById(R.id.fab_patrol);
        final List<ButtonData> buttonDatas = new ArrayList<>();
        // Index 0 is the main toggle button with a plus icon and no label; the three labelled
        // entries that follow become indices 1 to 3 in onButtonClicked.
        ButtonData buttonData = ButtonData.buildHybirdButton(PatrolActitivty.this, R.drawable.button_icon_plus, 10, "");
        buttonData.setBackgroundColorId(PatrolActitivty.this, R.color.darkorange);
        buttonDatas.add(buttonData);

        ButtonData createButtonData = ButtonData.buildHybirdButton(PatrolActitivty.this,
                R.drawable.ic_menu_new_ticket, 0, getString(R.string.creater_new_task));
        createButtonData.setTextColor(R.color.white);
        createButtonData.setBackgroundColorId(PatrolActitivty.this, R.color.trans_orange);
        buttonDatas.add(createButtonData);

        ButtonData myJobButton = ButtonData.buildHybirdButton(PatrolActitivty.this,
                R.drawable.ic_menu_open_ticket, 0, getString(R.string.my_task));
        myJobButton.setTextColor(R.color.white);
        myJobButton.setBackgroundColorId(PatrolActitivty.this, R.color.trans_orange);
        buttonDatas.add(myJobButton);

        ButtonData checkButtonData = ButtonData.buildHybirdButton(PatrolActitivty.this,
                R.drawable.ic_menu_history_partol, 0, getString(R.string.task_audit));
        checkButtonData.setTextColor(R.color.white);
        checkButtonData.setBackgroundColorId(PatrolActitivty.this, R.color.trans_orange);
        buttonDatas.add(checkButtonData);
        // The list order sets the click indices, so inserting an entry shifts every case in the
        // switch below.
        fab.setButtonDatas(buttonDatas);
        fab.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                Intent intent = new Intent();
                // Index 1 opens task creation, index 2 opens the to-do list; indices 3 and 0 start
                // nothing.
                switch (index) {
                    case 1:
                        intent.setClass(PatrolActitivty.this, CreateTaskActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(PatrolActitivty.this, TodoTaskActivity.class);
                        startActivity(intent);

                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onExpand() {
                isExpand = true;
                // The canvas size is read lazily on the first expand or collapse, when the button
                // has been laid out, and is not refreshed afterwards.
                if (isFirstIn) {
                    position[0] = fab.getCanvasWidth();
                    position[1] = fab.getCanvanHeight();
                    isFirstIn = false;
                }
                // Animates the cover open from the captured button position; onCollapse passes
                // false to reverse it.
                menuCoverView.setProgress(true, position, screenInfos[2]);

            }

            @Override
            public void onCollapse() {
                isExpand = false;
                if (isFirstIn) {
                    position[0] = fab.getCanvasWidth();
                    position[1] = fab.getCanvanHeight();
                    isFirstIn = false;
                }
                menuCoverView.setProgress(false, position, screenInfos[2]);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved into the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Redraws stations on every resume, which also discards any route drawn earlier and
        // restarts location through activate.
        initStaionMarkers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra reads as false, so ordinary relaunches leave the map as it is.
        isFromWorkList = intent.getBooleanExtra("ifFromWorkList", false);
        if (isFromWorkList) {
            // The popup is shown before the route request; dismissing it through its finish
            // listener or the back handlers calls initStaionMarkers, which clears the route.
            popupWindow.show(container);
            showPath();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the activity and the MapView are torn down.
        deactivate();
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                // Same order as onBackPressed: an open menu is collapsed first, then an open popup
                // is dismissed and the stations restored, and only otherwise does the activity
                // finish.
                if (isExpand) {
                    fab.collapse();
                } else {
                    if (this.popupWindow != null && this.popupWindow.isShowing()) {
                        this.popupWindow.dissmiss();
                        initStaionMarkers();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Clears the map even when the search failed, so a failed search leaves only the map's own
        // location dot, with no station markers.
        this.aMap.clear();
        // Only errorCode 1000 with a non-empty path list is drawn; any other outcome leaves the
        // cleared map.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {

                    // Only the first returned path is shown; other alternatives are ignored.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            MyApplication.getContext(), this.aMap, drivePath, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(true);
                    drivingRouteOverlay.setIsColorfulline(false);
                    // Removing before adding keeps the overlay from drawing its lines twice.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();

                    // 移动地图视角
                    LatLng tempPos = new LatLng(locationLatlng.latitude - 0.6, locationLatlng.longitude);
                    // The centre is moved 0.6 degrees of latitude south of the current location at
                    // zoom 9; with the starting value 33.5869715586 the camera centres on
                    // 32.9869715586.
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(tempPos, 9, 0, 0)));
                }
            }
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onBackPressed() {

        // An open menu or popup consumes the back press; the activity finishes only when neither
        // is showing.
        if (isExpand) {
            fab.collapse();
        } else {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dissmiss();
                initStaionMarkers();
            } else {
                finish();
            }
        }

    }
}
