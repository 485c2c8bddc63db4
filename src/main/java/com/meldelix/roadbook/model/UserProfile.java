/*
 * Serializable user profile holding identity, contact, car, avatar, photo and location fields.
 * Most string fields start as empty strings, so reading them gives "" rather than null unless they
 * are set otherwise. bdate, password, carid, carname, series and userid start as null. The numeric
 * fields start at zero, and lastone starts false.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

    public String name = "";

    public String bdate;

    public String email = "";

    public String phone = "";

    public String password;

    public String intro = "";


    public String carid;

    public String carname;

    public String series;

    public int ptlevel;

    public String honors = "";

    public String userid;

    public int bought;

    public String avatar = "";

    public String iconid = "";

    public String photos = "";

    public String remarkName = "";

    public String resid = "";

    public String dob = "";

    public double lat;
    
    public double lon;

    public String city = "";


    public boolean lastone = false;
}
