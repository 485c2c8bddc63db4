/*
 * A mutable calendar cell for one day, holding its year, month, day text, holiday label, week text
 * and three display flags for selection, in-range and validity. MonthBean groups these cells in
 * its day list. Every field except gravity is set through the constructor, and each field has a
 * plain getter and setter.
 */
package com.meldelix.roadbook.model.shop;

public class DayBean {


    private int year;
    private int month;
    /**
     * The day is held as a String, unlike year and month, so callers must compare or parse it as
     * text.
     */
    private String day;
    private String jr;//节假日
    private boolean isSelect;//选中
    private boolean isMiddle;//两个日期中间的范围
    private boolean isValid;//是否有效半透明灰色
    private String week;
    /**
     * Gravity is not among the constructor arguments, so it stays 0 until setGravity is called.
     */
    private int gravity;

    /**
     * Takes every field except gravity, in declaration order.
     */
    public DayBean(int year, int month, String day, String jr, boolean isSelect, boolean isMiddle, boolean isValid,
                   String week) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.jr = jr;
        this.isSelect = isSelect;
        this.isMiddle = isMiddle;
        this.isValid = isValid;
        this.week = week;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isMiddle() {
        return isMiddle;
    }

    public void setMiddle(boolean middle) {
        isMiddle = middle;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getJr() {
        return jr;
    }

    public void setJr(String jr) {
        this.jr = jr;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
