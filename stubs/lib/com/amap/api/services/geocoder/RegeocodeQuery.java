/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeQuery), whose search services answer only from
 * their servers. A plain query: the point to name, the search radius in metres and the kind of coordinates
 * (GeocodeSearch.AMAP or GeocodeSearch.GPS). The stand-in hands the point to Android's Geocoder as it is.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    private final float radius;

    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }
}
