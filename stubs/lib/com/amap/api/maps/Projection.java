/*
 * Stand-in for the AMap SDK (com.amap.api.maps.Projection), whose map cannot run here. It converts between map
 * points and pixels of the map view with a plain linear model: the camera target sits at the centre of the view and
 * one degree of latitude or longitude spans 256 * 2^zoom / 360 pixels. Tilt and bearing are ignored. It always reads
 * the map's current camera and the view's current size.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2.0, zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree(camera.zoom);
        double dLon = point.longitude - camera.target.longitude;
        // The shorter way round the globe.
        if (dLon > 180) {
            dLon -= 360;
        } else if (dLon < -180) {
            dLon += 360;
        }
        double x = map.viewWidth() / 2.0 + dLon * scale;
        double y = map.viewHeight() / 2.0 - (point.latitude - camera.target.latitude) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitudeAt(point.y), longitudeAt(point.x));
    }

    public VisibleRegion getVisibleRegion() {
        int width = map.viewWidth();
        int height = map.viewHeight();
        double west = longitudeAt(0);
        double east = longitudeAt(width);
        double south = latitudeAt(height);
        double north = latitudeAt(0);
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        LatLngBounds bounds;
        if (east - west >= 360) {
            // The view is wider than the world: every longitude is in view.
            bounds = new LatLngBounds(new LatLng(south, -180), new LatLng(north, 179.999999));
        } else {
            bounds = new LatLngBounds(nearLeft, farRight);
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    private double longitudeAt(int x) {
        CameraPosition camera = map.getCameraPosition();
        return camera.target.longitude + (x - map.viewWidth() / 2.0) / pixelsPerDegree(camera.zoom);
    }

    private double latitudeAt(int y) {
        CameraPosition camera = map.getCameraPosition();
        return camera.target.latitude - (y - map.viewHeight() / 2.0) / pixelsPerDegree(camera.zoom);
    }
}
