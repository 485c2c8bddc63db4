// Stand-in for AMap's GroundOverlay (the map SDK is native, not on the JVM): a ground picture kept by the stand-in AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<GroundOverlay> owner;
    private final float width;
    private LatLng position;
    private float bearing;

    public GroundOverlay(GroundOverlayOptions options, List<GroundOverlay> owner) {
        this.owner = owner;
        width = options.width;
        position = options.position;
    }

    public void setPosition(LatLng position) { this.position = position; }
    public LatLng getPosition() { return position; }
    public void setBearing(float bearing) { this.bearing = bearing; }
    public float getBearing() { return bearing; }
    public float getWidth() { return width; }
    public void remove() { owner.remove(this); }
}
