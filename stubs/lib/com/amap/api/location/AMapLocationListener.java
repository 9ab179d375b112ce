/*
 * Stand-in for the AMap SDK (com.amap.api.location.AMapLocationListener), whose location service answers only from
 * its servers. The stand-in AMapLocationClient calls it on the main thread with each fix or error.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
