// Stand-in for AMap's GeocodeSearch (AMap's map-data servers are not reachable): reverse geocoding over the stand-in
// place data (address of the nearest place, places in the radius), answered on the main Looper as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;


public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** How far the admin area of the nearest place is taken as the area of the point. */
    private static final double AREA_RADIUS = 50000;
    /** How near a place must be to count as the building at the point. */
    private static final double BUILDING_RADIUS = 100;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = getFromLocation(query);
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        PlaceData data = PlaceData.get();
        LatLonPoint pt = query.getPoint();
        double lat = pt.getLatitude(), lon = pt.getLongitude();
        RegeocodeAddress a = new RegeocodeAddress();
        PlaceData.Place nearest = data.nearest(lat, lon, AREA_RADIUS);
        if (nearest != null) {
            PlaceData.District d = nearest.district;
            a.province = d.province;
            a.city = d.city;
            a.cityCode = d.citycode;
            a.district = d.name;
            a.adCode = d.adcode;
            a.township = nearest.township;
            boolean atIt = PlaceData.distance(lat, lon, nearest.lat, nearest.lon) <= BUILDING_RADIUS;
            a.building = atIt ? nearest.name : "";
            a.neighborhood = atIt ? nearest.name : "";
            a.formatAddress = d.province + (d.city.equals(d.province) ? "" : d.city) + d.name + nearest.township
                    + (atIt ? nearest.address + nearest.name : "");
            if (!nearest.business.isEmpty())
                a.businessAreas.add(new BusinessArea(nearest.business, new LatLonPoint(nearest.lat, nearest.lon)));
        }
        for (PlaceData.Place p : data.near(lat, lon, query.getRadius())) {
            PoiItem item = data.toPoiItem(p);
            item.setDistance(Math.round(PlaceData.distance(lat, lon, p.lat, p.lon)));
            a.pois.add(item);
        }
        return a;
    }

}
