/*
 * A serializable order body with a merchant id, contact phone and name, two long time values, a
 * text addinfo and a list of SubOrder lines.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;
import java.util.List;

public class ShopOrderPostBody implements Serializable {
    public int manid;
    public String phone;
    public String name;
    public long ordertime;   // 订单时间，默认为创建订单时间
    public long expiretime;  // 到期时间，门票默认为当前日后3天，住宿默认为最晚到达时间
    public String addinfo;   // 附加信息，JSON编码，服务端只进行透传，不会保存至数据库
    public List<SubOrder> suborders;   // 套餐信息
}
