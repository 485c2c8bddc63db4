/*
 * Serializable weather snapshot with temperature, description and icon strings.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class WeatherModel implements Serializable{

    public String temp;
    public String weather;

    public String weather_icon;

}
