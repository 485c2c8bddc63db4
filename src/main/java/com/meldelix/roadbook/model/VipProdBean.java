/*
 * Serializable, cloneable VIP product entry: price, title, counts, product codes, display strings,
 * a selection flag and coupon fields.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class VipProdBean implements Serializable, Cloneable{

    public int prodid;
    public float price;
    public String title;
    public int count;
    public int type;
    public String detailid;

    public String code;
    public String iosprodid;

    public String waycntstr;
    public String duringstr;
    public String hint;

    @Override
    public VipProdBean clone() {
        try {
            return (VipProdBean) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isChecked;
    public int hascoupon; //1=拥有优惠券
    public String couponid;
    public int countable; // 1=按天(可调整); 0=按条(不可调整)
}
