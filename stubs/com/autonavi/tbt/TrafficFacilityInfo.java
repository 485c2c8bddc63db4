// Stand-in for AMap navi's com.autonavi.tbt.TrafficFacilityInfo (navigation engine, native, not served): a listener parameter type only.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
