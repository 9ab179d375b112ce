/*
 * Groups map marker options into one cluster and builds the single marker that represents it on
 * the map. With exactly one member, that member's own options are returned. Otherwise a new marker
 * is placed at the cluster's LatLng with an icon showing the member count as white text on a
 * badge. Callers add each marker with its bean, which keeps two parallel lists index-aligned, and
 * must call setPoint before a multi-member marker is built or toString runs. getViewBitmap renders
 * a detached view into a bitmap for use as a marker icon.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.huawei.solar.R;

import java.util.ArrayList;
import java.util.List;

public class MyClusterMarker<T> {
    private Context mContext;
    /**
     * Parallel to mBeans: the bean at index i is the tag for the marker at index i.
     */
    public List<MarkerOptions> mMarkers;
    public List<T> mBeans;
    /**
     * Screen point set by setPoint; within this class only toString reads it.
     */
    public Point mP;
    private LatLng mLatLng;

    public MyClusterMarker(Context context){
        mMarkers = new ArrayList<>();
        mBeans = new ArrayList<>();
        mContext = context;
    }

    public List<MarkerOptions> getMarkers(){
        return  mMarkers;
    }

    public void setPoint(Point point,LatLng latLng){
        mP = point;
        mLatLng = latLng;
    }

    public void addMarker(MarkerOptions marker,T tag){
        mBeans.add(tag);
        mMarkers.add(marker);
    }

    public MarkerOptions getMarkerOption(){
        MarkerOptions result;

        // An empty cluster is not size 1, so it also gets a badge, which reads "0".
        if(mMarkers.size() == 1){
            result = mMarkers.get(0);
        }else{
            result= new MarkerOptions();
            // Uses the LatLng passed to setPoint, not the position of any member marker.
            result.position(mLatLng);
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.marker_cluster_10);
            tv.setTextColor(Color.WHITE);
            // For example, 5 members produce a badge reading "5".
            tv.setText(""+mMarkers.size());
            tv.setTextSize(8);
            result.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(tv)));
        }
        return  result;
    }

    /**
     * view转bitmap
     */
    public static Bitmap getViewBitmap(View addViewContent) {

        if(addViewContent == null) return null;

        // Drawing cache is turned on and any old cache is dropped, so the bitmap reflects the
        // current text and size.
        addViewContent.setDrawingCacheEnabled(true);

        addViewContent.destroyDrawingCache();
        // A detached view may have no layout params; wrap-content lets it size to its content.
        if(addViewContent.getLayoutParams() == null){
            addViewContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // UNSPECIFIED specs with 0 let the view choose its natural width and height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        addViewContent.measure(widthSpec, heightSpec);

        // The view is laid out at the origin with its measured size so the drawing cache has real
        // dimensions.
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // getDrawingCache can return null, in which case null is returned; otherwise an immutable
        // ARGB_8888 copy is made, so the result does not depend on the view's cache.
        if (cacheBitmap != null) {
            cacheBitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        return cacheBitmap;
    }

    @Override
    public String toString() {
        // Reads mP and mLatLng directly, so setPoint must have been called with non-null values
        // first.
        return "  MyClusterMarker{" +
                "mMarkers=" + mMarkers.size() +
                ", mP=" + mP.toString() +
                ", mLatLng=" + mLatLng.toString() +
                '}';
    }
}
