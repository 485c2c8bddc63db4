// Stand-in data for AMap's map-data servers (not reachable here): loads places.json (beside this package) that the
// search, geocode, district, route and location stand-ins answer from. Not part of the real SDK.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads places.json once, on the first get() call, into public district and place lists that the
 * place, reverse-geocode and district searches scan in full. Districts are read before places
 * because each place's adcode is looked up among the districts already loaded.
 */
public final class PlaceData {
    private static final String RESOURCE = "/com/amap/api/services/places.json";
    private static PlaceData instance;

    public static final class District {
        public String name, adcode, citycode, level, province, city, cityAdcode;
        /**
         * Each area is a plain latitude/longitude box, so containment tests and boundary()
         * outlines are rectangles here, unlike AMap's district outlines, which are real polygons.
         */
        public double south, west, north, east;

        public boolean contains(double lat, double lon) {
            return lat >= south && lat <= north && lon >= west && lon <= east;
        }
        double area() { return (north - south) * (east - west); }
        public double centerLat() { return (south + north) / 2; }
        public double centerLon() { return (west + east) / 2; }
        /** The outline as AMap writes it: "lon,lat;lon,lat;...". */
        public String boundary() {
            return west + "," + south + ";" + east + "," + south + ";" + east + "," + north + ";" + west + "," + north + ";" + west + "," + south;
        }
    }

    public static final class Place {
        public String id, name, type, address, township, business;
        public double lat, lon;
        public District district;
    }

    public final List<District> districts = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();

    public static synchronized PlaceData get() {
        if (instance == null) instance = new PlaceData(read());
        return instance;
    }

    /** From the class path (stubs/ as a resource root), else from the source tree when run from the project root. */
    private static String read() {
        try {
            InputStream in = PlaceData.class.getResourceAsStream(RESOURCE);
            if (in == null) in = new FileInputStream(new File("stubs" + RESOURCE));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("places data " + RESOURCE + " not found", e);
        }
    }

    private PlaceData(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray ds = root.getJSONArray("districts");
            for (int i = 0; i < ds.length(); i++) {
                JSONObject o = ds.getJSONObject(i);
                District d = new District();
                d.name = o.getString("name");
                d.adcode = o.getString("adcode");
                d.citycode = o.getString("citycode");
                d.level = o.getString("level");
                d.province = o.getString("province");
                d.city = o.getString("city");
                d.cityAdcode = o.getString("cityAdcode");
                JSONArray b = o.getJSONArray("bounds");
                d.south = b.getDouble(0);
                d.west = b.getDouble(1);
                d.north = b.getDouble(2);
                d.east = b.getDouble(3);
                districts.add(d);
            }
            JSONArray ps = root.getJSONArray("places");
            for (int i = 0; i < ps.length(); i++) {
                JSONObject o = ps.getJSONObject(i);
                Place p = new Place();
                p.id = o.getString("id");
                p.name = o.getString("name");
                p.type = o.getString("type");
                p.address = o.getString("address");
                p.township = o.getString("township");
                p.business = o.getString("business");
                p.lat = o.getDouble("lat");
                p.lon = o.getDouble("lon");
                p.district = district(o.getString("adcode"));
                places.add(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad places data", e);
        }
    }

    public District district(String adcode) {
        for (District d : districts) if (d.adcode.equals(adcode)) return d;
        return null;
    }

    /** The smallest area of the given level ("city" or "district") holding the point, or null. */
    public District districtAt(double lat, double lon, String level) {
        District best = null;
        // Nested boxes are told apart by area: a point inside both a large city box and a smaller
        // one gets the smaller.
        for (District d : districts)
            if (d.level.equals(level) && d.contains(lat, lon) && (best == null || d.area() < best.area())) best = d;
        return best;
    }

    public String cityAdcodeNear(double lat, double lon) {
        District d = districtAt(lat, lon, "city");
        return d == null ? null : d.adcode;
    }

    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    /** The nearest place within maxMetres, or null. */
    public Place nearest(double lat, double lon, double maxMetres) {
        Place best = null;
        float bestDist = Float.MAX_VALUE;
        for (Place p : places) {
            float d = distance(lat, lon, p.lat, p.lon);
            if (d <= maxMetres && d < bestDist) { best = p; bestDist = d; }
        }
        return best;
    }

    /** Places within maxMetres, nearest first. */
    public List<Place> near(final double lat, final double lon, double maxMetres) {
        List<Place> out = new ArrayList<>();
        for (Place p : places) if (distance(lat, lon, p.lat, p.lon) <= maxMetres) out.add(p);
        out.sort((a, b) -> Float.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon)));
        return out;
    }

    /** Whether the place lies in the city given by name, citycode or adcode ("" = anywhere). */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.isEmpty()) return true;
        District d = p.district;
        return d.city.contains(city) || city.contains(d.city.replace("市", "")) || d.name.contains(city)
                || d.citycode.equals(city) || d.adcode.equals(city) || d.cityAdcode.equals(city);
    }

    /** Keyword match on name, address, type, district and city ("" matches all). */
    public static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim();
        return p.name.contains(k) || p.address.contains(k) || p.type.contains(k) || p.business.contains(k)
                || p.district.name.contains(k) || p.district.city.contains(k) || k.contains(p.name);
    }

    /** Category filter as AMap takes it: "风景名胜|住宿服务" ("" = any). */
    public static boolean ofType(Place p, String types) {
        if (types == null || types.isEmpty()) return true;
        for (String t : types.split("\\|")) if (!t.isEmpty() && p.type.contains(t)) return true;
        return false;
    }

    public PoiItem toPoiItem(Place p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address);
        District d = p.district;
        item.setAdCode(d.adcode);
        item.setAdName(d.name);
        item.setCityCode(d.citycode);
        item.setCityName(d.city);
        item.setProvinceName(d.province);
        item.setBusinessArea(p.business);
        item.setTypeDes(p.type);
        return item;
    }
}
