// Stand-in for AMap's GroundOverlayOptions (the map SDK is native, not on the JVM): a picture laid on the ground.
package com.amap.api.maps.model;

public final class GroundOverlayOptions {
    BitmapDescriptor image;
    float transparency;
    LatLng position;
    float width;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public GroundOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }
    public GroundOverlayOptions position(LatLng position, float width) { this.position = position; this.width = width; return this; }
}
