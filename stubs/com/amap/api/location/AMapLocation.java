// Stand-in for AMap's AMapLocation (AMap's location SDK, whose fixes come from its servers): an android.location.Location
// with the address of the nearest place of the stand-in place data and an error code.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.PlaceData;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;
    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_GOOD = 1;
    /** How far the admin area of the nearest place is taken as the area of the fix. */
    private static final double AREA_RADIUS = 50000;
    /** How near a place must be to be the place of the fix. */
    private static final double POI_RADIUS = 200;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "", city = "", cityCode = "", district = "", adCode = "", street = "",
            address = "", poiName = "", description = "", buildingId = "";

    public AMapLocation(String provider) { super(provider); }

    /** A fix from Android's LocationManager, with its address filled from the place data. */
    public AMapLocation(Location location) {
        super(location);
        PlaceData data = PlaceData.get();
        PlaceData.Place near = data.nearest(getLatitude(), getLongitude(), AREA_RADIUS);
        if (near == null) return;
        PlaceData.District d = near.district;
        province = d.province;
        city = d.city;
        cityCode = d.citycode;
        district = d.name;
        adCode = d.adcode;
        street = near.township;
        address = d.province + (d.city.equals(d.province) ? "" : d.city) + d.name + near.township;
        if (PlaceData.distance(getLatitude(), getLongitude(), near.lat, near.lon) <= POI_RADIUS) {
            poiName = near.name;
            buildingId = near.id;
            description = "在" + near.name + "附近";
            address += near.address;
        }
    }

    static AMapLocation error(int code, String info) {
        AMapLocation l = new AMapLocation("lbs");
        l.errorCode = code;
        l.errorInfo = info;
        return l;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public int getGpsAccuracyStatus() {
        if (!LocationManager.GPS_PROVIDER.equals(getProvider())) return GPS_ACCURACY_BAD;
        return hasAccuracy() && getAccuracy() <= 50 ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
    }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getStreet() { return street; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }
    public String getDescription() { return description; }
    public String getBuildingId() { return buildingId; }
}
