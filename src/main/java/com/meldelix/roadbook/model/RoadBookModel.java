/*
 * Serializable card for a route, album or scenic spot as the server sends it. Most fields are raw
 * values, and three helpers turn bought, albums and userid into flags.
 */
package com.meldelix.roadbook.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 路书（线路）、专辑卡片或景点
 */
public class RoadBookModel implements Serializable {
    public int id;
    public int wid;
    public int gid;
    public int typeid;
    public int type;        // 10-专辑
    public int subtype;     // 1-环线
    public int prodid;      // 商品ID
    public int status;
    /**
     * Only the value 1 makes isBought true.
     */
    public int bought;      // 1-已购买
    public int waycnt;
    public int pointcnt;
    public int audiocnt;
    public int hotelcnt;
    public int rescnt;
    public int piccnt;
    public int salecnt;
    public int playduring;
    public int beginduring;
    public int mileage;     // 里程（米）
    public int viewType;
    public long expiretime;
    public double lat;
    public double lon;
    public double firstlat;
    public double firstlon;
    public float price;
    public boolean isChecked;
    public boolean isplaying;
    public boolean isfav;
    public boolean showNavi;
    public String title;
    public String subtitle;
    public String name;
    public String cover;
    public String pic;      // 图片，逗号分隔
    public String intro;
    public String introsound;
    public String audiobegin;
    public String audioend;
    public String city;
    public String address;
    public String groupname;
    public String tripthumb;
    public String tripthumb2;
    public String tagicon;
    public String duration;
    public String features;
    public String season;
    public String sharehint;
    public String first;
    public String resid;
    public String userid;   // 定制线路的所属用户
    public String priceinfo;
    public String opentime;
    public List<AlbumModel> albums;

    public boolean isBought() {
        return bought == 1;
    }

    /**
     * 属于专辑的线路（albums 不为空）
     */
    public boolean isAlbum() {
        // A null albums list and an empty one both mean not an album.
        return albums != null && albums.size() > 0;
    }

    /**
     * 定制线路：有所属用户
     */
    public boolean isDingZhiRoad() {
        // A null or empty userid means not a custom route; any other value counts.
        return !TextUtils.isEmpty(userid);
    }
}
