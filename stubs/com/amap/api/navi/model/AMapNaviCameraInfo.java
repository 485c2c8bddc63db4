// Stand-in for AMap navi's AMapNaviCameraInfo (navigation engine, native, not served): a listener parameter type the stand-in engine never fills.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
