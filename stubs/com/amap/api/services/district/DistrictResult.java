// Stand-in for AMap's DistrictResult (AMap's map-data servers are not reachable): the areas found for a keyword.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {
    private final DistrictSearchQuery query;
    private final ArrayList<DistrictItem> district;

    DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> district) {
        this.query = query;
        this.district = district;
    }

    public DistrictSearchQuery getQuery() { return query; }
    public ArrayList<DistrictItem> getDistrict() { return district; }
    public int getPageCount() { return district.isEmpty() ? 0 : 1; }

    @Override public String toString() { return "DistrictResult{keywords=" + query.getKeywords() + ", district=" + district + "}"; }
}
