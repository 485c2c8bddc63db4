// Stand-in for AMap's Polyline (the map SDK is native, not on the JVM): a line kept by the stand-in AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final int color;
    private final float width;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        color = options.color;
        width = options.width;
    }

    public int getColor() { return color; }
    public float getWidth() { return width; }
    public void remove() { owner.remove(this); }
}
