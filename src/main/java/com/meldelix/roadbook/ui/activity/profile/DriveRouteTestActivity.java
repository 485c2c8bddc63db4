/*
 * Shows an AMap map and requests a driving route between two fixed coordinate pairs. For every
 * returned path it logs each step's road, point count, and the cities and districts it crosses,
 * then draws only the first path as a thick blue polyline. initView must run first: it passes the
 * saved state to mapView.onCreate before the map is configured and the search is started. The
 * lifecycle overrides keep passing pause, resume, save and destroy on to mapView. The search
 * answers asynchronously through onDriveRouteSearched; the bus, ride and walk callbacks and
 * onMapLoaded do nothing.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.District;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearchCity;
import com.amap.api.services.route.WalkRouteResult;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveRouteTestActivity extends BaseActivity implements
        AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener
{
    /**
     * Taken from mapView on first setup and null until then; onDriveRouteSearched draws on it.
     */
    private AMap aMap;
    @BindView(R.id.map_view)
    MapView mapView;
    private RouteSearch routeSearch;
    /**
     * The line currently drawn for the route, kept so that a later result can remove it before
     * drawing, which leaves at most one route on the map.
     */
    private Polyline routePolyline;
    /**
     * Fixed test coordinates, given as latitude then longitude.
     */
    private LatLonPoint fromPoint = new LatLonPoint(40.270922, 116.749842);
    private LatLonPoint toPoint = new LatLonPoint(31.265941, 120.736320);
    private String logTag = "DriveTest";

    // Sets up the map once and starts a test drive route search.
    private void makeStatusBarTransparent()
    {
        // The null check makes map setup run once even if this method is called again, while the
        // route search below runs on every call.
        if (aMap == null)
        {
            aMap = this.mapView.getMap();
            applyMapStyle(aMap);
            aMap.setMapCustomEnable(true);
            aMap.setOnMapLoadedListener(this);
            UiSettings settings = aMap.getUiSettings();
            settings.setLogoPosition(2);
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            settings.setTiltGesturesEnabled(false);
            settings.setScaleControlsEnabled(true);
            aMap.setMyLocationEnabled(false); //禁用定位
        }

        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // FromAndTo takes the start and then the destination, so this query starts at toPoint and
        // ends at fromPoint.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(toPoint, fromPoint);
        // Drive mode 10, with the remaining options left null or empty. The answer arrives later
        // in onDriveRouteSearched through the listener registered just above.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                10, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1)
    {

    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        // mapView.onCreate has to come before makeStatusBarTransparent, because that method calls
        // mapView.getMap.
        mapView.onCreate(savedInstanceState);
        makeStatusBarTransparent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_route;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode)
    {
        // A code other than 1000 (the search API's success code), a null result, or a null or
        // empty path list leaves the map unchanged and shows no message.
        if (rCode == 1000)
        {
            if (result != null && result.getPaths() != null)
            {
                if(result.getPaths().size() > 0)
                {
                    DrivePath drivePath = result.getPaths().get(0);
                    if (routePolyline != null) routePolyline.remove();
                    List<com.amap.api.maps.model.LatLng> merged = new ArrayList<>();
                    List<LatLonPoint> points = new ArrayList<>();
                    // Logging covers every returned path, while only drivePath, the first one, is
                    // drawn below.
                    for (DrivePath p : result.getPaths())
                    {
                        for (DriveStep step : p.getSteps())
                        {
                            Log.e(logTag, step.getRoad());
                            Log.e(logTag, step.getPolyline().size() +"");
                            for (RouteSearchCity city: step.getRouteSearchCityList())
                            {
                                for (District district : city.getDistricts())
                                {
                                    try{
                                        JSONObject json = new JSONObject();
                                        json.put("city", city.getSearchCityName());
                                        json.put("citycode", city.getSearchCityAdCode());
                                        json.put("name", district.getDistrictName());
                                        json.put("code", district.getDistrictAdcode());
                                        Log.e(logTag, json.toString());
                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                // A separator is logged after each city's districts, so each
                                // city's entries can be told apart in the log.
                                Log.e(logTag, "+++++++++++++++++++++++++++++++++++++++++");
                            }
                        }
                    }
                    // The step polylines are joined in order into one point list; for example, two
                    // steps with 3 and 4 points give 7 points. These are then converted to map
                    // LatLng values.
                    for (DriveStep ds : drivePath.getSteps())
                    {
                        points.addAll(ds.getPolyline());
                    }
                    for (LatLonPoint point : points)
                    {
                        merged.add(new com.amap.api.maps.model.LatLng(point.getLatitude(), point.getLongitude()));
                    }
                    // The joined points become one polyline, 30 wide in colour #32AAFF, and it is
                    // stored so the next result can remove it.
                    routePolyline = aMap.addPolyline(new PolylineOptions()
                            .addAll(merged)
                            .width(30)
                            .color(Color.parseColor("#32AAFF")));
                }
            }
        }
    }

    @Override
    public void onMapLoaded()
    {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1)
    {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1)
    {

    }
}
