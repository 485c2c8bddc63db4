/*
 * Serializable audio list for a trip: target city, four city opening audio values, begin and end
 * audio, city intro and point lists, album id and bought flag.
 */
package com.meldelix.roadbook.model.random;

import com.meldelix.roadbook.model.GetGpsRouteModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripAudioListModel implements Serializable {
    public String targetcity;

    public String citybeginA;
    public String citybeginB;
    public String citybeginC;
    public String citybeginD;

    public String audiobegin;
    public String audioend;
    /**
     * cityintro starts as an empty list, while pointlist starts as null.
     */
    public List<GetGpsRouteModel> cityintro = new ArrayList<>();
    public List<GetGpsRouteModel> pointlist;

    public int albumid;

    public int bought;

    /**
     * Maps subtype 1 to 4 onto citybeginA to citybeginD. Any other subtype, such as 0 or 5,
     * returns an empty string, while a matched field that was never set returns null.
     */
    public String beginAudioForSubtype(int subtype){
        switch (subtype){
            case 1:
                return citybeginA;
            case 2:
                return citybeginB;
            case 3:
                return citybeginC;
            case 4:
                return citybeginD;
        }
        return "";
    }
}
