/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.DriveRouteResult), whose route service answers only from
 * its servers. The query, its start and end points and the paths planned (the stand-in plans one).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {

    private final RouteSearch.DriveRouteQuery driveQuery;

    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, List<DrivePath> paths) {
        this.driveQuery = driveQuery;
        this.paths = paths;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return driveQuery.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return driveQuery.getFromAndTo().getTo();
    }
}
