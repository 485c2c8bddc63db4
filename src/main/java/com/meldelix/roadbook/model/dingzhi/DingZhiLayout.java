/*
 * Encapsulated holder for a head label, title, subtitle, icon id and custom price. The constructor
 * sets all five fields, and each field has a plain getter and setter, so an instance stays mutable
 * after it is built.
 */
package com.meldelix.roadbook.model.dingzhi;

/**
 * 定制游描述模块
 * 方案设计，费用明细，退款规则
 */
public class DingZhiLayout {
    private String head;

    private String title;

    private String subTitle;

    private int icon;

    private float customPrice;

    /**
     * Arguments come in the order head, title, subTitle, icon, customPrice. Nothing is checked, so
     * null strings pass straight through to the getters.
     */
    public DingZhiLayout(String head, String title, String subTitle, int icon, float customPrice) {
        this.head = head;
        this.title = title;
        this.subTitle = subTitle;
        this.icon = icon;
        this.customPrice = customPrice;
    }

    public float getCustomPrice() {
        return customPrice;
    }

    public String getHead() {
        return head;
    }

    public int getIcon() {
        return icon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCustomPrice(float customPrice) {
        this.customPrice = customPrice;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
