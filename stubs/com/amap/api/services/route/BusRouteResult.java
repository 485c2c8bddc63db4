// Stand-in for AMap's BusRouteResult (AMap's map-data servers are not reachable): only drive routes are asked for, so it holds nothing.
package com.amap.api.services.route;

public class BusRouteResult {
}
