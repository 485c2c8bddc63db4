/*
 * Route point with distance and time to the next point and an optional city code list.
 * distanceFrom rules out far points with a cheap degree check before it calls the AMap distance
 * routine. isInBound tests a bounding box, and toPostJson turns the point into one comma-separated
 * string.
 */
package com.meldelix.roadbook.model.random;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class NaviPoint{
    public double lat;
    public double lon;
    public String entercitycode = ""; // 可以进入的城市adcode列表，逗号分隔， entercitycode有值就是城市停留点，无值为在途途中点
    public float dist2next;
    public int time2next;

    public NaviPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public NaviPoint copy() {
        NaviPoint newPoint = new NaviPoint(lat,lon);
        newPoint.time2next = time2next;
        newPoint.dist2next = dist2next;
        newPoint.entercitycode = entercitycode;
        return newPoint;
    }

    /**
     * When dist > 0, it returns -1 as soon as either coordinate differs by more than dist * 0.0001
     * degrees, and again if the measured distance is over dist. For example, dist 500 gives a 0.05
     * degree box. When dist <= 0, it returns the measured distance in metres.
     */
    public float distanceFrom(NaviPoint p, float dist) {
        if (dist > 0) {
            float lat = (float) Math.abs(p.lat - this.lat);
            float lon = (float) Math.abs(p.lon - this.lon);
            float gap = dist * 0.0001f;
            if (lat > gap || lon > gap) {
                return -1;
            }
        }

        float realDist = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(p.lat, p.lon));
        if (dist > 0 && realDist > dist) {
            return -1;
        }

        return realDist;
    }

    /**
     * All four edges count as inside; southwest must hold the smaller lat and lon.
     */
    public boolean isInBound(NaviPoint southwest, NaviPoint northeast) {
        if(this.lat < southwest.lat){
            return false;
        }
        if(this.lon < southwest.lon){
            return false;
        }
        if(this.lat > northeast.lat){
            return false;
        }
        if(this.lon > northeast.lon){
            return false;
        }

        return true;
    }

    public String toPostJson() {
        // Example: lat 30.123456, lon 120.5, an empty code, dist 1234.9 and time 60 give
        // "30.12346,120.50000,,1234,60". The int cast drops the fraction of dist2next.
        String json = String.format("%.5f,%.5f,%s,%d,%d", lat, lon, entercitycode, (int)dist2next, time2next);
        return json;
    }
}
