// Stand-in for AMap's DriveRouteResult (AMap's map-data servers are not reachable): the drive paths planned for a query.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.DriveRouteQuery query, List<DrivePath> paths) {
        super(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo());
        this.paths = paths;
    }

    public List<DrivePath> getPaths() { return paths; }
}
