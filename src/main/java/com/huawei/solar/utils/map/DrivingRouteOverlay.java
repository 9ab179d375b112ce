/*
 * Turns a DrivePath into polylines and markers on an AMap and keeps each one it adds, so that
 * removeFromMap can take them all off again. The two setters only take effect if they are called
 * before addToMap, which reads both flags while it draws.
 */
package com.huawei.solar.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.huawei.solar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a planned driving route on the map: a line along each step, a marker at the start and the
 * end (points passed through are already steps of the path), and, when node icons are visible, one
 * at the start of each further step. Colourful lines give the steps alternating colours; otherwise
 * the route is one colour.
 */
public class DrivingRouteOverlay {

    private static final int[] STEP_COLORS = {Color.rgb(0x2E, 0x7D, 0x32), Color.rgb(0xF5, 0x7C, 0x00)};

    private static final int ROUTE_COLOR = Color.rgb(0x19, 0x76, 0xD2);

    private final AMap aMap;

    private final DrivePath drivePath;

    private final LatLonPoint start;

    private final LatLonPoint end;

    private final float lineWidth;

    private boolean nodeIconVisible = true;

    private boolean colorfulLine = true;

    private final List<Marker> markers = new ArrayList<>();

    private final List<Polyline> lines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
        // Six density-independent pixels turned into screen pixels: at density 3 the line is 18 px
        // wide.
        this.lineWidth = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            PolylineOptions line = new PolylineOptions().width(lineWidth)
                    .color(colorfulLine ? STEP_COLORS[i % STEP_COLORS.length] : ROUTE_COLOR);
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                line.add(toLatLng(point));
            }
            // The returned Polyline is kept, because it is the only handle removeFromMap can use
            // to remove it.
            lines.add(aMap.addPolyline(line));
            // Step 0 gets no node marker because its start is the route start, which is marked
            // after the loop. A step with an empty polyline is skipped, so get(0) never runs on an
            // empty list.
            if (nodeIconVisible && i > 0 && !steps.get(i).getPolyline().isEmpty()) {
                addMarker(steps.get(i).getPolyline().get(0), R.drawable.location_point);
            }
        }
        // The start and end markers are added after all the lines; a null point adds no marker.
        addMarker(start, R.drawable.location_point);
        addMarker(end, R.drawable.marker_station_normal);
    }

    private void addMarker(LatLonPoint point, int icon) {
        if (point != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                    .icon(BitmapDescriptorFactory.fromResource(icon))));
        }
    }

    /**
     * The lists are cleared afterwards, so a second call does nothing, and a later addToMap starts
     * with no stale handles.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
