/*
 * Pairs the AMap MarkerOptions of one map marker with the station it stands for, for clustered
 * display. The options and station are fixed in the constructor. The view is attached later and
 * stays null until setMarkerView is called.
 */
package com.huawei.solar.bean.station.map;

import android.view.View;

import com.amap.api.maps.model.MarkerOptions;
import com.huawei.solar.view.homepage.station.IClusterStationInfo;

/**
 * 聚合标签信息
 */
public class ClusterMarkerInfo {
    private MarkerOptions markerOptions;
    private IClusterStationInfo stationInfo;
    /**
     * Null until setMarkerView is called, and replaceable at any time.
     */
    private View markerView;

    public ClusterMarkerInfo(MarkerOptions markerOptions, IClusterStationInfo stationInfo) {
        this.markerOptions = markerOptions;
        this.stationInfo = stationInfo;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public IClusterStationInfo getStationInfo() {
        return stationInfo;
    }

    public View getMarkerView() {
        return markerView;
    }

    public void setMarkerView(View markerView) {
        this.markerView = markerView;
    }
}
