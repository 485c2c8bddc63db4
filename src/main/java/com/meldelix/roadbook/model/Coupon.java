/*
 * Coupon record; expiretime is a long, price is a double, and discount is kept as text.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class Coupon implements Serializable {
    public String couponid;
    public String discount;
    public long expiretime;
    public String name;
    public double price;
    public int sendid;
    public String subtitle;
    public int subtype;
    public int type;
    public int vip;
}
