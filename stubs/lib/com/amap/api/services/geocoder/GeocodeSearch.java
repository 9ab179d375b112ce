/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeSearch), whose search services answer only from
 * their servers. Geocoding and reverse geocoding are handed on to android.location.Geocoder; the listener is called
 * later on the main thread with code 1000 and the result, or with a failure code (see AMapException) and a null
 * result. A name is looked up together with the query's city when that differs from it; a point is named by the
 * first address the Geocoder gives (a result with a null address when it gives none).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderBridge;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinates of AMap's own system. */
    public static final String AMAP = "autonavi";

    /** GPS coordinates. */
    public static final String GPS = "gps";

    private static final int MAX_RESULTS = 10;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        String name = query.getLocationName();
        String city = query.getCity();
        if (name != null && city != null && city.length() > 0 && !city.equals(name)) {
            name = name + " " + city;
        }
        GeocoderBridge.fromLocationName(context, name, MAX_RESULTS, new GeocoderBridge.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                List<GeocodeAddress> found = new ArrayList<>();
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        found.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude()),
                                GeocoderBridge.formatAddress(address)));
                    }
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onGeocodeSearched(null, errorCode);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        GeocoderBridge.fromLocation(context, point.getLatitude(), point.getLongitude(), 1,
                new GeocoderBridge.Callback() {
                    @Override
                    public void onResult(List<Address> addresses) {
                        RegeocodeAddress address = addresses.isEmpty() ? null
                                : new RegeocodeAddress(GeocoderBridge.formatAddress(addresses.get(0)));
                        if (listener != null) {
                            listener.onRegeocodeSearched(new RegeocodeResult(query, address),
                                    AMapException.CODE_AMAP_SUCCESS);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (listener != null) {
                            listener.onRegeocodeSearched(null, errorCode);
                        }
                    }
                });
    }
}
