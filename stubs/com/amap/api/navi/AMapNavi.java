// Stand-in for AMap's AMapNavi (navigation engine, native, not served): plans a drive route as straight legs through the
// points it is given (real lengths; cities from the stand-in place data) and calls its listeners on the main Looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class AMapNavi {
    /** Drive speed the planned times assume, m/s (60 km/h). */
    private static final float DRIVE_SPEED = 60f / 3.6f;
    /** Spacing of the coordinates along a leg, metres. */
    private static final float COORD_SPACING = 500f;
    private static final int FIRST_ROUTE_ID = 12;

    private static AMapNavi instance;
    private static boolean ttsPlaying;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selectedRouteId = -1;
    private int nextRouteId = FIRST_ROUTE_ID;
    private boolean useInnerVoice;
    private int emulatorSpeed = 60, broadcastMode;
    private String carProvince, carNumber;
    private boolean navigating;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 引擎初始化完成后通知（真实 SDK 也是异步回调）
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) l.onInitNaviSuccess();
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    /** Whether the app's own TTS is speaking (the engine keeps quiet meanwhile). */
    public static void setTtsPlaying(boolean playing) { ttsPlaying = playing; }
    public static boolean isTtsPlaying() { return ttsPlaying; }

    public void addAMapNaviListener(AMapNaviListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeAMapNaviListener(AMapNaviListener l) { listeners.remove(l); }
    public void setUseInnerVoice(boolean use) { useInnerVoice = use; }
    public void setEmulatorNaviSpeed(int speed) { emulatorSpeed = speed; }
    public void setBroadcastMode(int mode) { broadcastMode = mode; }
    public void setCarNumber(String province, String number) { carProvince = province; carNumber = number; }

    /** The SDK's strategy codes (PathPlanningStrategy): multi-route 10..20, single-route 0..4. */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean preferHighway, boolean multipleRoute) {
        if (!multipleRoute) return congestion ? 4 : avoidHighway ? 3 : avoidCost ? 1 : 0;
        if (preferHighway) return congestion ? 20 : 19;
        if (congestion && avoidHighway && avoidCost) return 18;
        if (congestion && avoidCost) return 17;
        if (avoidHighway && avoidCost) return 16;
        if (congestion && avoidHighway) return 15;
        return avoidCost ? 14 : avoidHighway ? 13 : congestion ? 12 : 10;
    }

    /** Plans one route from the first start through the way points to the first end. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (to == null || to.isEmpty()) {
            post(l -> l.onCalculateRouteFailure(2));
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) points.add(from.get(0));
        if (wayPoints != null) points.addAll(wayPoints);
        points.add(to.get(0));
        if (points.size() < 2) {
            // 没有起点：真实 SDK 用当前定位，这里无定位可用
            post(l -> l.onCalculateRouteFailure(2));
            return false;
        }

        List<AMapNaviStep> steps = new ArrayList<>();
        LinkedHashSet<Integer> cities = new LinkedHashSet<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng a = points.get(i), b = points.get(i + 1);
            float length = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            int n = Math.max(1, (int) Math.ceil(length / COORD_SPACING));
            List<NaviLatLng> coords = new ArrayList<>();
            for (int k = 0; k <= n; k++) {
                double t = (double) k / n;
                NaviLatLng p = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t);
                coords.add(p);
                String adcode = PlaceData.get().cityAdcodeNear(p.getLatitude(), p.getLongitude());
                if (adcode != null) cities.add(Integer.parseInt(adcode));
            }
            steps.add(new AMapNaviStep(Math.round(length), Math.round(length / DRIVE_SPEED), coords));
        }
        int[] adcodes = new int[cities.size()];
        int i = 0;
        for (int c : cities) adcodes[i++] = c;

        // Each call yields a single route, even for the multi-route strategy codes 10 to 20, for
        // which the SDK can offer several route ids; earlier routes are dropped.
        final int id = nextRouteId++;
        paths.clear();
        paths.put(id, new AMapNaviPath(steps, adcodes, strategy));
        selectedRouteId = id;
        // 新的算路取代尚未回调的旧算路（旧路线已不在 getNaviPaths 里）
        post(l -> { if (paths.containsKey(id)) l.onCalculateRouteSuccess(new int[]{id}); });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() { return paths; }
    public AMapNaviPath getNaviPath() { return paths.get(selectedRouteId); }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) return false;
        selectedRouteId = id;
        return true;
    }

    /**
     * Only onStartNavi is posted, with no position, guidance or arrival callbacks after it, and
     * the emulator speed is never used; the SDK's engine keeps reporting progress along the route.
     */
    public boolean startNavi(final int naviType) {
        if (getNaviPath() == null) return false;
        navigating = true;
        post(l -> l.onStartNavi(naviType));
        return true;
    }

    public void stopNavi() { navigating = false; }

    public void destroy() {
        navigating = false;
        listeners.clear();
        paths.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    private interface Call { void on(AMapNaviListener l); }

    private void post(final Call call) {
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) call.on(l);
        });
    }
}
