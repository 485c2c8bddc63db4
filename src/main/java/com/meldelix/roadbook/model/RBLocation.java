/*
 * Location sample holding latitude, longitude, bearing, speed and a long timestamp.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class RBLocation implements Serializable {
    public float bearing;
    public double lat;
    public double lon;
    public float speed;
    public long timestamp;
}
