/*
 * Stand-in for the AMap SDK (com.amap.api.maps.LocationSource), whose map cannot run here. The stand-in AMap calls
 * activate once a source is set and my-location is enabled, and deactivate when either is undone; the listener it
 * passes keeps the location given to it as the map's my-location.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
