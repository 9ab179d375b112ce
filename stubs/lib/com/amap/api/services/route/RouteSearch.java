/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.RouteSearch), whose route service answers only from its
 * servers and cannot be had here. A driving route query gets one plain path: a straight step from the start to each
 * pass-by point in turn and on to the end, each step's length measured with android.location.Location. Mode, areas
 * and roads to avoid are not used. The listener set when the answer is ready is called later on the main thread with
 * code 1000, or with a null result and code 1901 when the start or end is missing.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;

        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;

        private final int mode;

        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo fromAndTo = query.getFromAndTo();
                DriveRouteResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                if (fromAndTo != null && fromAndTo.getFrom() != null && fromAndTo.getTo() != null) {
                    result = new DriveRouteResult(query, Arrays.asList(straightPath(query)));
                    code = AMapException.CODE_AMAP_SUCCESS;
                }
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    private static DrivePath straightPath(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        List<DriveStep> steps = new ArrayList<>();
        float total = 0;
        float[] metres = new float[1];
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint from = points.get(i - 1);
            LatLonPoint to = points.get(i);
            Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(),
                    metres);
            steps.add(new DriveStep(Arrays.asList(from, to), metres[0]));
            total += metres[0];
        }
        return new DrivePath(steps, total);
    }
}
