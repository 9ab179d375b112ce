/*
 * Stand-in for the AMap SDK (com.amap.api.maps.MapView), whose 3D map needs Android-only native code and cannot run
 * here. A plain FrameLayout holding the stand-in AMap (getMap() works from construction on). It draws a plain
 * background, each visible marker's icon (a small dot for a marker without one) and each polyline, at the points the
 * Projection gives. Touch events go to the map's touch listener and are consumed, as a map does. onCreate restores
 * the camera that onSaveInstanceState saved; onDestroy stops the map's pending camera work and callbacks;
 * onResume and onPause have nothing to do here.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "amap.stand-in.camera";

    private final AMap map;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.setContext(context);
        setWillNotDraw(false);
        setBackgroundColor(0xffe8e6e0);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (saved != null && saved.length == 5) {
            map.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3],
                    (float) saved[4]));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.getPolylines()) {
            paint.setColor(polyline.getOptions().getColor());
            paint.setStrokeWidth(polyline.getOptions().getWidth());
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point from = projection.toScreenLocation(points.get(i - 1));
                Point to = projection.toScreenLocation(points.get(i));
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (Marker marker : map.getMarkers()) {
            MarkerOptions options = marker.getOptions();
            if (!options.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            BitmapDescriptor icon = options.getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, point.x - options.getAnchorU() * bitmap.getWidth(),
                        point.y - options.getAnchorV() * bitmap.getHeight(), null);
            } else {
                canvas.drawCircle(point.x, point.y, defaultMarkerSize() / 2f, paint);
            }
        }
    }

    int defaultMarkerSize() {
        return Math.round(16 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the info window view with its bottom centre at the given pixel.
     */
    void placeInfoWindow(View view, int centreX, int bottom) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.setTranslationX(centreX - view.getMeasuredWidth() / 2f);
        view.setTranslationY(bottom - view.getMeasuredHeight());
    }

    void removeInfoWindow(View view) {
        if (view.getParent() == this) {
            removeView(view);
        }
    }
}
