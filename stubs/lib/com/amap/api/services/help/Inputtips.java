/*
 * Stand-in for the AMap SDK (com.amap.api.services.help.Inputtips), whose search services answer only from their
 * servers. Suggestions for typed text, answered from android.location.Geocoder.getFromLocationName (the text, with
 * the city after it when there is one): each Address gives a Tip named by its feature name (or its address), with
 * its point, its district (province, city, district) and its address. The listener is called later on the main
 * thread with the tips and code 1000, or with an empty list and a failure code (see AMapException).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderBridge;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context context;

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /**
     * Throws for empty text, as the SDK does.
     */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().length() == 0) {
            throw new AMapException("empty keyword", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String name = city != null && city.length() > 0 ? keyword + " " + city : keyword;
        GeocoderBridge.fromLocationName(context, name, MAX_TIPS, new GeocoderBridge.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                List<Tip> tips = new ArrayList<>();
                for (Address address : addresses) {
                    String line = GeocoderBridge.formatAddress(address);
                    LatLonPoint point = address.hasLatitude() && address.hasLongitude()
                            ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
                    String district = GeocoderBridge.orEmpty(address.getAdminArea())
                            + GeocoderBridge.orEmpty(address.getLocality())
                            + GeocoderBridge.orEmpty(address.getSubLocality());
                    tips.add(new Tip(address.getFeatureName() != null ? address.getFeatureName() : line, point,
                            district, line));
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onGetInputtips(new ArrayList<Tip>(), errorCode);
                }
            }
        });
    }
}
