// Stand-in for AMap navi's AMapNaviStep (navigation engine, native, not served): one straight leg of a planned route.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final int length;
    private final int time;
    private final List<NaviLatLng> coords;

    public AMapNaviStep(int length, int time, List<NaviLatLng> coords) {
        this.length = length;
        this.time = time;
        this.coords = coords;
    }

    /** Metres. */
    public int getLength() { return length; }
    /** Seconds. */
    public int getTime() { return time; }
    public List<NaviLatLng> getCoords() { return coords; }
}
