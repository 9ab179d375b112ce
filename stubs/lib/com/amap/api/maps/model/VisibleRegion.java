/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.VisibleRegion), whose map cannot run here. A plain value class:
 * the four corners of the map view and the bounds that hold them, as the stand-in Projection computes them.
 */
package com.amap.api.maps.model;

public final class VisibleRegion {

    public final LatLng nearLeft;

    public final LatLng nearRight;

    public final LatLng farLeft;

    public final LatLng farRight;

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
                         LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
