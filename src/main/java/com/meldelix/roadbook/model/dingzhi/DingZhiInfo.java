/*
 * Serializable, cloneable custom-trip record: start point, party sizes, prices and notes,
 * referenced way ids and titles, owner and service user ids, timestamps, status and payment
 * states, plus a list of selected RoadBookModel items.
 */
package com.meldelix.roadbook.model.dingzhi;

import com.meldelix.roadbook.model.RoadBookModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定制游详情
 */
public class DingZhiInfo implements Serializable, Cloneable{

    public String startaddr;
    public double startlat;
    public double startlon;
    public String phone;
    public String title;

    public int adultcnt;
    public int childcnt;
    public int carcnt;

    public String note;

    public float price;
    public float priceday;

    public long createtime;
    public int id;

    public int paystatus;

    public int dayduring;

    public float price2;
    public String note2;
    public String refwaytitles;
    public String refwayids;
    public String topic;
    public int type;
    public String seruserid;
    public String userid;
    public String cover;
    public long updatetime;
    public int status;
    public int paystatus2;

    public String detail;

    /**
     * Starts as an empty list rather than null, so callers can add to it right after construction.
     */
    public List<RoadBookModel> selectList = new ArrayList<>();

    public long startday;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only status 100 counts as finished; any other value, including the default 0, returns false.
     */
    public boolean isFinish() {
        return status == 100;
    }
}
