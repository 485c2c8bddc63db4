// Stand-in for AMap's DistrictSearch (AMap's map-data servers are not reachable): finds the areas of the stand-in place
// data whose name or adcode matches the keyword, with their outlines, answered on the main Looper as the SDK does.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DistrictSearch(Context context) {}

    public void setQuery(DistrictSearchQuery query) { this.query = query; }
    public DistrictSearchQuery getQuery() { return query; }
    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) { this.listener = listener; }

    public void searchDistrictAsyn() {
        final DistrictResult result = searchDistrict();
        handler.post(() -> {
            if (listener != null) listener.onDistrictSearched(result);
        });
    }

    public DistrictResult searchDistrict() {
        String k = query.getKeywords() == null ? "" : query.getKeywords().trim();
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (PlaceData.District d : PlaceData.get().districts) {
            if (k.isEmpty() || d.adcode.equals(k) || d.name.equals(k) || d.name.startsWith(k)) {
                items.add(new DistrictItem(d, query.isShowBoundary()));
            }
        }
        return new DistrictResult(query, items);
    }
}
