/*
 * Route points together with navigation settings and an expiry time.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class GpsRouteResp implements Serializable {
    public long expiretime;
    public Navicfg navicfg;
    public List<GetGpsRouteModel> pointlist;
    public int bought;

    /**
     * Active only while expiretime, compared as epoch milliseconds, is later than now; a value
     * equal to now counts as expired.
     */
    public boolean isActived(){
        return expiretime > System.currentTimeMillis();
    }
}
