// Stand-in for AMap's Marker (the map SDK is native, not on the JVM): a marker kept by the stand-in AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private Animation animation;
    private boolean visible = true;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setVisible(boolean visible) { this.visible = visible; }
    /** Draws this marker above the others: last in the kept list. */
    public void setToTop() {
        if (owner.remove(this)) owner.add(this);
    }
    public void remove() { owner.remove(this); }
    public void setAnimation(Animation animation) { this.animation = animation; }
    public boolean startAnimation() { return animation != null; }
}
