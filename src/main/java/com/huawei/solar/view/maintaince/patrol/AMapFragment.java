/*
 * Shows the O&M map in an AMap MapView and fills it through PatrolMapPresenter. onCreateView sets
 * up the map, attaches the presenter, shows the loading dialog and asks for the map data, which
 * comes back in getData and becomes one marker per station. Marker taps go to the presenter, which
 * calls back showStationInfoWindow or showWorkerInfoWindow. Each builds a view into infoWindow and
 * then opens the marker's window, and AMap fetches that view through getInfoWindow. The MapView
 * receives the fragment's lifecycle calls, and onDestroyView detaches the presenter and ends the
 * loading dialog.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.defect.MapTodoBean;
import com.huawei.solar.bean.defect.WorkerBean;
import com.huawei.solar.bean.patrol.PatrolMapInfo;
import com.huawei.solar.bean.patrol.PatrolStationBean;
import com.huawei.solar.bean.patrol.PatrolStationInfo;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.bean.station.map.ClusterMarkerInfo;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.presenter.maintaince.patrol.PatrolMapPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.homepage.station.BaseMarkerCluster;

import java.util.List;

/**
 * The O&M map, first page of mobile O&M: the stations of the user's domain, marked by health, and
 * the workers with a known position (PatrolMapPresenter puts those on the map). Tapping a station
 * shows its O&M summary, tapping a worker their open to-dos, in the marker's info window.
 */
public class AMapFragment extends Fragment implements IPatrolMapView, AMap.InfoWindowAdapter {

    /**
     * The loading indicator of the map on screen; the presenter and the host end it by the static
     * dismissLoading.
     */
    private static LoadingDialog loadingDialog;

    /**
     * The fragment forwards its lifecycle calls to it, from onCreate in onCreateView to onDestroy
     * in onDestroyView.
     */
    private MapView mapView;

    private AMap aMap;

    private PatrolMapPresenter presenter;

    /**
     * The view built by the last showStationInfoWindow or showWorkerInfoWindow call; getInfoWindow
     * hands it to AMap, so it is set before marker.showInfoWindow() runs.
     */
    private View infoWindow;

    public static Fragment newInstance() {
        return new AMapFragment();
    }

    /**
     * Static so the dialog can be ended without a reference to the fragment; a repeated call, or
     * one after onDestroyView has cleared the field, does nothing.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_amap, container, false);
        mapView = (MapView) rootView.findViewById(R.id.map_patrol);
        // The MapView is created with the saved state before its map is fetched and configured.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Info windows come from this fragment: getInfoWindow returns the view prepared by the
        // last show call.
        aMap.setInfoWindowAdapter(this);
        presenter = new PatrolMapPresenter();
        presenter.onViewAttached(this);
        // Taps go to the presenter, and its return value tells AMap whether the tap was handled.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return presenter.markerClick(marker);
            }
        });
        // The dialog is shown before the request so it covers the wait; getData ends it when the
        // reply arrives.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        presenter.requestMapInfo(aMap, getActivity());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is set only once onCreateView has run, hence the null check.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached first so no late callback reaches a view being torn down;
        // nulling the static field then drops its reference to this activity's dialog.
        presenter.onViewDetached();
        dismissLoading();
        loadingDialog = null;
        mapView.onDestroy();
    }

    /**
     * The map's data arrived (the workers are on the map by now): the stations are added, each as a
     * marker cluster of its own, as the presenter reads a tapped station from its cluster.
     */
    @Override
    public void getData(BaseEntity o) {
        // The dialog ends whatever came back, even an entity of another type, which is then
        // ignored.
        dismissLoading();
        if (!(o instanceof PatrolMapInfo)) {
            return;
        }
        List<PatrolStationBean> stations = ((PatrolMapInfo) o).getStationList();
        for (PatrolStationBean station : stations) {
            // Each station becomes a StationInfo with its code and name, the form the cluster
            // classes read; getIconView takes the label from it.
            StationInfo info = new StationInfo();
            info.setsId(station.getStationCode());
            info.setStationName(station.getStationName());
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(station.getLatitude(), station.getLongitude()));
            PatrolMarkerCluster cluster = new PatrolMarkerCluster(getActivity(), new ClusterMarkerInfo(options, info),
                    aMap, station.getStationHealthState());
            // The marker is added from the cluster's options with the station name as title, and
            // the cluster itself is attached as the marker's object.
            cluster.setPositionAndIcon();
            aMap.addMarker(cluster.getOptions().title(station.getStationName())).setObject(cluster);
        }
        // The camera moves to the first station at zoom level 8; with no stations it stays where
        // it is.
        if (!stations.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(stations.get(0).getLatitude(), stations.get(0).getLongitude()), 8));
        }
    }

    @Override
    public void showStationInfoWindow(PatrolStationInfo info, Marker marker) {
        // Nothing is shown for a null summary or once the fragment has left its activity, since
        // inflation and getString need the activity.
        if (info == null || getActivity() == null) {
            return;
        }
        infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.item_map_info_window, null);
        ((TextView) infoWindow.findViewById(R.id.tv_window_title)).setText(info.getStationName());
        StringBuilder text = new StringBuilder();
        // The lines are the address, the capacity rounded to 2 places, and the last inspection
        // (date and person) or the never-inspected text when its time is 0 or less; the open
        // defect count follows.
        text.append(info.getStationAddr()).append('\n')
                .append(getString(R.string.map_station_capacity, Utils.round(info.getInstallCap(), 2))).append('\n');
        if (info.getLastInspectTime() > 0) {
            text.append(getString(R.string.map_last_inspect, Utils.getFormatTimeYYMMDD(info.getLastInspectTime()),
                    info.getLastInspectPerson()));
        } else {
            text.append(getString(R.string.map_never_inspected));
        }
        text.append('\n').append(getString(R.string.map_open_defects, info.getDefectCount()));
        ((TextView) infoWindow.findViewById(R.id.tv_window_info)).setText(text.toString());
        marker.showInfoWindow();
    }

    @Override
    public void showWorkerInfoWindow(List<MapTodoBean> todos, Marker marker) {
        if (getActivity() == null) {
            return;
        }
        // The title is the worker's name, read from the WorkerBean that the marker must carry as
        // its object.
        infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.item_map_info_window, null);
        ((TextView) infoWindow.findViewById(R.id.tv_window_title)).setText(((WorkerBean) marker.getObject()).getUserName());
        // The first line gives the to-do count, then one line per to-do with its task name. When
        // its procState equals a DefectProcEnum id, that step's name follows in parentheses. For
        // example, two to-dos give three lines.
        StringBuilder text = new StringBuilder(getString(R.string.map_worker_todos, todos.size()));
        for (MapTodoBean todo : todos) {
            text.append('\n').append(todo.getTaskName());
            for (DefectProcEnum proc : DefectProcEnum.values()) {
                if (proc.getProcId().equals(todo.getProcState())) {
                    text.append(" (").append(getString(proc.getProcName())).append(')');
                }
            }
        }
        ((TextView) infoWindow.findViewById(R.id.tv_window_info)).setText(text.toString());
        marker.showInfoWindow();
    }

    /**
     * Returning the prepared view makes AMap draw it as the whole window, so getInfoContents is
     * not needed and returns null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * A station on the map, drawn with the marker of its health state and its name.
     */
    private static class PatrolMarkerCluster extends BaseMarkerCluster {

        private final Context context;

        private final int healthState;

        PatrolMarkerCluster(Context context, ClusterMarkerInfo marker, AMap aMap, int healthState) {
            super(marker, aMap.getProjection(), 1);
            this.context = context;
            this.healthState = healthState;
        }

        @Override
        protected View getIconView() {
            View view = LayoutInflater.from(context).inflate(R.layout.amap_marker_text, null);
            ImageView ivMarker = (ImageView) view.findViewById(R.id.iv_marker);
            // Health state 2 picks the warning marker, 1 the ineffective one, and any other value
            // the normal one.
            switch (healthState) {
                case 2:
                    ivMarker.setBackgroundResource(R.drawable.marker_station_warning);
                    break;
                case 1:
                    ivMarker.setBackgroundResource(R.drawable.marker_station_ineffective);
                    break;
                default:
                    ivMarker.setBackgroundResource(R.drawable.marker_station_normal);
                    break;
            }
            ((TextView) view.findViewById(R.id.tv_marker_name)).setText(includeMarkers.get(0).getStationInfo()
                    .getStationName());
            return view;
        }
    }
}
