/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.WalkRouteResult), whose route service answers only from its
 * servers. Named in RouteSearch.OnRouteSearchListener only; the stand-in RouteSearch plans no walk routes.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
