// Stand-in for AMap's MarkerOptions (the map SDK is native, not on the JVM): what a marker is made from.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title, snippet;
    BitmapDescriptor icon;
    int infoWindowOffsetX, infoWindowOffsetY;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions setInfoWindowOffset(int x, int y) { infoWindowOffsetX = x; infoWindowOffsetY = y; return this; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public BitmapDescriptor getIcon() { return icon; }
}
