// Stand-in for AMap's BusinessArea (AMap's map-data servers are not reachable): a shopping/business area near a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class BusinessArea {
    private final String name;

    public BusinessArea(String name, LatLonPoint centerPoint) {
        this.name = name;
    }

    public String getName() { return name; }
}
