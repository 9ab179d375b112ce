/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Marker), whose map cannot run here. A marker added by the
 * stand-in AMap: it keeps a copy of the options it was added with (position, title, snippet, icon, anchor,
 * visibility), the object attached to it and whether it takes clicks. setPositionByPixels pins it to a pixel of the
 * map view, so its position follows the camera until setPosition is called.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {

    private final OverlayHost host;

    private final MarkerOptions options;

    private Object object;

    private boolean clickable = true;

    private Point pinnedPixel;

    public Marker(MarkerOptions source, OverlayHost host) {
        this.host = host;
        this.options = new MarkerOptions()
                .position(source.getPosition())
                .title(source.getTitle())
                .snippet(source.getSnippet())
                .icon(source.getIcon())
                .anchor(source.getAnchorU(), source.getAnchorV())
                .draggable(source.isDraggable())
                .visible(source.isVisible())
                .setInfoWindowOffset(source.getInfoWindowOffsetX(), source.getInfoWindowOffsetY());
    }

    /**
     * The marker's current settings; the position here is the last one set, not a pixel-pinned one.
     */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        if (pinnedPixel != null) {
            return host.fromScreenLocation(pinnedPixel.x, pinnedPixel.y);
        }
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        pinnedPixel = null;
        options.position(position);
        host.changed();
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
        host.changed();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
        host.changed();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
        host.changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.changed();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        host.changed();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.remove(this);
    }
}
