/*
 * Order record covering the product, the merchant's contact details, location, timing and
 * sub-orders, with a validity check.
 */
package com.meldelix.roadbook.model;

import com.meldelix.roadbook.model.shop.SubOrder;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {
    public String addinfo;
    public float amount;
    public int audiocnt;
    public int cancelable;
    public String cover;
    public long createtime;
    public int dayduring;
    public long expiretime;
    public int gid;
    public int id;
    public double lat;
    public String logoresid;
    public double lon;
    public String manaddr;
    public int manid;
    public String manname;
    public String manphone;
    public int mileage;
    public String name;
    public int orderid;
    public long ordertime;
    public int ordertype;
    public String phone;
    public int planstat;
    public int prodid;
    public String prodname;
    public long startday;
    public int status;
    public List<SubOrder> suborders;
    public String title;
    public String topic;
    public String trade_no;
    public int type;
    public String typename;
    public String userid;
    public int waycnt;
    public int wid;

    /**
     * Status 103 is invalid whatever the time. Any other status is valid while expiretime, in
     * epoch milliseconds, is at or after now, so an order that expires in this very millisecond
     * still counts as valid.
     */
    public boolean isValid(){
        if(status == 103){
            return false;
        }
        return expiretime >= System.currentTimeMillis();
    }
}
