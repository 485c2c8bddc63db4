/*
 * A plain holder of five public string fields, with no behavior.
 */
package com.meldelix.roadbook.model.shop;

/**
 * 商家合作
 */

public class CooperateModel {
    public String contact;
    public String phone;
    public String typename;
    public String manname;
    public String addr;
}
