/*
 * A serializable record of one detail entry: type codes, several integer ids, price, stock, time
 * values and purchase flags.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;

/**
 * 套餐库存或房间信息
 */

public class RoomDetail implements Serializable {
    public int type;//套餐类型(1-门票，10-房间，11-饭店)
    public int detailid;
    public int supid;
    public int prodid;
    public int manid;
    public double price;//售价
    public String title;
    public int subtype;//种类(有种类则显示：双床、大床等)
    /**
     * A String here, while ShopOrderPostBody and SubOrder hold ordertime as a long.
     */
    public String ordertime;
    public String feature1; //套餐承载特色
    public int status;
    public int expr;
    public int prodindex;
    public long stock;
    public long expiretime;
    public int countable;//是否能够购买
    public String hint;
    public int disable;//是否能够购买。0-可购买，1.不可购买
}
