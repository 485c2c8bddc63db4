/*
 * A serializable tag record with an id, rank, texts, icon, parent id and name, and an integer
 * valid field.
 */
package com.meldelix.roadbook.model.tag;

import java.io.Serializable;

/**
 * 请求服务器tag
 */

public class AppTagModel implements Serializable {

    public int tagid;
    public int rank;
    public String name;
    public String shortintro;
    public String intro;
    public String icon;//返回icon
    public int parentid;//返回父类
    public String parentname;//返回父名字
    public int valid;//是否选中
}
