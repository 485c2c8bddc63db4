// Stand-in for AMap search's PoiItem (AMap's map-data servers are not reachable): one place of a search answer.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps the id, point, title, snippet, admin names, business area, type and distance. Unlike
 * AMap's PoiItem, it has no getters for the id, business area, type or distance, so the values set
 * for those are only carried through the parcel.
 */
public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String adCode, adName, businessArea, cityCode, cityName, provinceName, typeDes;
    private int distance = -1;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public void setBusinessArea(String businessArea) { this.businessArea = businessArea; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public void setTypeDes(String typeDes) { this.typeDes = typeDes; }
    public void setDistance(int distance) { this.distance = distance; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeStringArray(new String[]{adCode, adName, businessArea, cityCode, cityName, provinceName, typeDes});
        dest.writeInt(distance);
    }
    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override public PoiItem createFromParcel(Parcel in) {
            PoiItem p = new PoiItem(in.readString(), in.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()), in.readString(), in.readString());
            String[] s = in.createStringArray();
            p.adCode = s[0]; p.adName = s[1]; p.businessArea = s[2]; p.cityCode = s[3];
            p.cityName = s[4]; p.provinceName = s[5]; p.typeDes = s[6];
            p.distance = in.readInt();
            return p;
        }
        @Override public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };

    @Override public String toString() { return title; }
}
