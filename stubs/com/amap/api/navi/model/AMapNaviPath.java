// Stand-in for AMap navi's AMapNaviPath (navigation engine, native, not served): a planned route, its legs, length, time and cities.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class AMapNaviPath {
    private final List<AMapNaviStep> steps;
    private final int[] cityAdcodes;
    private final int strategy;

    public AMapNaviPath(List<AMapNaviStep> steps, int[] cityAdcodes, int strategy) {
        this.steps = steps;
        this.cityAdcodes = cityAdcodes;
        this.strategy = strategy;
    }

    public List<AMapNaviStep> getSteps() { return steps; }

    /** The route's tag as the app shows it, from the planning strategy (PathPlanningStrategy codes). */
    public String getLabels() {
        switch (strategy) {
            case 4: case 12: case 15: case 17: case 18: case 20: return "躲避拥堵";
            case 3: case 13: case 16: return "不走高速";
            case 1: case 14: return "避免收费";
            case 19: return "高速优先";
            default: return "推荐";
        }
    }

    public int getAllLength() {
        int sum = 0;
        for (AMapNaviStep s : steps) sum += s.getLength();
        return sum;
    }

    public int getAllTime() {
        int sum = 0;
        for (AMapNaviStep s : steps) sum += s.getTime();
        return sum;
    }

    /** Adcodes of the cities the route passes, from start to end. */
    public int[] getCityAdcodeList() { return cityAdcodes; }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (AMapNaviStep s : steps)
            for (NaviLatLng p : s.getCoords()) b.include(new LatLng(p.getLatitude(), p.getLongitude()));
        return b.build();
    }
}
