/*
 * Serializable plan entry: ids and references, a type and type id, city, cover and thumbnail,
 * audio count, play index, day and same-day flag, mileage and a list of GPS route points.
 */
package com.meldelix.roadbook.model.dingzhi;

import com.meldelix.roadbook.model.GetGpsRouteModel;

import java.io.Serializable;
import java.util.List;

public class PlanModel implements Serializable{
    public int id;
    public int day;
    public int type; // 1=路书，2=定制游
    public String city;
    public int audiocnt;

    public int reqid;
    public int refid;
    public String cover;

    public int playindex;

    public String title;

    public int typeid;

    public boolean sameday;

    public int wayid;

    public String tripthumb;

    public float mileage;

    public List<GetGpsRouteModel> pointlist;
}
