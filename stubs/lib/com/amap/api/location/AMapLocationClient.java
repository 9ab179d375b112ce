/*
 * Stand-in for the AMap SDK (com.amap.api.location.AMapLocationClient), whose location service answers only from its
 * servers. Fixes come from Android's LocationManager (on a test, Robolectric's ShadowLocationManager feeds them):
 * startLocation takes the newest last-known location of the option's providers (GPS and/or network) and, unless one
 * fix is enough, asks those providers for updates at the option's interval. Each fix reaches the listeners later on
 * the main thread as an AMapLocation with error code 0 (with the city from android.location.Geocoder when the option
 * needs an address, left null when none is found); a mock location, when mock locations are not allowed, comes as
 * error 15. When no fix can be had the listeners get an AMapLocation with no position and an error code: 12 when
 * location permission is refused, 13 when there is no provider or, for a single fix, none came within 30 seconds.
 * stopLocation stops the updates and drops any fix not yet delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.GeocoderBridge;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static final long ONCE_TIMEOUT_MS = 30000;

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<AMapLocationListener> listeners = new ArrayList<>();

    private AMapLocationClientOption option = new AMapLocationClientOption();

    private boolean started;

    /** Counts stopLocation calls, so that an address look-up finishing after one is dropped. */
    private int stops;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable onceTimeout = new Runnable() {
        @Override
        public void run() {
            if (started) {
                started = false;
                removeUpdates();
                dispatch(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location fix in time"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes effect at the next startLocation.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        stopLocation();
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            started = false;
            postError(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location provider");
            return;
        }
        boolean denied = false;
        Location last = null;
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            } catch (SecurityException e) {
                denied = true;
            }
        }
        if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFix(fix);
                }
            });
            if (option.isOnceLocation()) {
                return;
            }
        }
        boolean requested = false;
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, option.getInterval(), 0, systemListener,
                        Looper.getMainLooper());
                requested = true;
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // The provider went away; the others may still answer.
            }
        }
        if (last == null) {
            if (!requested) {
                started = false;
                postError(denied ? AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
                        : AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, denied ? "location permission refused"
                        : "no location provider");
            } else if (option.isOnceLocation()) {
                handler.postDelayed(onceTimeout, ONCE_TIMEOUT_MS);
            }
        }
    }

    public void stopLocation() {
        stops++;
        started = false;
        handler.removeCallbacksAndMessages(null);
        removeUpdates();
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private List<String> providers(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        if (manager == null) {
            wanted.clear();
        } else {
            wanted.retainAll(manager.getAllProviders());
        }
        return wanted;
    }

    private void onFix(Location location) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            started = false;
            handler.removeCallbacks(onceTimeout);
            removeUpdates();
        }
        @SuppressWarnings("deprecation")
        boolean mock = location.isFromMockProvider();
        if (mock && !option.isMockEnable()) {
            dispatch(error(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION, "mock location refused"));
            return;
        }
        final AMapLocation fix = new AMapLocation(location);
        if (!option.isNeedAddress()) {
            dispatch(fix);
            return;
        }
        final int stopsBefore = stops;
        GeocoderBridge.fromLocation(context, fix.getLatitude(), fix.getLongitude(), 1, new GeocoderBridge.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                if (!addresses.isEmpty()) {
                    fix.setCity(addresses.get(0).getLocality());
                }
                if (stops == stopsBefore) {
                    dispatch(fix);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (stops == stopsBefore) {
                    dispatch(fix);
                }
            }
        });
    }

    private void removeUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(systemListener);
        }
    }

    private void postError(final int code, final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(error(code, info));
            }
        });
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void dispatch(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
