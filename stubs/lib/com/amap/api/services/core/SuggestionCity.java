/*
 * Stand-in for the AMap SDK (com.amap.api.services.core.SuggestionCity), whose search services answer only from
 * their servers. A city the search suggests; the stand-in PoiSearch suggests none.
 */
package com.amap.api.services.core;

public class SuggestionCity {

    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
