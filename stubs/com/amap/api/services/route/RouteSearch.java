// Stand-in for AMap's RouteSearch (AMap's map-data servers are not reachable): answers a drive route as straight legs
// through the start, the pass-by points and the end, with real lengths, answered on the main Looper as the SDK does.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, every answer reports CODE_AMAP_SUCCESS, and the query's mode is only copied into
 * the path's strategy, so it never changes the route.
 */
public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    /** Drive speed the durations assume, m/s (60 km/h). */
    private static final float DRIVE_SPEED = 60f / 3.6f;
    /** Spacing of polyline points along a leg, metres. */
    private static final float POINT_SPACING = 500f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);
        void onDriveRouteSearched(DriveRouteResult result, int rCode);
        void onWalkRouteSearched(WalkRouteResult result, int rCode);
        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * The avoid polygons and the avoid road are dropped here, whereas the SDK's query keeps
         * them and its planned route stays clear of them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
        public List<LatLonPoint> getPassedByPoints() { return passedByPoints; }
    }

    private OnRouteSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RouteSearch(Context context) {}

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    /**
     * Unlike the SDK, which plans the route on a worker thread, this computes the whole route on
     * the caller's thread before posting the answer, so a long route blocks the caller.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final DriveRouteResult result = calculateDriveRoute(query);
        handler.post(() -> {
            if (listener != null) listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) points.addAll(query.getPassedByPoints());
        points.add(query.getFromAndTo().getTo());

        PlaceData data = PlaceData.get();
        List<DriveStep> steps = new ArrayList<>();
        float total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLonPoint a = points.get(i), b = points.get(i + 1);
            float length = PlaceData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            int n = Math.max(1, (int) Math.ceil(length / POINT_SPACING));
            List<LatLonPoint> line = new ArrayList<>();
            // 途经的城市和区县
            Map<String, RouteSearchCity> cities = new LinkedHashMap<>();
            for (int k = 0; k <= n; k++) {
                double t = (double) k / n;
                LatLonPoint p = new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t);
                line.add(p);
                PlaceData.District city = data.districtAt(p.getLatitude(), p.getLongitude(), "city");
                if (city == null) continue;
                RouteSearchCity rc = cities.get(city.adcode);
                if (rc == null) cities.put(city.adcode, rc = new RouteSearchCity(city.name, city.citycode, city.adcode));
                PlaceData.District d = data.districtAt(p.getLatitude(), p.getLongitude(), "district");
                if (d != null && d.cityAdcode.equals(city.adcode)) rc.addDistrict(d.name, d.adcode);
            }
            steps.add(new DriveStep("", line, length, length / DRIVE_SPEED, new ArrayList<>(cities.values())));
            total += length;
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(steps, total, (long) (total / DRIVE_SPEED), query.getMode()));
        return new DriveRouteResult(query, paths);
    }
}
