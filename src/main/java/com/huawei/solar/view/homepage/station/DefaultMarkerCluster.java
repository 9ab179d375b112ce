package com.huawei.solar.view.homepage.station;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.huawei.solar.R;
import com.huawei.solar.bean.station.map.ClusterMarkerInfo;

import java.util.Map;

/**
 * The station map's cluster: a lone station shows the station marker with its name; several show
 * their count on the cluster bubble. Count views are kept in the map's clusterMap by count, so
 * every redraw reuses them.
 */
public class DefaultMarkerCluster extends BaseMarkerCluster {

    private Context context;

    private Map<Integer, View> clusterMap;

    public DefaultMarkerCluster(Context context, ClusterMarkerInfo firstMarker, Projection projection, int gridSize,
                                Map<Integer, View> clusterMap) {
        super(firstMarker, projection, gridSize);
        this.context = context;
        this.clusterMap = clusterMap;
    }

    @Override
    protected View getIconView() {
        int num = getMarkerNum();
        if (num == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.amap_marker_text, null);
            ((ImageView) view.findViewById(R.id.iv_marker)).setBackgroundResource(R.drawable.marker_station_normal);
            ((TextView) view.findViewById(R.id.tv_marker_name)).setText(includeMarkers.get(0).getStationInfo()
                .getStationName());
            return view;
        }
        View view = clusterMap.get(num);
        if (view == null) {
            TextView count = new TextView(context);
            count.setGravity(Gravity.CENTER);
            count.setBackgroundResource(R.drawable.marker_cluster_10);
            count.setTextColor(Color.WHITE);
            count.setText(String.valueOf(num));
            clusterMap.put(num, count);
            view = count;
        }
        return view;
    }
}
