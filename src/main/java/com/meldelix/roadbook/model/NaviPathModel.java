/*
 * Pairs an AMap navigation path with a route id.
 */
package com.meldelix.roadbook.model;

import com.amap.api.navi.model.AMapNaviPath;

public class NaviPathModel {
    public AMapNaviPath path;
    public int routeid;
}
