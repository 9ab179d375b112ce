/*
 * Stand-in for the AMap SDK (com.amap.api.maps.AMap), whose 3D map needs Android-only native code and cannot run
 * here. It is the map state behind the stand-in MapView:
 * - markers and polylines added to it (kept until removed or clear());
 * - the camera: moveCamera applies at once; animateCamera applies later on the main thread and then calls its
 *   callback's onFinish, or onCancel when another move comes first. After each change the camera listener gets
 *   onCameraChange and onCameraChangeFinish, later on the main thread (moves made before that are reported once,
 *   with the camera as it then is). Zoom is kept within 3..19 and starts at 10 over Beijing, as in the SDK;
 * - the location source: activated while one is set and my-location is enabled; what it reports is getMyLocation();
 * - the listeners: the touch listener gets the MapView's touch events; a marker click is made with
 *   performMarkerClick and a map click with performMapClick (the stand-in view does not hit-test taps). A click the
 *   marker listener does not consume shows the marker's info window, built by the InfoWindowAdapter or, without
 *   one, a plain text view of the title and snippet, and placed as a child of the MapView above the marker.
 */
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;

    private static final float MAX_ZOOM = 19f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final UiSettings uiSettings = new UiSettings();

    private final Projection projection = new Projection(this);

    private final List<Marker> markers = new ArrayList<>();

    private final List<Polyline> polylines = new ArrayList<>();

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private OnMarkerClickListener onMarkerClickListener;

    private OnCameraChangeListener onCameraChangeListener;

    private OnMapTouchListener onMapTouchListener;

    private OnMapClickListener onMapClickListener;

    private InfoWindowAdapter infoWindowAdapter;

    private LocationSource locationSource;

    private boolean myLocationEnabled;

    private boolean locationActive;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    private Location myLocation;

    private Runnable pendingAnimation;

    private CancelableCallback pendingCallback;

    private boolean cameraNotificationPending;

    private boolean destroyed;

    private Marker infoWindowMarker;

    private View infoWindowView;

    private final Runnable cameraNotification = new Runnable() {
        @Override
        public void run() {
            cameraNotificationPending = false;
            fireCameraChange();
        }
    };

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    refresh();
                }
            };

    private final OverlayHost host = new OverlayHost() {
        @Override
        public void remove(Object overlay) {
            if (overlay == infoWindowMarker) {
                AMap.this.hideInfoWindow();
            }
            markers.remove(overlay);
            polylines.remove(overlay);
            refresh();
        }

        @Override
        public void changed() {
            refresh();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                AMap.this.hideInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }

        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return projection.fromScreenLocation(new Point(x, y));
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, host);
        polylines.add(polyline);
        refresh();
        return polyline;
    }

    /**
     * Stand-in accessor (no such method in the SDK): the markers now on the map, in the order added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Stand-in accessor (no such method in the SDK): the polylines now on the map, in the order added.
     */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        hideInfoWindow();
        markers.clear();
        polylines.clear();
        refresh();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        if (destroyed) {
            return;
        }
        cancelAnimation();
        apply(update);
        if (!cameraNotificationPending) {
            cameraNotificationPending = true;
            handler.post(cameraNotification);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        if (destroyed) {
            return;
        }
        cancelAnimation();
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                apply(update);
                fireCameraChange();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.post(pendingAnimation);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Stand-in hook for a tap on a marker (the view does not hit-test taps). Returns false when the marker is not on
     * the map or takes no clicks.
     */
    public boolean performMarkerClick(Marker marker) {
        if (destroyed || !markers.contains(marker) || !marker.isClickable()) {
            return false;
        }
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return true;
    }

    /**
     * Stand-in hook for a tap on the map away from any marker: hides the info window and tells the map click
     * listener.
     */
    public void performMapClick(LatLng latLng) {
        if (destroyed) {
            return;
        }
        hideInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationActivation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationActivation();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    /**
     * The last location the location source reported, or null.
     */
    public Location getMyLocation() {
        return myLocation;
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
        refresh();
    }

    void dispatchTouch(MotionEvent event) {
        if (!destroyed && onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        pendingAnimation = null;
        pendingCallback = null;
        cameraNotificationPending = false;
    }

    private void updateLocationActivation() {
        boolean wanted = myLocationEnabled && locationSource != null && !destroyed;
        if (wanted && !locationActive) {
            locationActive = true;
            locationSource.activate(locationListener);
        } else if (!wanted && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void apply(CameraUpdate update) {
        CameraPosition next = update.change.apply(camera, viewWidth(), viewHeight());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        refresh();
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void fireCameraChange() {
        if (destroyed || onCameraChangeListener == null) {
            return;
        }
        CameraPosition position = camera;
        onCameraChangeListener.onCameraChange(position);
        onCameraChangeListener.onCameraChangeFinish(position);
    }

    private void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        hideInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        } else if (!isEmpty(marker.getTitle()) || !isEmpty(marker.getSnippet())) {
            TextView text = new TextView(mapView.getContext());
            String title = isEmpty(marker.getTitle()) ? "" : marker.getTitle();
            text.setText(isEmpty(marker.getSnippet()) ? title : title + "\n" + marker.getSnippet());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(12, 6, 12, 6);
            view = text;
        }
        if (view != null) {
            infoWindowMarker = marker;
            infoWindowView = view;
            placeInfoWindow();
        }
    }

    private void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeInfoWindow(infoWindowView);
        }
        infoWindowMarker = null;
        infoWindowView = null;
    }

    private void placeInfoWindow() {
        if (infoWindowView == null) {
            return;
        }
        MarkerOptions options = infoWindowMarker.getOptions();
        Point point = projection.toScreenLocation(infoWindowMarker.getPosition());
        BitmapDescriptor icon = options.getIcon();
        int iconHeight = icon != null ? icon.getHeight() : mapView.defaultMarkerSize();
        int bottom = point.y - Math.round(iconHeight * options.getAnchorV()) + options.getInfoWindowOffsetY();
        mapView.placeInfoWindow(infoWindowView, point.x + options.getInfoWindowOffsetX(), bottom);
    }

    private void refresh() {
        mapView.invalidate();
        placeInfoWindow();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
