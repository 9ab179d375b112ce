/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeAddress), whose search services answer only
 * from their servers. The address found for a point, as one line.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
