/*
 * Request bean with an adcode string, raw point strings and a NaviPoint list.
 */
package com.meldelix.roadbook.model.random;

import java.util.List;

public class AudioPointReq {
    public String adcodes;
    public List<String> allpoints;
    public List<NaviPoint> naviPoints;

}
