/*
 * Part of the stand-in for the AMap SDK, whose location and search services answer only from their servers; this
 * class has no counterpart in the SDK. It hands name and point look-ups on to android.location.Geocoder (the
 * listener form from Android 13 on, the blocking form before) and gives the answer to its callback later on the
 * main thread, as the SDK's asynchronous searches do, with an AMapException code on failure. All look-ups of one
 * application go to one Geocoder, geocoder(context), so that a test can feed it answers (Robolectric's
 * ShadowGeocoder keeps them per Geocoder).
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GeocoderBridge {

    public interface Callback {
        void onResult(List<Address> addresses);

        void onError(int errorCode);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Geocoder geocoder;

    private static Context geocoderContext;

    private GeocoderBridge() {
    }

    /**
     * The Geocoder every stand-in look-up of this application uses.
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app);
            geocoderContext = app;
        }
        return geocoder;
    }

    public static void fromLocationName(final Context context, final String name, final int maxResults,
                                        final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (name == null || name.trim().length() == 0 || maxResults < 1) {
                    callback.onError(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                if (!Geocoder.isPresent()) {
                    callback.onError(AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
                    return;
                }
                Geocoder coder = geocoder(context);
                if (Build.VERSION.SDK_INT >= 33) {
                    coder.getFromLocationName(name, maxResults, listener(callback));
                } else {
                    try {
                        deliver(callback, coder.getFromLocationName(name, maxResults));
                    } catch (IOException e) {
                        fail(callback, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
                    }
                }
            }
        });
    }

    public static void fromLocation(final Context context, final double latitude, final double longitude,
                                    final int maxResults, final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!Geocoder.isPresent()) {
                    callback.onError(AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
                    return;
                }
                Geocoder coder = geocoder(context);
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        coder.getFromLocation(latitude, longitude, maxResults, listener(callback));
                    } else {
                        deliver(callback, coder.getFromLocation(latitude, longitude, maxResults));
                    }
                } catch (IllegalArgumentException e) {
                    fail(callback, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } catch (IOException e) {
                    fail(callback, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
                }
            }
        });
    }

    /**
     * The address as one line: its address lines, or else its named parts from province down to house.
     */
    public static String formatAddress(Address address) {
        StringBuilder sb = new StringBuilder();
        if (address.getMaxAddressLineIndex() >= 0) {
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                append(sb, address.getAddressLine(i));
            }
        } else {
            append(sb, address.getAdminArea());
            append(sb, address.getLocality());
            append(sb, address.getSubLocality());
            append(sb, address.getThoroughfare());
            append(sb, address.getSubThoroughfare());
            append(sb, address.getFeatureName());
        }
        return sb.toString();
    }

    /**
     * The value, or an empty string for null.
     */
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null && part.length() > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
    }

    private static Geocoder.GeocodeListener listener(final Callback callback) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                deliver(callback, addresses);
            }

            @Override
            public void onError(String errorMessage) {
                fail(callback, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
            }
        };
    }

    private static void deliver(final Callback callback, List<Address> addresses) {
        final List<Address> copy = addresses == null ? new ArrayList<Address>() : new ArrayList<>(addresses);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(copy);
            }
        });
    }

    private static void fail(final Callback callback, final int errorCode) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });
    }
}
