// Stand-in for AMap's PoiSearch (AMap's map-data servers are not reachable): keyword / category / city / radius search
// over the stand-in place data, answered on the main Looper as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Scans every loaded place on each call. Keyword, category and bound filters come first, then the
 * city splits the matches into hits and per-city counts of the rest, and the hits are cut into the
 * requested page. Unlike AMap's PoiSearch, searchPOIAsyn runs the whole search on the calling
 * thread and only posts the answer to the main Looper, always with the success code.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public void setPageSize(int size) { pageSize = Math.max(1, size); }
        public int getPageSize() { return pageSize; }
        /** Pages count from 0. */
        public void setPageNum(int num) { pageNum = Math.max(0, num); }
        public int getPageNum() { return pageNum; }

        @Override public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return q.query.equals(query) && q.category.equals(category) && q.city.equals(city)
                    && q.pageSize == pageSize && q.pageNum == pageNum;
        }
        @Override public int hashCode() { return Objects.hash(query, category, city, pageSize, pageNum); }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setQuery(Query query) { this.query = query; }
    public Query getQuery() { return query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public PoiResult searchPOI() {
        final Query q = query;
        PlaceData data = PlaceData.get();
        List<PlaceData.Place> hits = new ArrayList<>();
        Map<String, Integer> elsewhere = new LinkedHashMap<>();
        for (PlaceData.Place p : data.places) {
            if (!PlaceData.matches(p, q.getQueryString()) || !PlaceData.ofType(p, q.getCategory())) continue;
            if (bound != null && PlaceData.distance(p.lat, p.lon, bound.center.getLatitude(), bound.center.getLongitude()) > bound.radius)
                continue;
            if (PlaceData.inCity(p, q.getCity())) hits.add(p);
            else elsewhere.merge(p.district.cityAdcode, 1, Integer::sum);
        }
        if (bound != null && bound.distanceSort) {
            final double lat = bound.center.getLatitude(), lon = bound.center.getLongitude();
            hits.sort((a, b) -> Float.compare(PlaceData.distance(lat, lon, a.lat, a.lon), PlaceData.distance(lat, lon, b.lat, b.lon)));
        }
        int from = q.getPageNum() * q.getPageSize();
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < hits.size() && i < from + q.getPageSize(); i++) {
            PoiItem item = data.toPoiItem(hits.get(i));
            if (bound != null)
                item.setDistance(Math.round(PlaceData.distance(hits.get(i).lat, hits.get(i).lon,
                        bound.center.getLatitude(), bound.center.getLongitude())));
            page.add(item);
        }
        // 本城无结果时，给出有结果的城市
        List<SuggestionCity> cities = new ArrayList<>();
        if (hits.isEmpty()) {
            for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
                PlaceData.District c = data.district(e.getKey());
                cities.add(new SuggestionCity(c.name, c.citycode, c.adcode, e.getValue()));
            }
        }
        int pageCount = (hits.size() + q.getPageSize() - 1) / q.getPageSize();
        return new PoiResult(q, bound, page, cities, pageCount);
    }
}
