// Stand-in for AMap navi's AMapCalcRouteResult (navigation engine, native, not served): a listener parameter type the stand-in engine never fills.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
