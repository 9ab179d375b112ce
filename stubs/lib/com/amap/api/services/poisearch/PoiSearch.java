/*
 * Stand-in for the AMap SDK (com.amap.api.services.poisearch.PoiSearch), whose search services answer only from
 * their servers. A keyword search answered from android.location.Geocoder.getFromLocationName: the keyword (with
 * the query's city after it, when there is one) is looked up, and the page asked for (pages counted from 0, 20
 * places a page unless set) becomes the PoiResult's list: each Address gives a PoiItem titled by its feature name
 * (or its address), with its point and its province, city and district. The category is not used. The listener is
 * called later on the main thread with code 1000, or with a failure code (see AMapException) and a null result.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderBridge;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String queryString;

        private final String category;

        private final String city;

        private int pageSize = 20;

        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Context context;

    private final Query query;

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        String name = asked.getQueryString();
        if (name != null && name.trim().length() > 0 && asked.getCity() != null && asked.getCity().length() > 0) {
            name = name + " " + asked.getCity();
        }
        final int pageSize = Math.max(1, asked.getPageSize());
        final int first = Math.max(0, asked.getPageNum()) * pageSize;
        GeocoderBridge.fromLocationName(context, name, first + pageSize, new GeocoderBridge.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                ArrayList<PoiItem> items = new ArrayList<>();
                for (int i = first; i < addresses.size() && i < first + pageSize; i++) {
                    Address address = addresses.get(i);
                    if (!address.hasLatitude() || !address.hasLongitude()) {
                        continue;
                    }
                    String line = GeocoderBridge.formatAddress(address);
                    String title = address.getFeatureName() != null ? address.getFeatureName() : line;
                    PoiItem item = new PoiItem("", new LatLonPoint(address.getLatitude(), address.getLongitude()),
                            title, line);
                    item.setProvinceName(GeocoderBridge.orEmpty(address.getAdminArea()));
                    item.setCityName(GeocoderBridge.orEmpty(address.getLocality()));
                    item.setAdName(GeocoderBridge.orEmpty(address.getSubLocality()));
                    items.add(item);
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(asked, items), AMapException.CODE_AMAP_SUCCESS);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onPoiSearched(null, errorCode);
                }
            }
        });
    }
}
