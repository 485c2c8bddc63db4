// Stand-in for AMap's RouteSearchCity (AMap's map-data servers are not reachable): a passed city with its passed districts.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchCity extends SearchCity implements Parcelable {
    private final List<District> districts = new ArrayList<>();

    RouteSearchCity(String name, String citycode, String adcode) { super(name, citycode, adcode); }

    /**
     * Unlike the SDK class, which is filled from AMap's reply, this adds districts one at a time
     * and skips an adcode that is already in the list.
     */
    void addDistrict(String name, String adcode) {
        for (District d : districts) if (d.getDistrictAdcode().equals(adcode)) return;
        districts.add(new District(name, adcode));
    }

    public List<District> getDistricts() { return districts; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSearchCityName());
        dest.writeString(getSearchCitycode());
        dest.writeString(getSearchCityAdCode());
        dest.writeInt(districts.size());
        for (District d : districts) {
            dest.writeString(d.getDistrictName());
            dest.writeString(d.getDistrictAdcode());
        }
    }
    public static final Creator<RouteSearchCity> CREATOR = new Creator<RouteSearchCity>() {
        @Override public RouteSearchCity createFromParcel(Parcel in) {
            RouteSearchCity c = new RouteSearchCity(in.readString(), in.readString(), in.readString());
            for (int i = in.readInt(); i > 0; i--) c.addDistrict(in.readString(), in.readString());
            return c;
        }
        @Override public RouteSearchCity[] newArray(int size) { return new RouteSearchCity[size]; }
    };
}
