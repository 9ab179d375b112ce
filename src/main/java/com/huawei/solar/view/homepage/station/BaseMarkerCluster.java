package com.huawei.solar.view.homepage.station;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.huawei.solar.bean.station.map.ClusterMarkerInfo;
import com.huawei.solar.view.maintaince.patrol.MyClusterMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of station markers shown as one marker. It takes the screen square of gridSize pixels
 * centred on its first marker; markers whose position falls in that square join it. After the
 * grouping, setPositionAndIcon places it at the mean position of its markers with the icon the
 * subclass draws.
 */
public abstract class BaseMarkerCluster {

    /**
     * The markers of this cluster, the first one first.
     */
    public List<ClusterMarkerInfo> includeMarkers = new ArrayList<>();

    private LatLngBounds bounds;

    private MarkerOptions options;

    public BaseMarkerCluster(ClusterMarkerInfo firstMarker, Projection projection, int gridSize) {
        includeMarkers.add(firstMarker);
        Point centre = projection.toScreenLocation(firstMarker.getMarkerOptions().getPosition());
        LatLng southwest = projection.fromScreenLocation(new Point(centre.x - gridSize / 2, centre.y + gridSize / 2));
        LatLng northeast = projection.fromScreenLocation(new Point(centre.x + gridSize / 2, centre.y - gridSize / 2));
        bounds = new LatLngBounds(southwest, northeast);
        options = new MarkerOptions().anchor(0.5f, 0.5f).draggable(false);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarker(ClusterMarkerInfo markerInfo) {
        includeMarkers.add(markerInfo);
    }

    public int getMarkerNum() {
        return includeMarkers.size();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setPositionAndIcon() {
        double latitude = 0;
        double longitude = 0;
        for (ClusterMarkerInfo markerInfo : includeMarkers) {
            latitude += markerInfo.getMarkerOptions().getPosition().latitude;
            longitude += markerInfo.getMarkerOptions().getPosition().longitude;
        }
        options.position(new LatLng(latitude / includeMarkers.size(), longitude / includeMarkers.size()));
        options.icon(BitmapDescriptorFactory.fromView(getIconView()));
    }

    /**
     * The view drawn as the marker's icon: the station itself for a cluster of one, else the count.
     */
    protected abstract View getIconView();

    /**
     * The view drawn into a bitmap at its natural size.
     */
    public static Bitmap getViewBitmap(View view) {
        return MyClusterMarker.getViewBitmap(view);
    }
}
