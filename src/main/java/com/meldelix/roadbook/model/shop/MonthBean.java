/*
 * Groups DayBean cells under one year and month; the constructor sets only the year and month.
 */
package com.meldelix.roadbook.model.shop;

import java.util.List;

public class MonthBean {


    private int year;
    private int month;
    /**
     * Null until setDaylist is called, because the constructor creates no list; getDaylist returns
     * the stored reference itself.
     */
    private List<DayBean> daylist;

    public MonthBean(int year, int month) {
        this.year = year;
        this.month = month;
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

    public List<DayBean> getDaylist() {
        return daylist;
    }

    public void setDaylist(List<DayBean> daylist) {
        this.daylist = daylist;
    }


}
