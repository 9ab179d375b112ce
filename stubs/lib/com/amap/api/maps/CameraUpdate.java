/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdate), whose map cannot run here. A camera change made by
 * CameraUpdateFactory; the stand-in AMap applies it to its camera when it is moved or animated.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        /**
         * The new camera from the current one, for a map view of the given size in pixels.
         */
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
