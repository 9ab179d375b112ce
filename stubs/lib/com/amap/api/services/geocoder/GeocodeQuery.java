/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeQuery), whose search services answer only from
 * their servers. A plain query: the place name to find and the city to find it in.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;

    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
