/*
 * Serializable pair of string fields for hotel and restaurant covers.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class TripFeatureBean implements Serializable {

    public String hotelcovers;
    public String rescovers;

}
