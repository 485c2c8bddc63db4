// Stand-in for AMap's RegeocodeQuery (AMap's map-data servers are not reachable): a point, a radius and its coordinate type.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() { return point; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
}
