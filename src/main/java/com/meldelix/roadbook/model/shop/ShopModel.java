/*
 * A serializable merchant record with identity, text, contact, location and price fields; the type
 * field drives the two checks below.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;

/**
 * 商家信息
 */

public class ShopModel implements Serializable {
    public int manid;
    public int wayid;
    public String name;
    public String intro;
    public boolean checked;
    public int pointid;
    public String resids;
    public String address;
    public String phone;
    public double lon;
    public double lat;
    public String distancestr;
    public int piccnt;
    public String prodinfo;
    public String pname;
    public String typename;
    public int type;                 // 商家类型。(30-住宿，31-饭店)
    public String logoresid;//封面图片
    public double refprice; //门票价格(type为30，31时有值)

    /**
     * True only when type is 30; any other code, including 31, gives false.
     */
    public boolean isHotel() {
        return type == 30;
    }

    /**
     * True only when type is 31; a type that is neither 30 nor 31 fails both checks.
     */
    public boolean isRestaurant() {
        return type == 31;
    }


}
