/*
 * Plain holder for one menu row: its text, icon resources and checked state, all as public fields.
 */
package com.meldelix.roadbook.app.bean;

/**
 * 列表菜单项：标题、副标题、图标等
 */
public class LayoutItem {
    public String title;
    public String subtitle;
    public String summary;
    public String identifier;
    public int icon; //drawable
    public int iconRes; //drawable
    public boolean checked;
}
