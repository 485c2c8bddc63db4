/*
 * Response that carries the available coupons together with one plan and a list of plans.
 */
package com.meldelix.roadbook.model;

import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;

import java.io.Serializable;
import java.util.List;

public class OrderResp implements Serializable {
    public List<Coupon> coupons;
    public DingZhiInfo plan;
    public List<DingZhiInfo> plans;
}
