/*
 * One location fix, holding the coordinates, accuracy, bearing, speed and a long time value.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class LocationPoint implements Serializable {
    public float accuracy;
    public float bearing;
    public double lat;
    public double lon;
    public float speed;
    public long time;
}
