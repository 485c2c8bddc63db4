/*
 * Builds AMap PoiItem objects from two sources, a device location fix and a reverse-geocoding
 * result, so both can be handled as the same point type. Each method takes the first non-empty of
 * three candidate names as the title, falling back to a fixed placeholder. It then copies the
 * address, region codes and names onto the item. A null input, or any exception while reading the
 * source, yields null.
 */
package com.meldelix.roadbook.util;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

public class PoiConverter {
    public static PoiItem fromLocation(AMapLocation mapLocation) {
        try {
            // The title tries the location's description, then its POI name, then its street; for
            // example, a fix with no description but with a POI name uses that name.
            if(mapLocation != null) {
                String title = mapLocation.getDescription();
                if (TextUtils.isEmpty(title)) {
                    title = mapLocation.getPoiName();
                }
                if (TextUtils.isEmpty(title)) {
                    title = mapLocation.getStreet();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "[位置]";
                }
                // The building id becomes the item's id, and the coordinates are rebuilt as a
                // LatLonPoint from the fix's latitude and longitude.
                PoiItem poi = new PoiItem(mapLocation.getBuildingId(), new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()),
                        title, mapLocation.getAddress());
                poi.setAdCode(mapLocation.getAdCode());
                poi.setAdName(mapLocation.getDistrict());
                // The street stands in for the business area in this conversion.
                poi.setBusinessArea(mapLocation.getStreet());
                poi.setCityCode(mapLocation.getCityCode());
                poi.setCityName(mapLocation.getCity());
                poi.setProvinceName(mapLocation.getProvince());
                return poi;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PoiItem fromRegeocode(RegeocodeResult addressResult) {
        try {
            if(addressResult != null) {
                // The title tries the building, then the neighborhood, then the township of the
                // reverse-geocoded address.
                String title = addressResult.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(title)) {
                    title = addressResult.getRegeocodeAddress().getNeighborhood();
                }
                if (TextUtils.isEmpty(title)) {
                    title = addressResult.getRegeocodeAddress().getTownship();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "[位置]";
                }
                // The point comes from the original query rather than from the result's address,
                // so the item keeps the coordinates that were looked up.
                PoiItem poi = new PoiItem(addressResult.getRegeocodeAddress().getBuilding(), addressResult.getRegeocodeQuery().getPoint(),
                        title, addressResult.getRegeocodeAddress().getFormatAddress());

                poi.setAdCode(addressResult.getRegeocodeAddress().getAdCode());
                poi.setAdName(addressResult.getRegeocodeAddress().getDistrict());
                // Only the first business area's name is used; if getBusinessAreas is empty,
                // get(0) throws, and the catch below makes the method return null instead of a
                // partly filled item.
                poi.setBusinessArea(addressResult.getRegeocodeAddress().getBusinessAreas().get(0).getName());
                poi.setCityCode(addressResult.getRegeocodeAddress().getCityCode());
                poi.setCityName(addressResult.getRegeocodeAddress().getCity());
                poi.setProvinceName(addressResult.getRegeocodeAddress().getProvince());
                return poi;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
