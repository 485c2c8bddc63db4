// Stand-in for AMap's DistrictSearchQuery (AMap's map-data servers are not reachable): a keyword (name or adcode).
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary;

    public DistrictSearchQuery() {}

    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getKeywords() { return keywords; }
    public void setShowBoundary(boolean show) { showBoundary = show; }
    public boolean isShowBoundary() { return showBoundary; }
}
