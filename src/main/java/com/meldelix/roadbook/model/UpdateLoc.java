/*
 * Serializable location report: user id and time, latitude and longitude, then message, type, app
 * and device description fields.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class UpdateLoc implements Serializable {

    public String userid;
    public long time;

    public double lat;
    public double lon;

    public String addi;
    public String msg;
    public int type;
    public int app;
    public String appversion;
    public String deviceinfo;
    public String appinfo;
}
