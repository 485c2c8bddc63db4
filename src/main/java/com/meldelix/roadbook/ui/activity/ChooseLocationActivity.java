/*
 * Lets the user pick an address on an AMap map and returns it as a PoiItem under the key
 * "searchInfo". A location fix or a search result moves the camera and starts a nearby POI search,
 * whose results fill the list after currentPoi. A user drag instead reverse-geocodes the new map
 * center and refills the list from that. The mapInteracted flag tells the two apart: code-driven
 * moves clear it so their camera-finish event is skipped, and that event then sets it again. The
 * send button returns the adapter's selected row, and the map view is given the activity's
 * lifecycle calls.
 */
package com.meldelix.roadbook.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.PoiAddressAdapter2;
import com.meldelix.roadbook.util.PoiConverter;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 《选择地址》
 */
public class ChooseLocationActivity extends LocationBaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.iv_center_location)
    ImageView mIvCenterLocation;
    @BindView(R.id.bt_send)
    TextView mBtSend;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Created once in initMap; moveCamera does nothing while it is still null.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private PoiAddressAdapter2 adapter;
    private List<PoiItem> poiItems = new ArrayList<>();
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * Page count from the last accepted POI result; it starts at 0, so the first reset search at
     * page 0 still passes the limit check.
     */
    private int maxPage;
    private int pageNum;
    private boolean mapInteracted = false;//地图界面是否发作手势操作
    /**
     * Starts at 18 and then follows the zoom of the user's last drag, so moveCamera keeps that
     * zoom when it recenters.
     */
    private float zoomLevel = 18.0F;
    /**
     * The row pinned at the top of the list; it comes from a location fix, a reverse geocode or a
     * returned search result.
     */
    private PoiItem currentPoi;

    private void moveCamera(double latitude, double longitude) {
        if (aMap != null) {
            CameraUpdate update =
                    CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
            // The animated move ends in onCameraChangeFinish, where mapInteracted decides whether
            // it starts a reverse geocode.
            aMap.animateCamera(update);
        }
    }

    private void reverseGeocode(double latitude, double longitude) {
        // A new GeocodeSearch is made for each call; its answer arrives later in geocodeListener,
        // which setListeners must already have built.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude,
                longitude), 3000, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }


    private void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap is called; the null check keeps the
        // controller and its settings from being set up twice.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            //初始化地图控制器对象
            aMap = mMapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);//设置地图缩放控件是否显示
            uiSettings.setMyLocationButtonEnabled(false);//设置定位按扭是否显示
            uiSettings.setScaleControlsEnabled(true);
            aMap.setMyLocationEnabled(true);//设置定位图层是否显示
            applyLocationStyle(aMap, 0);
        }

        //RecyclerView
        adapter = new PoiAddressAdapter2(this, poiItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        //地图中间下落动画
        centerAnimator = ObjectAnimator.ofFloat(mIvCenterLocation,
                "translationY", 0, -80, 0);
        centerAnimator.setDuration(800);
    }

    private ObjectAnimator centerAnimator;

    private void playCenterAnimation() {
        // Skips starting while a bounce is running, so camera finishes in quick succession do not
        // restart it midway.
        if (centerAnimator != null && !centerAnimator.isRunning()) {
            centerAnimator.start();
        }
    }

    private void setListeners() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            /**
             * 地图转动完成
             */
            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Example: useCurrentLocation clears mapInteracted and moves the camera. This
                // finish then skips geocoding, because the POI search already filled the list, and
                // the check below sets the flag again, so the user's next drag reverse-geocodes
                // the new center.
                if (currentLocation != null) {
                    if (position != null && mapInteracted) {
                        mIvLocation.setImageResource(R.mipmap.location_gps_black);
                        // Remembered so that later recentering keeps the user's zoom.
                        zoomLevel = position.zoom;//记录缩放比例
                        reverseGeocode(position.target.latitude, position.target.longitude);
                        playCenterAnimation();
                    }
                }

                if (!mapInteracted)
                    mapInteracted = true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapInteracted = true;
            }
        });
        poiListener = new PoiSearchListener();
        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // 1000 is the success code, the same value the POI listener checks.
                if (i == 1000) {
                    if (regeocodeResult != null) {
                        // The list becomes currentPoi followed by the returned POIs; for example,
                        // five POIs give six rows with the geocoded address first.
                        currentPoi = PoiConverter.fromRegeocode(regeocodeResult);
                        if (poiItems != null) {
                            poiItems.clear();
                        }
                        if (regeocodeResult.getRegeocodeAddress() != null) {
                            if (regeocodeResult.getRegeocodeAddress().getPois() != null) {
                                poiItems.addAll(regeocodeResult.getRegeocodeAddress().getPois());
                            }
                        }
                        //插入第一个
                        if (currentPoi != null)
                            poiItems.add(0, currentPoi);

                        adapter.setItems(poiItems);
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Cleared so that the camera move to the tapped row does not reverse-geocode
                    // and replace the list the user is choosing from.
                    mapInteracted = false;
                    mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    moveCamera(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mFlBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);
        mBtSend.setOnClickListener(this);

    }

    /**
     * Reads the inherited currentLocation, so that must be non-null; onClick checks it before
     * calling.
     */
    private void useCurrentLocation() {
        mIvLocation.setImageResource(R.mipmap.location_gps_black);
        mapInteracted = false;
        currentPoi = PoiConverter.fromLocation(currentLocation);
        // An empty keyword limited to the current point lists places within 10 km, starting again
        // from the first page.
        searchPois(true, "", currentLocation.getCity(), new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()));
        moveCamera(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    @Override
    public void onLocationUpdated(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            appSession.setAmapLocation(aMapLocation);
            // Location updates stop after the first callback, whether it succeeded or failed, so
            // each request gives one fix.
            stopLocation();
            // An error code of 0 means the fix succeeded; any other value is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                useCurrentLocation();
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


    /**
     * 搜索兴趣点
     */
    protected void searchPois(boolean reset, String query, String city, LatLonPoint p) {
        // A new query object is made on every call; PoiSearchListener accepts only results whose
        // query equals this field, so answers to earlier searches are dropped.
        poiQuery = new PoiSearch.Query(query, "", city);
        poiQuery.setPageSize(30);
        // Example: a reset sets pageNum to 0 and the next call makes it 1. If the last result
        // reported a maxPage of 1, a call that reaches 2 returns without searching.
        if (reset) {
            pageNum = 0;
        } else {
            pageNum++;
        }
        if (pageNum > maxPage) {
            return;
        }
        poiQuery.setPageNum(pageNum);

        poiSearch = new PoiSearch(this, poiQuery);
        // The one shared listener reads this flag when results arrive: reset searches replace the
        // list, and other searches append to it.
        poiListener.setClearExisting(reset);
        poiSearch.setOnPoiSearchListener(poiListener);
        if (p != null)
            poiSearch.setBound(new PoiSearch.SearchBound(p, 10000, true));
        // The loader is hidden again in onPoiSearched for every response, failures included.
        mLlLoad.setVisibility(View.VISIBLE);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // initMap must run first, because it creates aMap and the adapter that setListeners uses.
        initMap(savedInstanceState);
        ToolbarHelper.setup(this, mToolbar);
        setListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when onClick opens SearchLocationActivity.
        if (data != null && 1001 == requestCode) {
            try {
                //重新开始搜索兴趣点
                currentPoi = data.getParcelableExtra("searchInfo");
                if (currentPoi != null) {
                    mapInteracted = false;
                    // Needs currentLocation for its city; if that is null the call throws, and the
                    // catch below prints the error before any search or camera move.
                    searchPois(true, "", currentLocation.getCity(), currentPoi.getLatLonPoint());
                    moveCamera(currentPoi.getLatLonPoint().getLatitude(), currentPoi.getLatLonPoint().getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
        /**
         * Set by searchPois just before each search starts.
         */
        private boolean clearExisting;

        public void setClearExisting(boolean clearExisting) {
            this.clearExisting = clearExisting;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rcode) {
            mLlLoad.setVisibility(View.GONE);
            if (rcode == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {
                    // The page count is taken from any successful result, even one that the query
                    // check below then drops.
                    maxPage = poiResult.getPageCount();
                    if (poiResult.getQuery().equals(poiQuery)) {
                        if (null == poiItems) {
                            poiItems = new ArrayList<>();
                        }
                        // On a reset the list becomes currentPoi plus the new results; otherwise
                        // the new page is added after the existing rows.
                        if (clearExisting) {
                            poiItems.clear();
                            if (currentPoi != null) {
                                poiItems.add(0, currentPoi);
                            }
                        }
                        if (poiResult.getPois() != null) {
                            poiItems.addAll(poiResult.getPois());
                        }
                        if (adapter != null) {
                            adapter.setItems(poiItems);
                            if (poiItems.size() > 0) {
                                // Selects the first row, which is currentPoi when there is one.
                                adapter.setSelectedPosition(0);
                            }
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_search:
                startActivityForResult(new Intent(this, SearchLocationActivity.class),
                        1001);
                break;
            case R.id.iv_location:
                if (currentLocation == null) {
                    mIvLocation.setImageResource(R.mipmap.location_gps_green);
                    startLocation();
                } else {
                    useCurrentLocation();
                }
                break;
            case R.id.bt_send:
                // With an empty list or no adapter there is nothing to return, so the screen stays
                // open.
                if (poiItems == null || poiItems.size() <= 0 || adapter == null) {
                    break;
                }
                int position = adapter.getSelectedPosition();
                // Clamps the selection into range: with 3 rows, -1 becomes 0 and 5 becomes 2.
                if (position < 0) {
                    position = 0;
                } else if (position >= poiItems.size()) {
                    position = poiItems.size() - 1;
                }
                PoiItem poiItem = poiItems.get(position);
                Intent intent = new Intent();
                // Uses the same key that onActivityResult reads back from the search screen.
                intent.putExtra("searchInfo", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Both listeners are built in setListeners and stay null until it runs.
     */
    private GeocodeSearch.OnGeocodeSearchListener geocodeListener;
    private ChooseLocationActivity.PoiSearchListener poiListener;


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
        // The MapView is given the destroy call so that it can release its map resources.
        mMapView.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The map view needs the activity's pause, resume and save-state calls passed on, as these
        // three overrides do.
        mMapView.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
