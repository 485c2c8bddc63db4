// Stand-in for AMap's SearchCity (AMap's map-data servers are not reachable): a city a route passes.
package com.amap.api.services.route;

public class SearchCity {
    private final String name, citycode, adcode;

    SearchCity(String name, String citycode, String adcode) {
        this.name = name;
        this.citycode = citycode;
        this.adcode = adcode;
    }

    public String getSearchCityName() { return name; }
    public String getSearchCitycode() { return citycode; }
    public String getSearchCityAdCode() { return adcode; }
}
