// Stand-in for AMap's DriveStep (AMap's map-data servers are not reachable): one straight leg, its points and cities.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Unlike the SDK's step, this one has no instruction or turn action, and the RouteSearch shown
 * here always leaves its road name empty.
 */
public class DriveStep implements Parcelable {
    private final String road;
    private final List<LatLonPoint> polyline;
    private final float distance, duration;
    private final List<RouteSearchCity> cities;

    DriveStep(String road, List<LatLonPoint> polyline, float distance, float duration, List<RouteSearchCity> cities) {
        this.road = road;
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
        this.cities = cities;
    }

    public String getRoad() { return road; }
    public List<LatLonPoint> getPolyline() { return polyline; }
    public float getDuration() { return duration; }
    public List<RouteSearchCity> getRouteSearchCityList() { return cities; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(road);
        dest.writeTypedList(polyline);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
        dest.writeTypedList(cities);
    }
    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override public DriveStep createFromParcel(Parcel in) {
            return new DriveStep(in.readString(), in.createTypedArrayList(LatLonPoint.CREATOR), in.readFloat(), in.readFloat(),
                    in.createTypedArrayList(RouteSearchCity.CREATOR));
        }
        @Override public DriveStep[] newArray(int size) { return new DriveStep[size]; }
    };
}
