/*
 * Stand-in for the AMap SDK (com.amap.api.services.core.PoiItem), whose search services answer only from their
 * servers. A plain place found by the stand-in PoiSearch: its title, point and address parts. Parts the answer does
 * not have are empty strings.
 */
package com.amap.api.services.core;

/**
 * Unlike AMap's PoiItem, this stub does not implement Parcelable and carries only the id, point,
 * title, snippet and the six text fields below.
 */
public class PoiItem {

    private final String poiId;

    private final LatLonPoint latLonPoint;

    private final String title;

    private final String snippet;

    private String provinceName = "";

    private String cityName = "";

    private String adName = "";

    private String direction = "";

    private String businessArea = "";

    private String parkingType = "";

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getParkingType() {
        return parkingType;
    }

    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }
}
