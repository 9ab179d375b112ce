/*
 * Part of the stand-in for the AMap SDK, whose map cannot run here; this interface has no counterpart in the SDK.
 * The stand-in AMap hands it to the markers and polylines it adds, so that they can remove themselves, show their
 * info window and have the map view redrawn when they change.
 */
package com.amap.api.maps.model;

public interface OverlayHost {

    void remove(Object overlay);

    void changed();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    /**
     * The map point at the given pixel of the map view under the current camera.
     */
    LatLng fromScreenLocation(int x, int y);
}
