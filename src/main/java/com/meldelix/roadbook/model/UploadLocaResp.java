/*
 * Wraps one LocMatchModel, which holds the user's own coordinates and a companion's coordinates,
 * name and ids; dist() measures the straight-line distance between the two points.
 */
package com.meldelix.roadbook.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class UploadLocaResp {

    public LocMatchModel reginfo;

    public class LocMatchModel{
        public double lon;
        public double lat;
        public double manlon; //线下同伴的经纬度
        public double manlat;
        public String manname;
        public String userid;
        public String fromid; //对端userid
        public int regtype;

        /**
         * Builds two AMap LatLng points, own (lat, lon) and companion (manlat, manlon), and
         * returns AMapUtils' straight-line distance between them in metres; unset companion fields
         * stay 0.0, so the distance is then measured to the 0,0 point.
         */
        public float dist(){
            LatLng locat = new LatLng(lat,lon);
            LatLng manlocat = new LatLng(manlat,manlon);
            float dist = AMapUtils.calculateLineDistance(locat, manlocat);

            return dist;
        }
    }
}
