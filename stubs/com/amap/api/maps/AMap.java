// Stand-in for AMap's AMap controller (native renderer, not on the JVM): keeps markers, lines, overlays, camera and listeners.
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapTouchListener { void onTouch(MotionEvent event); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private boolean loaded, myLocationEnabled, mapCustomEnable, mapText = true;
    private MyLocationStyle myLocationStyle;
    private CustomMapStyleOptions customMapStyle;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMapTouchListener onMapTouchListener;

    void notifyLoaded() {
        if (loaded) return;
        loaded = true;
        if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
    }

    void clear() { markers.clear(); polylines.clear(); groundOverlays.clear(); }

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }
    /**
     * Returns every added marker, on screen or not, whereas AMap's version returns only the
     * markers within the visible map.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, groundOverlays);
        groundOverlays.add(overlay);
        return overlay;
    }

    public CameraPosition getCameraPosition() { return cameraPosition; }
    public void moveCamera(CameraUpdate update) { animateCamera(update, null); }
    public void animateCamera(CameraUpdate update) { animateCamera(update, null); }
    /**
     * The camera jumps at once and each listener method runs once, synchronously, whereas AMap's
     * animateCamera moves the camera over time.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cameraPosition = update.apply(cameraPosition);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
        if (callback != null) callback.onFinish();
    }

    /**
     * These settings are only stored and nothing is drawn, whereas AMap shows the location layer
     * and applies the style.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public void setMapCustomEnable(boolean enable) { mapCustomEnable = enable; }
    public void setCustomMapStyle(CustomMapStyleOptions options) { customMapStyle = options; }
    public void showMapText(boolean show) { mapText = show; }

    public void setOnMapLoadedListener(OnMapLoadedListener l) { onMapLoadedListener = l; if (loaded && l != null) l.onMapLoaded(); }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClickListener = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { onCameraChangeListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { onMapClickListener = l; }
    public void setOnMapTouchListener(OnMapTouchListener l) { onMapTouchListener = l; }
}
