package com.huawei.solar.presenter.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.defect.MapTodoInfo;
import com.huawei.solar.bean.defect.WorkerBean;
import com.huawei.solar.bean.patrol.PatrolMapInfo;
import com.huawei.solar.bean.patrol.PatrolStationBean;
import com.huawei.solar.bean.patrol.PatrolStationInfo;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.model.maintain.patrol.PatrolModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.homepage.station.BaseMarkerCluster;
import com.huawei.solar.view.maintaince.patrol.AMapFragment;
import com.huawei.solar.view.maintaince.patrol.IPatrolMapView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 巡检
 */

public class PatrolMapPresenter extends BasePresenter<IPatrolMapView, PatrolModel> implements IPatrolMapPresenter {

    /**
     * Shared network singleton used for the map request; markerClick fetches the same instance
     * again through NetRequest.getInstance().
     */
    NetRequest netRequest = NetRequest.getInstance();

    /**
     * Serializes request parameters and parses the station detail response in markerClick.
     */
    Gson gson = new Gson();
    /**
     * Assigned only by initStationMarkers, after all station options are built and only when the
     * map is non-null.
     */
    public List<PatrolStationBean> mPatrolStationBeans;
    /**
     * Receives one entry per station; these options are collected here but not added to the map by
     * this class.
     */
    public List<MarkerOptions> mMarkerOptions = new ArrayList<>();//电站
    /**
     * Receives one entry per worker that has a location, after that worker's marker is already on
     * the map.
     */
    public List<MarkerOptions> mMarkerOptionsOfWorker = new ArrayList<>(); //工人
    /**
     * Replaced by a new list on every initUserMarkers call and holds only the workers that got a
     * marker.
     */
    public List<WorkerBean> workers;

    public PatrolMapPresenter() {
        // The model is fixed to the PatrolModel singleton at construction.
        setModel(PatrolModel.getInstance());
    }


    /**
     * 请求电站巡检地图的数据
     *
     * @param aMap 地图实例
     */
    @Override
    public void requestMapInfo(final AMap aMap, Context context) {
        // equals is called on the literal, so a null user mode falls through to the network
        // branch.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PatrolMapInfo patrolMapInfo = new PatrolMapInfo();
            patrolMapInfo.fillSimulationData(null);
            initStationMarkers(patrolMapInfo.getStationList(), aMap);
        } else {
            // The body is an empty JSON object, and the callback parses the reply as
            // PatrolMapInfo.
            netRequest.asynPostJsonString("/oMMap/listUserDomainOmInfo", "{}", new CommonCallback(PatrolMapInfo.class) {
                @Override
                public void  onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    // The loading indicator is dismissed through a static call on the fragment,
                    // because the error path never reaches the view.
                    AMapFragment.dismissLoading();
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // If the view has detached by the time the reply arrives, the whole response
                    // is dropped, worker markers included.
                    if (view != null) {
                        if (response instanceof PatrolMapInfo) {
                            // Worker markers are added before view.getData, so the view already
                            // sees the workers list filled.
                            initUserMarkers(((PatrolMapInfo) response).getWorkerList(), aMap);
                            Log.d("PatrolMapInfo", ((PatrolMapInfo) response).getWorkerList().toString());
                            view.getData(response);
                        } else {
                            // A reply of any other type is reported to the view as null.
                            view.getData(null);
                        }
                    }
                }
            });
        }

    }

    /**
     * Marker点击事件监听
     *
     * @param marker Marker标记
     * @return true:自己处理点击事件,无需再处理. false:交给系统处理点击事件
     */
    public boolean markerClick(final Marker marker) {
        // Cluster markers stand for stations and WorkerBean markers for workers; a marker carrying
        // anything else is ignored but still consumed by the return value.
        if (marker.getObject()instanceof  BaseMarkerCluster){
            BaseMarkerCluster myClusterMarker = (BaseMarkerCluster) marker.getObject();
            // One request is sent per station in the cluster, and each reply opens an info window
            // on the same marker in whatever order the replies arrive.
            for (int j = 0; j < myClusterMarker.getMarkerNum(); j++) {
                // Each included marker's station info must be a StationInfo, or the cast throws.
                StationInfo stationInfo = (StationInfo) myClusterMarker.includeMarkers.get(j).getStationInfo();
                final String sid = stationInfo.getsId();
                Map<String, String> map = new HashMap<>();
                map.put("sId", sid);
                // For example, a station id of "42" gives the body {"sId":"42"}.
                String params = gson.toJson(map);
                NetRequest.getInstance().asynPostJsonString("/oMMap/listoMMapStation", params, new LogCallBack() {
                    @Override
                    protected void onFailed(Exception e) {
                        Toast.makeText(MyApplication.getContext(), R.string.req_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // parses the data field as PatrolStationInfo rather than a plain map.
                            Type type = new TypeToken<RetMsg<PatrolStationInfo>>() {
                            }.getType();
                            RetMsg<PatrolStationInfo> ret = gson.fromJson(data, type);
                            if (view != null) {

                                view.showStationInfoWindow(ret.getData(), marker);
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse is only logged, and no info window
                            // opens.
                            Log.e("error", e.toString());
                        }
                    }
                });
            }
        }else if (marker.getObject() instanceof WorkerBean) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(((WorkerBean) marker.getObject()).getUserid()));
            map.put("page", "1");
            map.put("pageSize", "100");
            // This call builds the full URL from NetRequest.IP and posts a map, while the other
            // requests pass only a path and a JSON string.
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/workflow/listTodoTask", map, new CommonCallback(MapTodoInfo.class) {
                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response != null && response instanceof MapTodoInfo && view != null) {
                        view.showWorkerInfoWindow(((MapTodoInfo) response).getTodoList(), marker);
                    }
                }
            });
        }

        // Returning true stops the map's default click handling for every marker, including ones
        // neither branch handled.
        return true;
    }

    /**
     * 初始化电站的圆形标注
     *
     * @param list
     */
    private void initStationMarkers(List<PatrolStationBean> list, AMap aMap) {
        // A null map skips all work and leaves mPatrolStationBeans unchanged.
        if (aMap != null) {
            for (PatrolStationBean station : list) {
                // The inflated view has no parent; it is used only to draw a bitmap for the icon.
                View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.amap_marker_text, null);
                ImageView ivMarker = (ImageView) view.findViewById(R.id.iv_marker);
                TextView tvName = (TextView) view.findViewById(R.id.tv_marker_name);
                LatLng latLng = new LatLng(station.getLatitude(), station.getLongitude());
                // Anchoring at (0.5, 0.5) centres the icon on the station's coordinate.
                MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(latLng).draggable(false);
                //设置图标样式
                switch ( station.getStationHealthState()) {
                    // Health states 3, 2 and 1 pick the normal, warning and ineffective drawables;
                    // any other value leaves the icon without a background.
                    case 3: //正常
                        ivMarker.setBackgroundResource(R.drawable.marker_station_normal);
                        break;
                    case 2: //预警
                        ivMarker.setBackgroundResource(R.drawable.marker_station_warning);
                        break;
                    case 1://无效
                        ivMarker.setBackgroundResource(R.drawable.marker_station_ineffective);
                        break;
                    default:
                        break;
                }
                tvName.setText( station.getStationName() );
                // The snapshot is taken after the background and name are set, so the bitmap
                // includes both.
                Bitmap bitmap = BaseMarkerCluster.getViewBitmap(view);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                markerOptions.setInfoWindowOffset(0, 0); //还原默认的infowindow的偏移位置
                mMarkerOptions.add(markerOptions);

            }
            mPatrolStationBeans = list;
        }
    }

    /**
     * 初始化工人的头像
     *
     * @param list
     */
    private void initUserMarkers(List<WorkerBean> list, AMap aMap) {
        // The list is reset even when the map is null, which leaves it empty in that case.
        workers = new ArrayList<WorkerBean>();
        if (aMap != null) {
            for (WorkerBean worker : list) {
                MarkerOptions markerOptions;
                // A zero latitude or longitude counts as having no location, so a worker at (0,
                // 116.4) gets no marker.
                if(worker.getLatitude() != 0 && worker.getLongitude() != 0) {
                    markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(new LatLng(worker.getLatitude(), worker.getLongitude())).draggable(false);
                    View view = View.inflate(MyApplication.getContext(), R.layout.amap_marker_user, null);
                    SimpleDraweeView user_headphoto = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
                    String url = null;
                    if (worker.getUserAvatar() != null) {
                        // The t parameter holds the current time in milliseconds, so the URL
                        // differs on every call and cached copies keyed by URL are not reused.
                        url = NetRequest.IP + "/user/getImage?userId=" + worker.getUserid() + "&t=" + System.currentTimeMillis();
                        user_headphoto.setImageURI(Uri.parse(url));
                    } else {
                        Uri uri = Uri.parse("res://com.huawei.solar/" + R.drawable.head);
                        user_headphoto.setImageURI(uri);
                    }
                    // fromView captures the view as it is now, before any remote avatar has
                    // loaded, which is why loadAvatarIcon redraws the icon later.
                    markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                    com.amap.api.maps.model.Marker  worker_marker = aMap.addMarker(markerOptions);
                    // Attaching the bean lets markerClick recognise the marker and read the user
                    // id.
                    worker_marker.setObject(worker);
                    // Only remote avatars need the later redraw.
                    if (url != null) {
                        loadAvatarIcon(url, view, user_headphoto, worker_marker);
                    }
                    mMarkerOptionsOfWorker.add(markerOptions);
                    workers.add(worker);
                }

            }
        }
    }

    /**
     * Fetches the decoded bitmap through the Fresco pipeline and delivers it on the UI thread,
     * where the image view is updated and the whole marker view is captured again as the icon.
     */
    private void loadAvatarIcon(String url, final View markerView, final SimpleDraweeView headphoto, final Marker marker) {
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap keeps the icon captured when the marker was added.
                if (bitmap != null) {
                    headphoto.setImageBitmap(bitmap);
                    marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                }
            }

            // On failure the marker keeps its first icon.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

}
