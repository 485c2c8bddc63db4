// Stand-in for AMap's AMapUtils (the map SDK is native, not on the JVM): the SDK's own straight-line distance math.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Distance in metres between two points (chord on the WGS-84 equatorial sphere, as the SDK computes it). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double r = Math.PI / 180;
        double lon1 = a.longitude * r, lat1 = a.latitude * r, lon2 = b.longitude * r, lat2 = b.latitude * r;
        double dx = Math.cos(lat1) * Math.cos(lon1) - Math.cos(lat2) * Math.cos(lon2);
        double dy = Math.cos(lat1) * Math.sin(lon1) - Math.cos(lat2) * Math.sin(lon2);
        double dz = Math.sin(lat1) - Math.sin(lat2);
        double chord = Math.sqrt(dx * dx + dy * dy + dz * dz);
        return (float) (Math.asin(chord / 2.0) * 1.27420015798544E7);
    }
}
