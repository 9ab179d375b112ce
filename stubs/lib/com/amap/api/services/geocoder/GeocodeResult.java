/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeResult), whose search services answer only from
 * their servers. The query and the places found for it (an empty list when none).
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final GeocodeQuery geocodeQuery;

    private final List<GeocodeAddress> geocodeAddressList;

    public GeocodeResult(GeocodeQuery geocodeQuery, List<GeocodeAddress> geocodeAddressList) {
        this.geocodeQuery = geocodeQuery;
        this.geocodeAddressList = geocodeAddressList;
    }

    public GeocodeQuery getGeocodeQuery() {
        return geocodeQuery;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
