// Stand-in for AMap's AMapLocationClient (AMap's location SDK, a device service): reports the fixes Android's
// LocationManager gives (GPS and/or network provider as the mode says) to its listener on the main Looper.
// Under Robolectric, fixes are set through ShadowLocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        // Coordinates pass through as LocationManager reports them, in WGS-84, whereas AMap's SDK
        // reports GCJ-02 coordinates for fixes in mainland China, so positions here can differ
        // from the real client's.
        @Override public void onLocationChanged(Location location) { report(new AMapLocation(location)); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) { stopLocation(); startLocation(); }
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public boolean isStarted() { return started; }

    public void startLocation() {
        if (started) return;
        started = true;
        try {
            Location cached = null;
            for (String provider : providers()) {
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, androidListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (cached == null || last.getTime() > cached.getTime())) cached = last;
            }
            if (cached != null && option.isLocationCacheEnable()) {
                final AMapLocation first = new AMapLocation(cached);
                handler.post(() -> report(first));
            }
        } catch (SecurityException e) {
            started = false;
            final AMapLocation err = AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            handler.post(() -> { if (listener != null) listener.onLocationChanged(err); });
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(androidListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Answers with the newest last-known fix among the providers the mode allows, without starting
     * location, rather than with the last result the client itself located, as AMap's SDK does.
     */
    public AMapLocation getLastKnownLocation() {
        Location best = null;
        try {
            for (String provider : providers()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new AMapLocation(best);
    }

    private List<String> providers() {
        List<String> out = new ArrayList<>();
        List<String> all = manager.getAllProviders();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving && all.contains(LocationManager.GPS_PROVIDER))
            out.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors && all.contains(LocationManager.NETWORK_PROVIDER))
            out.add(LocationManager.NETWORK_PROVIDER);
        return out;
    }

    private void report(AMapLocation location) {
        if (!started) return;
        if (listener != null) listener.onLocationChanged(location);
        if (option.isOnceLocation()) stopLocation();
    }
}
