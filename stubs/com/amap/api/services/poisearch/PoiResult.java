// Stand-in for AMap's PoiResult (AMap's map-data servers are not reachable): one page of a place search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound passed to the constructor is dropped, so unlike AMap's PoiResult there is no
 * getBound().
 */
public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> suggestionCities;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCities, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
        this.pageCount = pageCount;
    }

    public PoiSearch.Query getQuery() { return query; }
    public ArrayList<PoiItem> getPois() { return pois; }
    public List<SuggestionCity> getSearchSuggestionCitys() { return suggestionCities; }
    public int getPageCount() { return pageCount; }
}
