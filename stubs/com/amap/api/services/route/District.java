// Stand-in for AMap's route District (AMap's map-data servers are not reachable): a district a route passes.
package com.amap.api.services.route;

public class District {
    private final String name, adcode;

    District(String name, String adcode) {
        this.name = name;
        this.adcode = adcode;
    }

    public String getDistrictName() { return name; }
    public String getDistrictAdcode() { return adcode; }
}
