package com.meldelix.roadbook.model.shop;

import java.io.Serializable;

/**
 * 报价信息
 */

public class RoomModel implements Serializable {
    public int type;//商品类型(1-门票，10-房间，11-饭店)
    public int prodid;//商品编号
    public int manid;//商家编号
    public String title;
    public String subtitle;
    public String coverresid;     // 首图
    /**
     * Params is raw JSON text and must be parsed before use.
     */
    public String params; // JSON encoded map, 住宿参数，门票信息(不包括购票截止时间等)或饭店信息。
    /**
     * Split on commas to get each picture id.
     */
    public String resids;//商品图片(以逗号间隔)
}
