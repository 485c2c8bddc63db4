/*
 * Mutable holder for an icon resource id with a title and subtitle.
 */
package com.meldelix.roadbook.model.dingzhi;

/**
 * 定制游描述模块
 * 方案设计，费用明细，退款规则
 */
public class DingZhiInfoLayout {

    public int icon; //drawable
    public String title;
    public String subtitle;

}
