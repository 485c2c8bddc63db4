/*
 * Serializable radio item: ids and titles, cover, purchase hint and bought state, price and
 * amount, resource ids, rank, scene location, duration and timestamps. isplaying starts false and
 * can be changed.
 */
package com.meldelix.roadbook.model.radio;

import java.io.Serializable;

public class RadioModel implements Serializable {

    public String radioid;
    public String title;
    public String radiogroup;
    public String cover;
    public String buyhint;
    public int bought;
    public float price;
    public float amount;
    public String resid;
    public String subtitle;
    public String tryresid;

    public int type;
    public int rank; //排名
    public String scenename;
    public double lat;
    public double lon;
    public int during; //秒
    public int typeid;
    public long expiretime;
    public long createtime;

    public boolean isplaying;
}
