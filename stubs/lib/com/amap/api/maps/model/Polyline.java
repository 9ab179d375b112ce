/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Polyline), whose map cannot run here. A line added by the
 * stand-in AMap: it keeps its options and can remove itself from the map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final OverlayHost host;

    private final PolylineOptions options;

    public Polyline(PolylineOptions source, OverlayHost host) {
        this.host = host;
        this.options = new PolylineOptions().addAll(new ArrayList<>(source.getPoints()))
                .width(source.getWidth()).color(source.getColor());
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        host.remove(this);
    }
}
