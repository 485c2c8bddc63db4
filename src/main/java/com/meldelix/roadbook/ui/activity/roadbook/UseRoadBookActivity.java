/*
 * Shows a road book's route on an AMap map before a trip starts, and launches navigation or
 * audio-guide screens from it. initView sets up the map, the route search and permissions, and
 * then asks RoadBookPresenter for details. onRoadBookDetailLoaded stores roadBook and requests GPS
 * points; onGpsRouteLoaded sorts them into route, scene and parking lists, picks nearestPoint and
 * fills the horizontal list. The line is drawn either from a server or cached coordinate string
 * posted to messageHandler, or from AMap drive searches answered in onDriveRouteSearched. state
 * becomes 1 once points are loaded.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.woblog.android.downloader.DownloadManager;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.VoicePointAdapter;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.http.NetworkUtils;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.Navicfg;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.triplog.TripLogItem;
import com.meldelix.roadbook.model.triplog.TripLogModel;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.presenter.GpsRoutePresenter;
import com.meldelix.roadbook.presenter.GpsRouteView;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.ui.activity.random.RandomAudioActivity;
import com.meldelix.roadbook.ui.activity.random.RandomNaviActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ThemeColors;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class UseRoadBookActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, OrderView, GpsRouteView, RoadBookView,
        BaseRecyclerAdapter.LayoutCallback, AMapLocationListener {
    /**
     * Obtained once in initAmap; every drawing method dereferences it without a null check.
     */
    private AMap aMap;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.toolbar)
    LinearLayout mLlHead;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_begin)
    ImageView mIvBegin;
    @BindView(R.id.cb_emulator)
    CheckBox mCbEmulator;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    private RoadBookPresenter roadBookPresenter;
    /**
     * Set from resp.way in onRoadBookDetailLoaded. Several methods read it without a null check,
     * so they expect details to have arrived first.
     */
    private RoadBookModel roadBook;
    /**
     * Route id from the "wid" intent extra, or 0 when it is absent. It is sent to both presenters,
     * used in cache keys and download paths, and forwarded to every launched screen.
     */
    private int wayId;
    private boolean mapLoaded;
    /**
     * All four lists are filled in onGpsRouteLoaded. routePoints holds type 9 points and feeds the
     * drive search and the camera bounds. allPoints is the full list serialized for navigation.
     * sceneList (scene and type 3 points) backs the adapter and the markers. parkingList holds
     * type 16 points.
     */
    private List<GetGpsRouteModel> routePoints;
    private List<GetGpsRouteModel> allPoints;
    private List<GetGpsRouteModel> sceneList;
    private List<GetGpsRouteModel> parkingList;
    /**
     * Corners of the last box computed by messageHandler or zoomToRoute; each is read only right
     * after being set.
     */
    private LatLng southWestBound;
    private LatLng northEastBound;
    /**
     * One marker per sceneList entry, in the same order, so onItemClick can index markers by list
     * position. drawRoute clears this list before adding markers again.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * routePolyline is the whole road line, trackPolyline is the leg to nearestPoint, and
     * remainingPolyline runs from the route point closest to nearestPoint to the end. Each is
     * removed before it is redrawn, so only one of each is on the map.
     */
    private Polyline routePolyline;
    private Polyline trackPolyline;
    private Polyline remainingPolyline;
    /**
     * Stays null until the first successful drive result. onDriveRouteSearched uses that null to
     * tell the whole-route result apart from the later leg results.
     */
    private DrivePath drivePath;
    private RouteSearch routeSearch;
    private GpsRoutePresenter gpsRoutePresenter;
    /**
     * Scene point the trip starts from. It is chosen in onGpsRouteLoaded, changed by tapping the
     * list, used as the destination of planDriveRoute, and passed to navigation.
     */
    private GetGpsRouteModel nearestPoint;
    /**
     * Holds 0 while loading, 1 after points have loaded, and -1 after a point-load error. Only 1
     * lets startRouteNavigation launch navigation; otherwise it reloads.
     */
    private int state = 0;
    private CustomAlertDialog locationPermissionDialog;
    private CustomAlertDialog permissionDialog;
    /**
     * Lets the REFRESHLOCATION event take effect only the first time it arrives.
     */
    private boolean locationRefreshed;
    /**
     * Forwarded as the "isEmulator" extra. It is taken from the session's emulator mode, or
     * toggled by the debug checkbox.
     */
    private boolean emulatorEnabled;
    private OrderPresenter orderPresenter;
    private VoicePointAdapter routeAdapter;
    private boolean skipIntro;
    /**
     * Taken from resp.navicfg on every point load and passed unchanged to navigation.
     */
    private Navicfg navConfig;

    /**
     * Holds the bitmap most recently built by createMarkerBitmap, so the caller can recycle it
     * once the icon descriptor exists.
     */
    private Bitmap markerBitmap;

    private DownloadManager downloader;
    /**
     * Non-null once prepareAudioDownload has run, which stops later detail loads from asking for
     * storage permission again.
     */
    private DownloadInfo audioDownloadInfo;

    /**
     * Created on the thread that builds the activity, so the OkHttp callbacks in
     * fetchRouteFromServer post here instead of touching the map from their own thread. Message 1
     * carries a route string to parse and draw; 0x0101 falls back to an AMap drive search.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<LatLng> points = new ArrayList<>();
                    String ways = (String) msg.obj;
                    if (!TextUtils.isEmpty(ways)) {
                        // The string is a list of "lon,lat" pairs split on ';'. For example,
                        // "116.4,39.9;116.5,40.0" gives two LatLngs whose latitude comes from the
                        // second number. Empty segments, such as one after a trailing ';', are
                        // skipped. A malformed pair throws, and the catch skips the drawing and
                        // the camera move.
                        String[] pointsStr = ways.split(";");
                        try {
                            for (String ps : pointsStr) {
                                if (!TextUtils.isEmpty(ps)) {
                                    String[] ne = ps.split(",");
                                    points.add(new LatLng(Float.parseFloat(ne[1]),
                                            Float.parseFloat(ne[0])));
                                }
                            }
                            if (points.size() > 0) {
                                drawRoute(points);
                                // Keeps the largest latitude and longitude in the left variables
                                // and the smallest in the right ones, giving the north-east and
                                // south-west corners. For example, points (30,120) and (31,119)
                                // give south-west (30,119) and north-east (31,120).
                                double leftLat = points.get(0).latitude;
                                double leftLon = points.get(0).longitude;
                                double rightLat = points.get(0).latitude;
                                double rightLon = points.get(0).longitude;
                                for (LatLng np : points) {
                                    if (np.latitude > leftLat) {
                                        leftLat = np.latitude;
                                    }
                                    if (np.longitude > leftLon) {
                                        leftLon = np.longitude;
                                    }
                                    if (np.latitude < rightLat) {
                                        rightLat = np.latitude;
                                    }
                                    if (np.longitude < rightLon) {
                                        rightLon = np.longitude;
                                    }
                                }
                                southWestBound = new LatLng(rightLat, rightLon);
                                northEastBound = new LatLng(leftLat, leftLon);
                                LatLngBounds bounds = new LatLngBounds(southWestBound, northEastBound);
                                // The numbers are screen-pixel paddings for the left, right, top
                                // and bottom sides; the top gets 700 and the others 200.
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200,
                                        700, 200), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 0x0101:
                    drawRoadLine();
                    break;
            }
        }
    };

    private void centerOn(LatLng ll) {
    }


    private void animateToPosition(LatLng ll, float zoom) {
        // Tilt and bearing are set to 0, so the view is also flattened and turned north-up.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, zoom, 0, 0)));
    }

    /**
     *
     * @param ll 位置
     * @param index 序号
     * @param point GetGpsRouteModel
     * @param isRoute 0：普通途经点图标，其他：已过途经点图标
     */
    private void addRouteMarker(LatLng ll, int index, GetGpsRouteModel point, int isRoute) {
        // The icon is a rendered view bitmap. It is recycled right after its descriptor is built,
        // and the marker is appended so markers keeps sceneList order.
        Marker marker = aMap.addMarker(new MarkerOptions().position(ll)
                .title(point.title)
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(index, point, isRoute))));
        markerBitmap.recycle();
        markerBitmap = null;
        markers.add(marker);
    }

    private Bitmap createMarkerBitmap(int index, GetGpsRouteModel point, int markerState) {
        // Inflates the marker layout with no parent and shows the checked icon when point.checked
        // is 1. Otherwise it shows the normal icon for markerState 0 and the passed-point icon for
        // any other state. The number shown is index plus one, so index 0 shows padTwoDigits(1).
        // The captured bitmap is also stored in markerBitmap, and the caller recycles and clears
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_marker_in_map, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
        ((ImageView) view.findViewById(R.id.iv_marker))
                .setImageResource(point.checked == 1 ? R.mipmap.default_navi_route_waypoint_checked
                        : markerState == 0 ? R.mipmap.default_navi_route_waypoint
                        : R.mipmap.default_navi_route_losepoint);
        tvTitle.setText(point.name);
        tvIndex.setGravity(Gravity.CENTER);
        tvIndex.setText(padTwoDigits(index + 1));
        markerBitmap = captureView(view);
        return markerBitmap;
    }

    private void bounceMarker(Marker marker) {
        // Grows the marker from zero to full size over 500 ms, and setToTop draws it above any
        // markers it overlaps.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);//初始化生成动画
        scaleAnimation.setDuration(500);
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
        marker.setToTop();
    }

    /**
     * Joins every step's polyline into one LatLng list. Type 0 draws it as the main route with
     * scene markers. Any other type replaces trackPolyline with it in the given colour and, unless
     * subtype is 1, redraws the remaining route. In both cases the camera then fits routePoints.
     */
    private void showDrivePath(DrivePath drivePath, int type, int color) {
        List<LatLng> points = new ArrayList<>();
        List<LatLonPoint> temp = new ArrayList<>();
        List<DriveStep> steps = drivePath.getSteps();
        for (DriveStep step : steps) {
            temp.addAll(step.getPolyline());
        }
        for (LatLonPoint lp : temp) {
            points.add(new LatLng(lp.getLatitude(), lp.getLongitude()));
        }
        if (type == 0) {
            drawRoute(points);
        } else {
            if (trackPolyline != null) {
                trackPolyline.remove();
            }
            trackPolyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(30).color(color));
            if (roadBook.subtype != 1) {
                drawRemainingRoute();
            }
        }
        zoomToRoute();
    }

    /**
     * Uses the stored whole-route drivePath, not the leg just found. It finds the route point with
     * the shortest straight-line distance to nearestPoint and draws from that point to the end.
     * The starting distance of 100000000 m exceeds any real gap, and on ties the earlier index is
     * kept.
     */
    private void drawRemainingRoute() {
        if (drivePath != null) {
            List<LatLng> remainPoints = new ArrayList<>();
            int startIndex = 0;
            List<LatLonPoint> points = new ArrayList<>();
            List<DriveStep> steps = drivePath.getSteps();
            for (DriveStep step : steps) {
                points.addAll(step.getPolyline());
            }
            float distance = 100000000;
            for (int i = 0; i < points.size(); i++) {
                LatLonPoint pp = points.get(i);
                LatLng np = new LatLng(pp.getLatitude(), pp.getLongitude());
                LatLng np2 = new LatLng(nearestPoint.lat, nearestPoint.lon);
                float f = AMapUtils.calculateLineDistance(np, np2);
                if (distance > f) {
                    distance = f;
                    startIndex = i;
                }
            }
            for (int i = startIndex; i < points.size(); i++) {
                LatLonPoint pp = points.get(i);
                LatLng np = new LatLng(pp.getLatitude(), pp.getLongitude());
                remainPoints.add(np);
            }
            if (remainingPolyline != null) {
                remainingPolyline.remove();
            }
            remainingPolyline = aMap.addPolyline(new PolylineOptions().addAll(remainPoints).width(30)
                    .color(ThemeColors.accentPurple));
        }
    }

    /**
     * Builds the same min/max box as messageHandler, but over routePoints, and animates to it with
     * the same paddings. routePoints must hold at least one point.
     */
    private void zoomToRoute() {
        double leftLat = routePoints.get(0).lat;
        double leftLon = routePoints.get(0).lon;
        double rightLat = routePoints.get(0).lat;
        double rightLon = routePoints.get(0).lon;
        for (GetGpsRouteModel np : routePoints) {
            if (np.lat > leftLat) {
                leftLat = np.lat;
            }
            if (np.lon > leftLon) {
                leftLon = np.lon;
            }
            if (np.lat < rightLat) {
                rightLat = np.lat;
            }
            if (np.lon < rightLon) {
                rightLon = np.lon;
            }
        }
        southWestBound = new LatLng(rightLat, rightLon);
        northEastBound = new LatLng(leftLat, leftLon);
        LatLngBounds bounds = new LatLngBounds(southWestBound, northEastBound);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200,
                700, 200), null);
    }

    /**
     * Creates the adapter once over sceneList and registers this activity for item clicks; later
     * calls only tell it that the data changed.
     */
    private void refreshRouteList() {
        if (routeAdapter == null) {
            routeAdapter = new VoicePointAdapter(this, sceneList);
            routeAdapter.setLayoutCallback(this);
            mRecyclerView.setAdapter(routeAdapter);
        } else {
            routeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches a drive route from the first to the last route point, passing the points between
     * them as waypoints. Needs at least one route point.
     * The result arrives in onDriveRouteSearched.
     */
    private void drawRoadLine() {
        mLlLoad.setVisibility(View.VISIBLE);
        List<LatLonPoint> list = new ArrayList<>();
        // Only interior points become waypoints, so 5 route points give 3 waypoints and 1 or 2
        // give none.
        for (int i = 0; i < routePoints.size(); i++) {
            GetGpsRouteModel point = routePoints.get(i);
            if (i > 0 && i < routePoints.size() - 1) {
                list.add(new LatLonPoint(point.lat, point.lon));
            }
        }
        Log.e("UseRoadBook", "drawRoadLine1==前");
        LatLonPoint from = new LatLonPoint(routePoints.get(0).lat, routePoints.get(0).lon);
        LatLonPoint to = new LatLonPoint(routePoints.get(routePoints.size() - 1).lat,
                routePoints.get(routePoints.size() - 1).lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        // The 2 is passed as the query's mode, with no avoid areas. The reply arrives in
        // onDriveRouteSearched, where a null drivePath makes it count as the whole-route search.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, list, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Searches a drive route from the saved location to nearestPoint. It is skipped unless both
     * saved coordinates are positive and nearestPoint is set. When drivePath is already set, the
     * result is drawn as trackPolyline.
     */
    private void planDriveRoute() {
        mTvLoad.setText("线路规划中...");
        if (appSession.getLocation().lat > 0 && appSession.getLocation().lon > 0) {
            if (nearestPoint != null) {
                LatLonPoint from = new LatLonPoint(appSession.getLocation().lat, appSession.getLocation().lon);
                LatLonPoint to = new LatLonPoint(nearestPoint.lat, nearestPoint.lon);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null, null, "");
                routeSearch.calculateDriveRouteAsyn(query);
            }
        }
    }

    /**
     * The negative button opens plain navigation through startNavi, and the positive one opens the
     * audio guide.
     */
    private void showRouteModeDialog() {
        CommonUtils.showFullWidthDialog(new CustomAlertDialog(UseRoadBookActivity.this, 1, "导游模式",
                "请选择导游讲解模式",
                "仅导游", "导游+导航", new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_negative:
                        startNavi();
                        break;
                    case R.id.tv_positive:
                        startAudioGuide();
                        break;
                }
            }
        }));
    }

    /**
     * True only when roadBook and its albums list exist and the list is non-empty. It chooses
     * between album behaviour (server route string, mode dialog) and plain routes (drive search,
     * route navigation).
     */
    private boolean hasAlbums() {
        return roadBook != null && roadBook.albums != null &&
                roadBook.albums.size() > 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent is called only while the
        // activity exists.
        EventBus.getDefault().register(this);
        mIvBegin.setContentDescription("BtnNav");
        mFlBack.setContentDescription("Back");
        if (savedInstanceState != null) {
            // Clearing drivePath on restore makes the next drive result count as the whole-route
            // search again.
            drivePath = null;
        }
        mFlBack.setOnClickListener(this);
        mIvBegin.setOnClickListener(this);
        downloader = DownloadService.getDownloadManager(getApplicationContext());
        // The map view must be created before initAmap reads its map, and initViews starts loading
        // only after the map and route search exist.
        mapView.onCreate(null);
        initAmap();
        initViews();
        requestLocationPermission();
    }


    private void initViews() {
        mLlHead.setPadding(0, ToolbarHelper.getStatusBarHeight(this), 0, 0);
        wayId = getIntent().getIntExtra("wid", 0);
        skipIntro = getIntent().getBooleanExtra("skip", false);
        state = 0;
        routePoints = new ArrayList<>();
        allPoints = new ArrayList<>();
        sceneList = new ArrayList<>();
        parkingList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The emulator checkbox is shown only when the session is not in emulator mode and the
        // "Debug" preference is on. In emulator mode its visibility is left as the layout sets it.
        boolean isDebug = prefs.getBoolean("Debug", false);
        if (appSession.isEmulatorMode()) {
            emulatorEnabled = true;
        } else {
            emulatorEnabled = false;
            if (isDebug) {
                mCbEmulator.setVisibility(View.VISIBLE);
            } else {
                mCbEmulator.setVisibility(View.GONE);
            }
        }
        mCbEmulator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                emulatorEnabled = isChecked;
                if (emulatorEnabled) {
                    showToast("模拟导航已开启");
                } else {
                    showToast("模拟导航已关闭");
                }
            }
        });
        gpsRoutePresenter = new GpsRoutePresenter(this);
        mRlBottom.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        loadRoadBook();
    }

    /**
     * Creates the presenter on first use and shows the loading overlay; the reply arrives in
     * onRoadBookDetailLoaded. It also runs on refresh events, after payment, and when navigation
     * is tapped before points have loaded.
     */
    private void loadRoadBook() {
        if (roadBookPresenter == null) {
            roadBookPresenter = new RoadBookPresenter(this);
        }
        mLlLoad.setVisibility(View.VISIBLE);
        roadBookPresenter.loadRoadBook(wayId);
    }

    private void initAmap() {
        // Runs only while aMap is null, so the map, route search and listeners are set up once.
        if (aMap == null) {
            // If loading a native map library fails (the stand-in SDK has none), it is logged and
            // the map is set up all the same.
            try {
                Log.e("UseRoadBook", "loadLibrary");
                System.loadLibrary("AMapSDK_MAP_v6_7_0");
                System.loadLibrary("AMapSDK_NAVI_v6_6_0");
            } catch (UnsatisfiedLinkError e) {
                Log.e("UseRoadBook", "loadLibrary failed: " + e.getMessage());
            }
            aMap = mapView.getMap();
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            aMap.setOnMapLoadedListener(this);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setLogoPosition(2);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            aMap.setMyLocationEnabled(true);
            // Returning true consumes the tap after the marker bounces and its title is shown as a
            // toast.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    bounceMarker(marker);
                    showToast("" + marker.getTitle());
                    return true;
                }
            });
            // Opens at zoom 14 on the session's saved location.
            animateToPosition(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon), 14);
            centerOn(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon));
            applyLocationStyle(aMap, 0);
        }
    }

    /**
     * Replaces the route line and adds one marker per scene point. bigIndex gets a start label for
     * the first point, an end label for the last, and padTwoDigits(i) in between; with 4 scenes,
     * indexes 1 and 2 get padTwoDigits(1) and padTwoDigits(2). markers.clear only drops the
     * references it holds.
     */
    private void drawRoute(List<LatLng> points) {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        routePolyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(30)
                .color(ThemeColors.accentPurple));
        markers.clear();
        for (int i = 0; i < sceneList.size(); i++) {
            GetGpsRouteModel routeModel = sceneList.get(i);
            routeModel.bigIndex = i == 0 ? "起" : (i == sceneList.size() - 1 ? "终" : padTwoDigits(i));
            addRouteMarker(new LatLng(routeModel.lat, routeModel.lon), i, routeModel, 0);
        }
    }

    /**
     * Each parking marker is titled with title plus id. They are not added to markers, so marker
     * indexes stay aligned with sceneList.
     */
    private void addParkingMarkers() {
        for (GetGpsRouteModel point : parkingList) {
            MarkerOptions options = new MarkerOptions();
            options.title(point.title + point.id);
            options.position(new LatLng(point.lat, point.lon));
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.default_navi_parking));
            aMap.addMarker(options);
        }
    }

    /**
     * Records the event, then returns silently unless the map is loaded, scene points exist and
     * nearestPoint is set. If points are not loaded yet (state is not 1), it reloads the road book
     * instead. A custom route (isDingZhiRoad) also requires the road book's user id to equal the
     * session's.
     */
    private void startRouteNavigation() {
        callPhone("线路选择-导航");
        if (!mapLoaded) {
            return;
        }
        if (sceneList.size() == 0) {
            return;
        }
        if (nearestPoint == null) {
            return;
        }
        if (state != 1) {
            loadRoadBook();
            return;
        }
        if (roadBook.isDingZhiRoad()) {
            if (!TextUtils.equals(roadBook.userid, appSession.getUserId())) {
                showToast("定制线路需本人账户使用");
                return;
            }
        }
        // Stays unclickable until a RESETBTN event turns it back on, so a second tap cannot open
        // another navigation screen.
        mIvBegin.setClickable(false);
        Intent intent = new Intent(this, RoadBookNaviActivity.class);
        GpsRouteResp gpsRouteResp = new GpsRouteResp();
        // Copies the id of the first parking point with the same sceneid into each scene point's
        // parkid before the whole list is serialized into the intent.
        for (GetGpsRouteModel point : allPoints) {
            if (point.isScenept()) {
                for (GetGpsRouteModel park : parkingList) {
                    if (point.sceneid == park.sceneid) {
                        point.parkid = park.id;
                        break;
                    }
                }
            }
        }
        gpsRouteResp.pointlist = allPoints;
        Bundle bundle = new Bundle();
        bundle.putSerializable("resp", gpsRouteResp);
        bundle.putSerializable("nearest", nearestPoint);
        bundle.putSerializable("trip", roadBook);
        bundle.putSerializable("navicfg", navConfig);
        intent.putExtras(bundle);
        intent.putExtra("wid", wayId);
        intent.putExtra("skip", skipIntro);
        intent.putExtra("isRound", roadBook.subtype == 1);
        intent.putExtra("audioend", roadBook.audioend);
        intent.putExtra("introsound", roadBook.introsound);
        intent.putExtra("audioBegin", roadBook.audiobegin);
        intent.putExtra("isEmulator", emulatorEnabled);
        startActivity(intent);
    }

    private void startAudioGuide() {
        Intent intent = new Intent(this, RandomAudioActivity.class);
        intent.putExtra("wid", wayId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", roadBook);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Does nothing without scene points. It builds the end from the last scene point and, only
     * with location permission and a positive saved location, a begin model from the first. It
     * then replaces this screen with the random navigation screen.
     */
    private void startNavi() {
        if (sceneList.size() > 0) {
            Intent intent = new Intent(this, RandomNaviActivity.class);
            Bundle bundle = new Bundle();
            RoadBookModel endModel = new RoadBookModel();
            endModel.title = sceneList.get(sceneList.size() - 1).name;
            endModel.lat = sceneList.get(sceneList.size() - 1).lat;
            endModel.lon = sceneList.get(sceneList.size() - 1).lon;
            bundle.putSerializable("data", endModel);
            if (appSession.hasLocationPermission() && appSession.getLocation().lat > 0
                    && appSession.getLocation().lon > 0) {
                RoadBookModel beginModel = new RoadBookModel();
                beginModel.title = sceneList.get(0).name;
                beginModel.lat = sceneList.get(0).lat;
                beginModel.lon = sceneList.get(0).lon;
                bundle.putSerializable("begin", beginModel);
            }
            intent.putExtra("audiobegin", roadBook.audiobegin);
            intent.putExtra("introsound", roadBook.introsound);
            intent.putExtra("wid", wayId);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Records an analytics event through trackEvent, labelled "<wayId>_<title>" (for example
     * "12_Lake loop"). Nothing is recorded before roadBook has loaded.
     */
    private void callPhone(String callType) {
        if (roadBook != null) {
            String tripLabel = wayId + "_" + roadBook.title;
            UploadTalkBean talkMsg = new UploadTalkBean();
            talkMsg.wayid = wayId;
            trackEvent(callType, tripLabel, talkMsg);
        }
    }

    private void requestLocationPermission() {
        // requestEach emits one Permission result per requested permission, and each result is
        // handled on its own.
        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).subscribe(new Action1() {

            @Override
            public void call(Object o) {
                handlePermission((Permission) o);
            }

            public void handlePermission(Permission permission) {
                // While a permission dialog is showing, later results are ignored, so only one
                // dialog appears at a time.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    return;
                }
                if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Location results update the session flag. Refusing location or storage
                    // offers settings and closes the screen on either button, while refusing phone
                    // state only offers settings.
                    appSession.setLocationPermission(permission.granted);
                    if (!permission.granted) {
                        showPermissionDialog("是否去开启定位权限", "悠行申请定位权限，已提供" +
                                "更加精准的定位、导航及路书服务", true);
                    }
                } else if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!permission.granted) {
                        showPermissionDialog("是否去开启存储权限", "悠行向您申请存储权限，" +
                                "已读写地图数据、个性化信息等数据", true);
                    }
                } else if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (!permission.granted) {
                        showPermissionDialog("是否去开启手机信息权限", "悠行向您申请电话权限，" +
                                "保障导航场景电话接听正常", false);
                    }
                } else {
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                }
            }
        });
    }

    private void requestStoragePermission() {
        // request emits a single Boolean that is true only when storage writing is granted, and
        // only then is the audio download prepared.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean grant) {
                if (grant) {
                    prepareAudioDownload();
                }
            }
        });
    }

    /**
     * Creates the road book directory and a per-way cache directory, then downloads
     * roadBook.audiobegin from FILE_HOST unless its download record already reports it completed.
     */
    private void prepareAudioDownload() {
        File file;
        file = new File(StoragePaths.roadBookDir);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(StoragePaths.tripAudioCacheDir + wayId);
        if (!file.exists()) {
            file.mkdir();
        }
        audioDownloadInfo = new DownloadInfo.Builder().setPath(CommonUtils.getDownloadPath(roadBook.audiobegin, wayId))
                .setUrl(String.format("%s%s", ResourceUrls.FILE_HOST, roadBook.audiobegin))
                .build();
        if (audioDownloadInfo.getStatus() != DownloadInfo.STATUS_COMPLETED) {
            downloader.download(audioDownloadInfo);
        }
    }


    /**
     * The flag decides whether either button also finishes this activity; the positive button
     * opens settings before finishing.
     */
    private void showPermissionDialog(String title, String content, boolean closeUseRoadBookActivityEnsured) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new CustomAlertDialog(this, R.style.MyDialogStyle, 1,
                title, content, "去设置",
                "取消", new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_negative:
                        if (closeUseRoadBookActivityEnsured) {
                            finish();
                        }
                        break;
                    case R.id.tv_positive:
                        CommonUtils.openAppSettings(UseRoadBookActivity.this);
                        if (closeUseRoadBookActivityEnsured) {
                            finish();
                        }
                        break;
                }
            }
        });
        CommonUtils.showFullWidthDialog(permissionDialog);
    }

    /**
     * Ends the navigation trip in tripLogger before closing. Both the back view and the hardware
     * back key use it.
     */
    private void exitPage() {
        tripLogger.quitNavi();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_road_book;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                exitPage();
                break;
            case R.id.rl_bottom:
                // Requests purchasable products. The body is {"albumids":[prodid]} with the first
                // album's prodid for album road books, or an empty array otherwise. getVip
                // receives 26 for albums and 25 otherwise, and its reply arrives in onVipSuccess.
                callPhone("线路选择-立即激活");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast("请检查网络");
                    return;
                }
                if (roadBook == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    JSONArray jsonBody = new JSONArray();
                    if (roadBook.isAlbum()) {
                        jsonBody.put(roadBook.albums.get(0).prodid);
                    }
                    json.put("albumids", jsonBody);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            json.toString());
                    mTvLoad.setText("生成订单..");
                    // Kept unclickable until onVipSuccess makes it clickable again, so a second
                    // tap cannot send another request meanwhile.
                    mRlBottom.setClickable(false);
                    mLlLoad.setVisibility(View.VISIBLE);
                    if (orderPresenter == null) {
                        orderPresenter = new OrderPresenter(this);
                    }
                    orderPresenter.getVip(roadBook.isAlbum() ? 26 : 25, body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_begin:
                // request emits one Boolean that is true only when all four permissions are
                // granted. Album road books then show the mode dialog when online, or go straight
                // to the audio guide when offline. Plain routes need the network to start route
                // navigation.
                new RxPermissions(UseRoadBookActivity.this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean accept) {
                        if (accept) {
                            appSession.setLocationPermission(true);
                            appSession.setStoragePermission(true);
                            if (hasAlbums()) {
                                if (NetworkUtils.isNetworkAvailable(UseRoadBookActivity.this)) {
                                    showRouteModeDialog();
                                } else {
                                    startAudioGuide();
                                }
                            } else {
                                if (NetworkUtils.isNetworkAvailable(UseRoadBookActivity.this)) {
                                    startRouteNavigation();
                                } else {
                                    showToast("请检查网络");
                                }
                            }
                        } else {
                            showLocationPermissionDialog();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only the positive button is handled, and it opens the app settings.
     */
    private void showLocationPermissionDialog() {
        locationPermissionDialog = new CustomAlertDialog(this, R.style.MyDialogStyle, 2,
                "需要位置权限", "导航功能需要获取您的地理位置，在设置页选择“始终”选项", "去设置",
                "取消", new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_positive:
                        CommonUtils.openAppSettings(UseRoadBookActivity.this);
                        break;
                }
            }
        });
        CommonUtils.showFullWidthDialog(locationPermissionDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before the map view is destroyed.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        Log.e("UseRoadBook", rCode + "");
        // Only rCode 1000 is treated as success; any other code hides the overlay and shows the
        // code in a toast. A success with no paths just hides the overlay.
        if (rCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                Logger.d(driveRouteResult.toString());
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                Log.e("UseRoadBook", "drivePath==" + (this.drivePath == null));
                // The first result becomes drivePath. Album road books draw it and stop. Other
                // routes draw it in the accent colour when subtype is 1 or the mask colour
                // otherwise, then search the leg to nearestPoint. Any later result is drawn as
                // that leg.
                if (this.drivePath == null) {
                    this.drivePath = drivePath;
                    if (hasAlbums()) {
                        showDrivePath(this.drivePath, 0, ThemeColors.accentPurple);
                        mLlLoad.setVisibility(View.GONE);
                        return;
                    }
                    showDrivePath(this.drivePath, 0, roadBook.subtype == 1 ? ThemeColors.accentPurple : ThemeColors.maskColor);
                    planDriveRoute();
                } else {
                    mLlLoad.setVisibility(View.GONE);
                    showDrivePath(drivePath, 1, ThemeColors.accentPurple);
                }
            } else {
                mLlLoad.setVisibility(View.GONE);
            }
        } else {
            mLlLoad.setVisibility(View.GONE);
            showToast("划线失败,ErrorCode=" + rCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Subscribe
    public void onEvent(Event event) {
        // REFRESHLOCATION takes effect only once. PaySuccess marks the road book bought, hides the
        // buy bar and reloads after 2000 ms so the new purchase state can arrive.
        if (event.type == Event.EventType.STARTLOCATION) {
            requestLocationPermission();
        } else if (event.type == Event.EventType.REFRESHLOCATION) {
            if (!locationRefreshed) {
                locationRefreshed = true;
                centerOn(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon));
                applyLocationStyle(aMap, 0);
                planDriveRoute();
            }
        } else if (event.type == Event.EventType.REFRESHROADBOOK) {
            loadRoadBook();
        } else if (event.type == Event.EventType.RESETBTN) {
            mIvBegin.setClickable(true);
        } else if (event.type == Event.EventType.PaySuccess) {
            roadBook.bought = 1;
            mRlBottom.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRoadBook();
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Paired with trackPageStart in onResume under the same page name, so visible time is
        // measured between them.
        trackPageEnd("TripWillStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        trackPageStart("TripWillStart");
        applyLocationStyle(aMap, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through exitPage, and other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onMapLoaded() {
        // Until this fires, findMe, onItemClick and startRouteNavigation return early.
        mapLoaded = true;
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp resp) {

    }

    @OnClick(R.id.iv_find_me)
    public void findMe() {
        if (!mapLoaded) {
            return;
        }
        applyLocationStyle(aMap, 0);
        centerOn(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon));
        animateToPosition(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon), aMap.getCameraPosition().zoom);
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.e("UseRoadBook", mapLoaded + "");
        if (!mapLoaded) {
            return;
        }
        clearCheckedFlags();
        try {
            sceneList.get(position).checked = 1;
            routeAdapter.notifyDataSetChanged();
            nearestPoint = sceneList.get(position);
            if (!hasAlbums()) {
                mLlLoad.setVisibility(View.VISIBLE);
                planDriveRoute();
            }

            if (markers.size() > 0) {
                if (markers.size()>position) {
                    bounceMarker(markers.get(position));
                }
                for (int i=0;i<sceneList.size();i++){
                    markers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(i, sceneList.get(i),
                            i  > position ? 0 : 1)));
                    markerBitmap.recycle();
                    markerBitmap = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCheckedFlags() {
        for (GetGpsRouteModel getGpsRouteModel : sceneList) {
            getGpsRouteModel.checked = 0;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onRoadBookListLoaded(RoadBookResp resp) {

    }

    @Override
    public void onRoadBookDetailLoaded(RoadBookResp resp) {
        mLlLoad.setVisibility(View.GONE);
        gpsRoutePresenter.loadGpsRoute(wayId, 0, 0);
        if (resp.way != null) {
            roadBook = resp.way;
            // Album road books set the title text; other road books only make the title view
            // visible.
            if (hasAlbums()) {
                mTvTitle.setText(roadBook.title);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
            }
            if (audioDownloadInfo == null) {
                requestStoragePermission();
            }
            // The buy bar becomes INVISIBLE, keeping its space, when type is 10 or bought is
            // non-zero; otherwise it is shown.
            if (roadBook.type == 10 || roadBook.bought != 0) {
                mRlBottom.setVisibility(View.INVISIBLE);
            } else {
                mRlBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGpsRouteLoaded(GpsRouteResp resp) {
        mLlLoad.setVisibility(View.GONE);
        navConfig = resp.navicfg;
        if (resp.pointlist != null && resp.pointlist.size() > 0) {
            routePoints.clear();
            allPoints.clear();
            sceneList.clear();
            parkingList.clear();
            nearestPoint = null;
            List<GetGpsRouteModel> models = new ArrayList<>();
            // 对节点进行分类:路线点,风景点,停车点
            for (GetGpsRouteModel point : resp.pointlist) {
                // Straight-line metres from the session position, or 0 when either position has a
                // non-positive coordinate.
                float distance;
                if (point.lat > 0 && point.lon > 0
                        && appSession.getLatLng().latitude > 0 && appSession.getLatLng().longitude > 0) {
                    distance = AMapUtils.calculateLineDistance(new LatLng(point.lat, point.lon),
                            appSession.getLatLng());
                } else {
                    distance = 0;
                }
                point.distance = distance;
                // Type 9 points go only to routePoints, scene and type 3 points go to sceneList,
                // and type 16 points go to parkingList. Any other type appears only in allPoints.
                if (point.type == 9) {
                    routePoints.add(point);
                    continue;
                }
                if (point.isScenept() || point.type == 3) {
                    sceneList.add(point);
                    models.add(point);
                } else if (point.type == 16) {
                    parkingList.add(point);
                }
            }

            allPoints.addAll(resp.pointlist);
            // When a pending trip log exists for this way, sceneList is searched backwards for the
            // last visited scene, or the scene of the last parking. The trip resumes one scene
            // after it; otherwise the log's firstitem is used, and otherwise index 0.
            int lastIndex = 0;
            if (sceneList.size() > 0) {
                TripLogModel model = tripLogger.penddingTrip();
                if (model != null && model.wid == wayId) {
                    TripLogItem lastSceneItem = tripLogger.lastScene();
                    TripLogItem lastParkingItem = tripLogger.lastParking();
                    lastIndex = -1;
                    for (int i = sceneList.size() - 1; i >= 0; i--) {
                        GetGpsRouteModel point = sceneList.get(i);
                        if (point.isScenept()) {
                            if (lastSceneItem != null && lastSceneItem.id == point.id) {
                                lastIndex = i;
                                break;
                            }
                            if (lastParkingItem != null && lastParkingItem.sceneid == point.id) {
                                lastIndex = i;
                                break;
                            }
                        }
                    }
                    // For example, with 5 scenes and the last visit at index 2, lastIndex becomes
                    // 3; a last visit at index 4 stays at 4.
                    if (lastIndex >= 0) {
                        if (lastIndex < sceneList.size() - 1) {
                            lastIndex = lastIndex + 1;
                        }
                        nearestPoint = sceneList.get(lastIndex);
                        clearCheckedFlags();
                        sceneList.get(lastIndex).checked = 1;
                    } else if (model.firstitem > 0) {
                        int firstItem = model.firstitem;
                        clearCheckedFlags();
                        lastIndex = 0;
                        for (int i = 0; i < sceneList.size(); i++) {
                            GetGpsRouteModel point = sceneList.get(i);
                            if (point.id == firstItem) {
                                point.checked = 1;
                                nearestPoint = point;
                                lastIndex = i;
                                break;
                            }
                        }
                    } else {
                        lastIndex = 0;
                    }
                }
                // With no trip to resume, this picks the scene with the smallest distance, also
                // attaching each scene's parking point by sceneid in this branch only. For
                // example, distances 8000, 3000, 6000 pick index 1, while 8000, 7000, 6000 pick
                // index 2 but fall back to 0 because it exceeds 5000 m. Emulator mode always
                // starts at the first scene.
                if (nearestPoint == null) {
                    nearestPoint = sceneList.get(lastIndex);
                    sceneList.get(0).checked = 1;
                    float distance = nearestPoint.distance;
                    for (int i = 0; i < sceneList.size(); i++) {
                        GetGpsRouteModel point = sceneList.get(i);
                        for (GetGpsRouteModel park : parkingList) {
                            if (point.sceneid == park.sceneid) {
                                point.park = park;
                                break;
                            }
                        }
                        if (distance > point.distance) {
                            distance = point.distance;
                            clearCheckedFlags();
                            lastIndex = i;
                        }
                    }
                    if (distance > 5000) {
                        lastIndex = 0;
                    }
                    if (appSession.isEmulatorMode()) {
                        lastIndex = 0;
                    }
                    nearestPoint = sceneList.get(lastIndex);
                }
                // Whichever branch ran, the chosen scene ends up checked, the list is refreshed,
                // and the list scrolls to that scene.
                sceneList.get(lastIndex).checked = 1;
                refreshRouteList();
                mRecyclerView.scrollToPosition(lastIndex);
            }

            if (parkingList.size() > 0) {
                addParkingMarkers();
            }
            // Album road books take their line from the server string, and other routes from a
            // drive search through routePoints.
            if (hasAlbums()) {
                fetchRouteFromServer();
            } else {
                drawRoadLine();
            }
            mIvBegin.setClickable(true);
            // Setting state to 1 lets startRouteNavigation launch navigation.
            state = 1;
        }
    }

    /**
     * Fetches the route string for wayId. OkHttp runs these callbacks off the UI thread, so they
     * only post to messageHandler. A non-empty 200 reply is cached under its URL and drawn, and a
     * network failure falls back to the cached string. An empty, non-200, bodiless or throwing
     * reply, or a failure with no cache, triggers the drive search.
     */
    private void fetchRouteFromServer() {
        Request okRequest = new Request.Builder()
                .url(ResourceUrls.getCachedWayUrl(wayId))
                .build();
        OkHttpClient httpClient = new OkHttpClient();
        Call call = httpClient.newCall(okRequest.newBuilder().build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String ways = appSession.getCache(ResourceUrls.getCachedWayUrl(wayId));
                if (!TextUtils.isEmpty(ways)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = ways;
                    messageHandler.sendMessage(message);
                } else {
                    messageHandler.sendEmptyMessage(0x0101);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        String ways = response.body().string();
                        if (ways.length() == 0 || response.code() != 200) {
                            messageHandler.sendEmptyMessage(0x0101);
                        } else {
                            appSession.putCache(ResourceUrls.getCachedWayUrl(wayId), ways);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = ways;
                            messageHandler.sendMessage(message);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(0x0101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(0x0101);
                }
            }
        });
    }

    @Override
    public void onOrderListSuccess(OrderListResp resp) {

    }

    @Override
    public void onVipSuccess(VipResp resp) {
        mLlLoad.setVisibility(View.GONE);
        mRlBottom.setClickable(true);
        if (resp.prodlist != null && resp.prodlist.size() > 0) {
            Intent intent = new Intent(UseRoadBookActivity.this, PayDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", resp);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onGpsRouteError(String tip) {
        mLlLoad.setVisibility(View.GONE);
        state = -1;
        showToast(tip);
    }

    @Override
    public void onError2(String tip) {
        mLlLoad.setVisibility(View.GONE);
        showToast(tip);
    }
}
