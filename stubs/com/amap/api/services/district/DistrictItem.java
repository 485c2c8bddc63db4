// Stand-in for AMap's DistrictItem (AMap's map-data servers are not reachable): one area with its outline.
package com.amap.api.services.district;

import com.amap.api.services.core.PlaceData;

public class DistrictItem {
    private final String name, adcode;
    private final String[] boundary;

    DistrictItem(PlaceData.District d, boolean withBoundary) {
        name = d.name;
        adcode = d.adcode;
        boundary = withBoundary ? new String[]{d.boundary()} : new String[0];
    }

    public String getName() { return name; }
    public String getAdcode() { return adcode; }
    /** Outlines as "lon,lat;lon,lat;..." strings (empty unless the query asked for them). */
    public String[] districtBoundary() { return boundary; }

    @Override public String toString() { return name + "(" + adcode + ")"; }
}
