/*
 * Draws a driving path on an AMap and removes it again. addToMap draws one polyline per drive
 * step, chained end to end from the start point to the end point. It adds node markers at step
 * starts and markers for through points, and tracks every overlay so removeFromMap can clear them.
 * zoomToSpan fits the camera to all route points.
 */
package com.meldelix.roadbook.util.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画驾车路线：路线、分段节点和途经点标记
 */
public class RouteOverlay {
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private int color;
    private List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;
    /**
     * Overlays added by addToMap; each addToMap call appends to these lists, so calling it twice
     * without removeFromMap draws the route twice.
     */
    private List<Polyline> polylines = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();

    public RouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                        int color, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.color = color;
        this.throughPoints = throughPoints;
    }

    /**
     * 是否显示每段路的起点标记
     */
    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 相邻路段是否用不同颜色区分
     */
    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    public void addToMap() {
        List<DriveStep> steps = drivePath.getSteps();
        // Each step's line begins at the previous step's last point, so consecutive lines join
        // with no gap.
        LatLng last = startPoint;
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> points = new ArrayList<>();
            // The first step therefore starts exactly at startPoint, even if its own polyline
            // begins elsewhere.
            points.add(last);
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                points.add(toLatLng(point));
            }
            // Only the final step is extended to endPoint. A path with no steps draws no line at
            // all, only the through-point markers.
            if (i == steps.size() - 1) {
                points.add(endPoint);
            }
            // If a step has no polyline points, last stays unchanged and that step's line is a
            // single point.
            last = points.get(points.size() - 1);
            // With colorful lines, odd-indexed steps (1, 3, 5) use accentPurple and even ones use
            // the given color, so neighbouring steps differ.
            int lineColor = colorfulLine && i % 2 == 1 ? ThemeColors.accentPurple : color;
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(lineColor).width(18)));
            // Step 0 gets no node marker because it starts at the route start; the others get a
            // marker at their first point, titled with the step's road.
            if (nodeIconVisible && i > 0) {
                markers.add(aMap.addMarker(new MarkerOptions().position(points.get(0))
                        .title(steps.get(i).getRoad())
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_small_marker))));
            }
        }
        // A null through-point list is allowed and adds nothing.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.default_navi_route_waypoint))));
            }
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing after removal lets addToMap be called again without keeping stale overlays.
        polylines.clear();
        markers.clear();
    }

    /**
     * 把整条路线移到可视范围内
     */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        points.add(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        // The starting values are the extreme opposite ends of the latitude and longitude ranges,
        // so the first point sets both the min and max.
        double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLat = Math.max(maxLat, point.latitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        // The second argument is the padding in pixels kept around the bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
