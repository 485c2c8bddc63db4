/*
 * Hotel entry with an address, a picture, a scene id and a title.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class HotelModel implements Serializable {
    public String address;
    public String pic;
    public int sceneid;
    public String title;
}
