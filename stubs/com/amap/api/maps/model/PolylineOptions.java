// Stand-in for AMap's PolylineOptions (the map SDK is native, not on the JVM): the points and look of a line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public enum LineCapType { LineCapButt, LineCapSquare, LineCapArrow, LineCapRound }
    public enum LineJoinType { LineJoinBevel, LineJoinMiter, LineJoinRound }

    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000;
    float width = 10f;
    LineJoinType lineJoinType = LineJoinType.LineJoinBevel;
    LineCapType lineCapType = LineCapType.LineCapButt;

    public PolylineOptions add(LatLng... latLngs) { for (LatLng p : latLngs) points.add(p); return this; }
    public PolylineOptions addAll(Iterable<LatLng> latLngs) { for (LatLng p : latLngs) points.add(p); return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions lineJoinType(LineJoinType type) { lineJoinType = type; return this; }
    public PolylineOptions lineCapType(LineCapType type) { lineCapType = type; return this; }
    public int getColor() { return color; }
    public float getWidth() { return width; }
}
