/*
 * Order request that names a group and a way, plus a list of coupons.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class CreateOrderReq implements Serializable {
    public List<Coupon> coupons;
    public int groupid;
    public int wayid;
}
