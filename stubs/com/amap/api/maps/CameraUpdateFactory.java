// Stand-in for AMap's CameraUpdateFactory (native renderer, not on the JVM): builds camera moves the stand-in AMap applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition current) { return position; }
        };
    }
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c) { return new CameraPosition(latLng, zoom, c.tilt, c.bearing); }
        };
    }
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }
    /** Centres on the bounds with a zoom (web-mercator levels, 256-px tiles on a ~1000 px view) that shows them. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c) {
                LatLng sw = bounds.southwest, ne = bounds.northeast;
                LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double span = Math.max(Math.abs(ne.latitude - sw.latitude), Math.abs(ne.longitude - sw.longitude));
                float zoom = span <= 0 ? 18f : (float) Math.max(3, Math.min(19, Math.log(360 * 4 / span) / Math.log(2)));
                return new CameraPosition(centre, zoom, c.tilt, c.bearing);
            }
        };
    }
}
