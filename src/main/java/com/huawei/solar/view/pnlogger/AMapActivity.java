/*
 * Lets the user pick a location on an AMap map and returns that point's coordinates and address to
 * the calling screen. The map activates this class as its LocationSource, which starts a one-shot
 * device location that centers the map and fills the city label. Each time the camera stops
 * moving, the map center becomes the chosen position: a marker is pinned at the screen center and
 * a reverse geocode fills the address text. Typing in the search view runs a keyword POI search in
 * the city shown in the label and lists the hits; tapping one moves the camera, which runs the
 * same center-point flow. A city picked in another screen is forward-geocoded to recenter the map.
 * The location callback, the reverse-geocode callback and the confirm button share errNum, which
 * decides whether the button returns the result, retries location or closes.
 */
package com.huawei.solar.view.pnlogger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.huawei.solar.R;
import com.huawei.solar.bean.PositionEntity;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.stationmanagement.SelectCityActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: AMapActivity
 * <p>
 * Description: 通过高德定位获取用户当前位置，和地图上选择用户当前位置，返回当前选择地点信息给上个界面
 */
public class AMapActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, AdapterView.OnItemClickListener, LocationSource {
    /**
     * Result code passed to setResult along with setLat, setLon and adress when the user confirms.
     */
    private final static int RESULT_MAP = 30;
    private AMap aMap;
    private MapView mapView;
    private Button mButton;
    private TextView mEditText;
    public TextView city;
    /**
     * Formatted address from the latest successful reverse geocode; a failed lookup leaves the
     * previous value in place, and it is null before the first success.
     */
    private String adress;
    /**
     * Last device fix; activate reuses it to recenter when a location client already exists.
     */
    private double lon;
    private double lat;
    /**
     * Map center after the last finished camera move; these values, not lat/lon, are returned to
     * the caller.
     */
    private double setLon;
    private double setLat;
    private GeocodeSearch geocodeSearch;
    /**
     * Created once by setmarker and then only moved, so there is a single selection marker.
     */
    Marker marker;
    private SearchView citySearch;
    private ListView addresslist;
    private String cityName;
    // poi搜索
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Latest POI query; onPoiSearched compares each response with it so results from superseded
     * searches add nothing to the list.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private String keyWord = ""; // 要输入的poi搜索关键字
    /**
     * Consecutive failed location fixes: 0 allows confirming, 1 to 3 makes the button retry, and
     * above 3 turns it into a back button.
     */
    private int errNum;
    private AddressListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place.
     */
    private List<PositionEntity> positionEntities;
    /**
     * Last located city and coordinates, handed to the city picker.
     */
    private PositionEntity locationPositionEntity;
    //声明定位回调监听器
    private LocationSource.OnLocationChangedListener locationChangedListener;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位监听
     */
    public AMapLocationListener mapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A fix with error code 0 resets the failure count, stores the position and city,
            // moves the camera there and adds a current-position marker. Any other code increments
            // errNum. For example, the fourth failure in a row gives errNum 4, so the button reads
            // back; the second gives 2, so it offers another try.
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    aMap.getUiSettings().setMyLocationButtonEnabled(true);
                    errNum = 0;
                    mButton.setText(getResources().getString(R.string.pnloger_shear));
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    cityName = amapLocation.getCity();
                    locationPositionEntity.city = amapLocation.getCity();
                    locationPositionEntity.latitue = lat;
                    locationPositionEntity.longitude = lon;
                    city.setText(cityName);
                    city.measure(city.getMeasuredWidth(), city.getMeasuredHeight());
                    Log.e("pcw", "lat : " + lat + " lon : " + lon);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 70));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(lat, lon));
                    markerOptions.title(getString(R.string.current_position));
                    markerOptions.visible(true); // 设置Marker可见
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.im_station_ineffective));
                    // Forwards the fix to the map's own location layer; deactivate nulls this
                    // listener, so the check skips forwarding once the map has released this
                    // source.
                    if (locationChangedListener != null) {
                        locationChangedListener.onLocationChanged(amapLocation);
                    }
                    // Each successful fix adds its own marker, separate from the selection marker
                    // kept in marker.
                    aMap.addMarker(markerOptions);
                } else {
                    errNum += 1;
                    if (errNum > 3) {
                        mButton.setText(getResources().getString(R.string.back));
                    } else {
                        mButton.setText(getResources().getString(R.string.location_again));
                    }
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amap_activity);
        mapView = (MapView) findViewById(R.id.mapview);
        mButton = (Button) findViewById(R.id.pnloger_shear);
        mEditText = (TextView) findViewById(R.id.pnloger_et_site);
        mButton.setOnClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The map view must receive the saved state before init asks it for the map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        city = (TextView) findViewById(R.id.city);
        city.setOnClickListener(this);
        citySearch = (SearchView) findViewById(R.id.city_search);
        // Styles the search box before the text listener is attached.
        initSearchView();
        citySearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) { //完成时
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) { //输入文字改变时
                // Non-blank text starts a new POI search. Clearing the box hides the list and
                // empties the results so old suggestions do not linger. addresslist and adapter
                // are assigned below, so this relies on the user typing only after onCreate has
                // finished.
                String newText = s.trim();
                if (!TextUtils.isEmpty(newText)) {
                    addresslist.setVisibility(View.VISIBLE);
                    doSearchQuery();//新的内容调用搜索方法
                } else {
                    addresslist.setVisibility(View.GONE);
                    positionEntities.clear();
                    adapter.setPositionEntityList(positionEntities);
                    adapter.notifyDataSetChanged();
                }

                return true;
            }
        });
        // The adapter gets the positionEntities instance itself, so later clear and add calls show
        // up after notifyDataSetChanged.
        addresslist = (ListView) findViewById(R.id.address_list);
        locationPositionEntity = new PositionEntity();
        positionEntities = new ArrayList<PositionEntity>();
        adapter = new AddressListAdapter();
        adapter.setPositionEntityList(positionEntities);
        addresslist.setOnItemClickListener(this);
        addresslist.setAdapter(adapter);
        init();
    }

    /**
     * When the box is blank, keyWord keeps its previous value, so the last keyword is searched
     * again. The search area is the city label's text and the type filter is empty. Each call
     * builds a new PoiSearch, resets to page 0 and asks for at most 10 items; results arrive in
     * onPoiSearched.
     */
    private void doSearchQuery() {
        if (citySearch != null && citySearch.getQuery() != null && !citySearch.getQuery().toString().trim().equals("")) {
            keyWord = citySearch.getQuery().toString().trim();
        }
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", city.getText().toString());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步poi查询
    }

    /**
     * Fetches the map only once, then registers this activity as its location source. Enabling
     * my-location makes the map call activate, which creates and starts the location client.
     */
    private void init() {
        if (aMap == null) {
            //初始化地图
            aMap = mapView.getMap();
        }
        //检查权限
        checkPermissions(needPermissions);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 设置amap属性
     */

    private void setUpMap() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Asks for an address with the fix, one fix per start, active Wi-Fi scanning and no mock
        // locations. Because each start yields one fix, the retry in onClick has to call
        // startLocation again.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

        // The camera listener is registered only here, so center-point selection begins after the
        // location client has been set up.
        aMap.setOnCameraChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location while paused; the client is kept, and onResume does not restart it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            // The listener is unregistered before the client is destroyed, so no callback reaches
            // a finished activity.
            mLocationClient.unRegisterLocationListener(mapLocationListener);
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * On first use, creates the selection marker at the new center. On every call, pins it by
     * pixel to the middle of the map view, so it stays at the screen center while the map moves
     * underneath it.
     */
    private void setmarker() {
        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(setLat, setLon));
            markerOptions.visible(true); // 设置Marker可见
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_into));
            marker = aMap.addMarker(markerOptions);
        }
        marker.showInfoWindow();// 设置默认显示一个infowinfow
        marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图状态变化时
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // The center after any move becomes the chosen point, whether the move came from a
        // gesture, a list pick or a city geocode; the marker and address are then refreshed from
        // it.
        LatLng target = cameraPosition.target;
        setLat = target.latitude;
        setLon = target.longitude;
        Log.e("pconCameraChangeFinishw", "setLat : " + setLat + " setLon : " + setLon);
        setmarker();
        getAdressByLatlng(setLat, setLon);
    }

    /**
     * 发起逆地理编码
     */
    private void getAdressByLatlng(double setLat, double setLon) {
        // Reverse geocode with a search radius of 500 in AMap coordinates; the answer arrives in
        // onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(setLat, setLon);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500f,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                // Opens the city picker with the located city; its reply is handled in
                // onActivityResult under request code 100.
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("locationPositionEntity", locationPositionEntity);
                startActivityForResult(intent, 100);
                break;
            case R.id.pnloger_shear:
                // With errNum 0, returns the chosen center and its address. After more than 3
                // failures, closes without setting a result. Otherwise it restarts the one-shot
                // location and shows a locating label.
                if (errNum == 0) {
                    Intent data = new Intent();
                    data.putExtra("setLat", setLat);
                    data.putExtra("setLon", setLon);
                    data.putExtra("adress", adress);
                    setResult(RESULT_MAP, data);
                    finish();
                } else {
                    if (errNum > 3) {
                        finish();
                    } else {
                        mLocationClient.startLocation();
                        mButton.setText(getResources().getString(R.string.location_ing));

                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A successful reverse geocode also sets errNum to 0, so choosing a spot on the map
        // enables confirming even after location failures. On failure the old adress is shown
        // again.
        if (regeocodeResult != null
                && regeocodeResult.getRegeocodeAddress() != null) {
            errNum = 0;
            mButton.setText(getResources().getString(R.string.pnloger_shear));
            adress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            Log.d("详细地址    ", adress);
        } else {
            Log.e(AMapActivity.class.getName(), "定位失败-错误码:" + rCode);
        }
        mEditText.setText(adress);
    }

    /**
     * 地址转经纬度
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Uses only the first match for the chosen city, centers on it and zooms to 14. The camera
        // move then triggers onCameraChangeFinish, which updates the selection. With no match, the
        // map stays where it is.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            double latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
            double longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            LatLng mStartPosition = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(mStartPosition));// 移动地图
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        }
    }

    /**
     * 初始化searchView
     */
    @SuppressLint("NewApi")
    private void initSearchView() {
        // Keeps the view expanded but unfocused, so it shows as a field without opening the
        // keyboard. The inner text field and magnifier icon are found through platform ids and
        // restyled, and input is limited to 200 characters.
        citySearch.setIconifiedByDefault(false);
        citySearch.setIconified(true);
        citySearch.onActionViewExpanded();
        int id = citySearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText textView = (EditText) citySearch.findViewById(id);
        textView.setTextColor(getResources().getColor(R.color.shucai_color));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(12.0f);
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        textView.setHintTextColor(getResources().getColor(R.color.shucai_color));

        int search_mag_icon_id = citySearch.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView citySearchIcon = (ImageView) citySearch.findViewById(search_mag_icon_id);
        citySearchIcon.setImageResource(R.drawable.search_icon);

        citySearch.setIconifiedByDefault(false);
        LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textViewLayoutParams.height = Utils.dp2Px(this, 35);
        textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textViewLayoutParams);


        // Private SearchView fields are reached by reflection. If any field is missing or of
        // another type, the exception is logged and the rest of this block is skipped, leaving the
        // default look for those parts.
        try {
            Class<?> argClass = citySearch.getClass();
            //得到搜索图标的字段
            Field ownField = argClass.getDeclaredField("mSearchHintIcon");
            //设置访问权限
            ownField.setAccessible(true);
            //通过反射，得到我们的要设置的搜索图片的icon对象
            Object mIcon = ownField.get(citySearch);
            //查看此图标对象是否是Drawable或ImageView，如果是Drawable属性，我们就直接设置drawable图片，如果是ImageView属性，
            //我们就通过设置ImageView的方式，给其设置图片
            if (mIcon instanceof BitmapDrawable) {
                ownField.set(citySearch, getResources().getDrawable(R.drawable.search_icon));
            } else {
                ((ImageView) mIcon).setImageResource(R.drawable.search_icon);
            }

            //===================================
            //======同样的方式，改变图标等====
            argClass = citySearch.getClass();
            ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            mIcon = ownField.get(citySearch);
            LinearLayout linearLayout = (LinearLayout) mIcon;
            // Zero margins and a transparent background make the search plate blend into the
            // surrounding layout.
            TableLayout.LayoutParams ll = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(ll);
            linearLayout.setBackground(getResources().getDrawable(R.color.transparent));
            //====================================
            argClass = citySearch.getClass();
            ownField = argClass.getDeclaredField("mCloseButton");
            ownField.setAccessible(true);
            mIcon = ownField.get(citySearch);
            ImageView backView = (ImageView) mIcon;
            backView.setImageResource(R.drawable.icon_clear);
        } catch (Exception e) {
            Log.e("CommitLocaltionActivity", "set searchview param", e);
        }
        // Dropping focus at the end keeps the keyboard closed when the screen opens.
        citySearch.setFocusable(false);
        citySearch.clearFocus();
    }

    /**
     * 激活定位
     */

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when my-location is enabled. The first call builds and starts the
        // client; later calls only recenter at zoom 10 on the last stored fix.
        locationChangedListener = listener;
        if (mLocationClient == null) {
            setUpMap();
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 10));
        }
    }

    @Override
    public void deactivate() {
        // Destroys the client and sets it to null, so the next activate builds a fresh one through
        // setUpMap.
        locationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the result list is empty. A blank address shows a placeholder
        // string; otherwise the city detail and title are joined.
        if (positionEntities == null || positionEntities.size() <= 0) {
            return;
        }
        PositionEntity positionEntity = positionEntities.get(position);
        if ("".equals(positionEntity.address)) {
            mEditText.setText(getResources().getString(R.string.weizi_localtion));
        } else {
            mEditText.setText(positionEntity.city + positionEntity.address);
        }
        // The box is filled before the list is hidden, so the list stays hidden even if the text
        // change shows it again.
        citySearch.setQuery(positionEntity.address, false);
        addresslist.setVisibility(View.GONE);
        Utils.closeSoftKeyboard(this);

        // Moving the camera triggers onCameraChangeFinish, which makes the tapped place the
        // selection and reverse-geocodes it.
        LatLng mStartPosition = new LatLng(positionEntity.latitue, positionEntity.longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mStartPosition));// 移动地图
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }


    @Override
    public void onGetInputtips(List<Tip> list, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The list is cleared unless the response belongs to an older query; such a response
        // adds no entries.
        if (result == null || result.getQuery() == null || result.getQuery().equals(query)) {
            positionEntities.clear();
        }
        // Only code 1000 goes on to read results; any other code is logged and shown in a toast.
        // The adapter is refreshed on every path, including a response from a superseded query.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索建议，

                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem poiItem : poiItems) {
                            PositionEntity positionEntity = new PositionEntity();
                            positionEntity.address = poiItem.getTitle();
                            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                            positionEntity.latitue = latLonPoint.getLatitude();
                            positionEntity.longitude = latLonPoint.getLongitude();
                            // The detail line joins province, city, district, direction, business
                            // area and parking type with no separators.
                            positionEntity.city = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getDirection() + poiItem.getBusinessArea() + poiItem.getParkingType();
                            positionEntities.add(positionEntity);
                        }
                    } else {
                        ToastUtil.showMessage(getString(R.string.no_data_for_location));
                    }
                }
            } else {
                ToastUtil.showMessage(getString(R.string.no_data_for_location));
            }
        } else {
            Log.e(AMapActivity.class.getName(), "错误码:" + rCode);
            ToastUtil.showMessage("错误码:" + rCode);
        }
        // The same list instance is set again, then the view is redrawn to match its current
        // contents.
        adapter.setPositionEntityList(positionEntities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 200 with data for request 100. Clearing the box runs the
        // empty-text branch, which hides and empties the list. The new city name becomes the label
        // and the next POI search area, and it is forward-geocoded with the name as both address
        // and city.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            citySearch.setQuery("", false);
            String cityname = data.getStringExtra("cityname");
            city.setText(cityname);
            city.measure(city.getMeasuredWidth(), city.getMeasuredHeight());
            GeocodeQuery query = new GeocodeQuery(cityname, cityname);
            geocodeSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
        }
    }

    /**
     * Shows each PositionEntity as a title and a detail line, reading from whatever list was last
     * set.
     */
    class AddressListAdapter extends BaseAdapter {

        private List<PositionEntity> positionEntityList;

        public void setPositionEntityList(List<PositionEntity> positionEntityList) {
            this.positionEntityList = positionEntityList;
        }

        @Override
        public int getCount() {
            // A list that has not been set counts as empty, so the ListView draws no rows.
            return positionEntityList == null ? 0 : positionEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return positionEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Rows are reused through the ViewHolder stored in the tag, so each row's child views
            // are looked up only once.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(AMapActivity.this).inflate(R.layout.address_list_item, null);
                viewHolder.textViewAddressName = (TextView) convertView.findViewById(R.id.address_name);
                viewHolder.textViewAddressDetail = (TextView) convertView.findViewById(R.id.address_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both text views are filled every time, so a reused row never keeps text from another
            // position.
            if (positionEntityList != null) {
                viewHolder.textViewAddressName.setText(positionEntityList.get(position).address);
                viewHolder.textViewAddressDetail.setText(positionEntityList.get(position).city);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textViewAddressName;
            TextView textViewAddressDetail;
        }
    }
}
