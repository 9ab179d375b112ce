/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdateFactory), whose map cannot run here. It makes the camera
 * changes the project uses: a new centre (newLatLng, changeLatLng), a new centre and zoom, a new zoom (zoomTo,
 * zoomIn), a whole camera position, and a fit of bounds with padding. Zoom is kept within the map's range when
 * applied. newLatLngBounds picks the largest zoom at which the bounds fit the view less the padding in the
 * Projection's linear model; before the view has a size it only centres on the bounds.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return newLatLng(latLng);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, current.zoom + 1, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
                double spanLon = bounds.northeast.longitude - bounds.southwest.longitude;
                if (spanLon < 0) {
                    spanLon += 360;
                }
                LatLng centre = new LatLng(bounds.southwest.latitude + spanLat / 2,
                        bounds.southwest.longitude + spanLon / 2);
                int freeWidth = width - 2 * padding;
                int freeHeight = height - 2 * padding;
                if (freeWidth <= 0 || freeHeight <= 0) {
                    return new CameraPosition(centre, current.zoom, current.tilt, current.bearing);
                }
                double zoom = Double.MAX_VALUE;
                if (spanLon > 0) {
                    zoom = Math.min(zoom, log2(freeWidth * 360.0 / (256.0 * spanLon)));
                }
                if (spanLat > 0) {
                    zoom = Math.min(zoom, log2(freeHeight * 360.0 / (256.0 * spanLat)));
                }
                return new CameraPosition(centre, (float) Math.min(zoom, Float.MAX_VALUE), current.tilt,
                        current.bearing);
            }
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
