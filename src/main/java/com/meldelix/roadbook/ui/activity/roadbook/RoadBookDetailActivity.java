/*
 * Shows one road book's details, map and sight list. The wid extra drives three presenters: road
 * book details fill the header text, the GPS route feeds the map and list, and votes back the like
 * button. onGpsRouteLoaded splits the points by type into major sights, all sights (as copies) and
 * route points. The route points become start, end and numbered waypoint markers plus an
 * asynchronous drive-route search, whose first path is drawn and kept for UseRoadBookActivity.
 * pointList is the one list the adapter shows, refilled from majorPoints or allPoints by the
 * selected tab. Audio playback is coordinated through EventBus events, and isplaying flags on the
 * road book and each point keep the icons in sync.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.GpsRouteAdapter;
import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.SupportBody;
import com.meldelix.roadbook.model.TabEntity;
import com.meldelix.roadbook.presenter.GpsRoutePresenter;
import com.meldelix.roadbook.presenter.GpsRouteView;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.presenter.vote.VotePresenter;
import com.meldelix.roadbook.presenter.vote.VoteView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ThemeColors;
import com.meldelix.roadbook.util.overlay.MarkerIconFactory;
import com.meldelix.roadbook.util.overlay.RouteOverlay;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.likebutton.LikeButton;
import com.meldelix.roadbook.widget.likebutton.LikeListener;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.meldelix.roadbook.widget.tablayout.listener.TabItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 路书详情
 */
public class RoadBookDetailActivity extends BaseActivity
        implements AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, GpsRouteView, RoadBookView, VoteView, LikeListener, OnTabSelectListener {

    /**
     * Road book id from the "wid" intent extra, or 0 when absent. It is read before any load
     * starts and is also part of the per-user like key.
     */
    private int wid;
    /**
     * Null until onRoadBookDetailLoaded runs. tryListen, useRoadBook, the list's audio click and
     * onEvent all dereference it.
     */
    private RoadBookModel roadBook;
    private AMap aMap;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.com_tab_layout)
    CommonTabLayout mTabLayout;

    private GpsRouteAdapter routeAdapter;

    @BindView(R.id.tv_road_book_title)
    TextView mTvRoadTitle;
    @BindView(R.id.tv_mileage)
    TextView mTvMile;
    @BindView(R.id.tv_point_cnt)
    TextView mTvPointCnt;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_season)
    TextView mTvSeason;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_view_point_intro)
    TextView mTvViewPointIntro;

    @BindView(R.id.like_btn)
    LikeButton mLikeBtn;

    @BindView(R.id.iv_try_listen)
    ImageView mIvTryListen;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    //切换Tab的数据
    private String[] tabTitles = {"\u4e3b\u8981\u666f\u70b9", "\u5168\u90e8\u666f\u70b9"};
    /**
     * Drives which list pointList mirrors; onGpsRouteLoaded and onTabSelect both read it, so a
     * tab switch before the route loads is honoured.
     */
    private int currentTab = 0; //0-大景点，1-全部景点

    /**
     * Filled once from tabTitles in loadScreenSize, one entry per title.
     */
    private ArrayList<TabItem> tabEntities = new ArrayList<>();


    /**
     * This same list instance is handed to GpsRouteAdapter. It is cleared and refilled in place
     * and never reassigned, so the adapter keeps seeing current data.
     */
    private List<GetGpsRouteModel> pointList;//页面显示的景点（跟currentTab相关）
    private GpsRoutePresenter roadBookPresenter;
    /**
     * majorPoints holds the original type 1 models with viewType 1. allPoints holds copies of type
     * 1 and 2 models with viewType 0. routePoints holds type 9 models in server order.
     */
    private List<GetGpsRouteModel> majorPoints;//获取行程的景点
    private List<GetGpsRouteModel> allPoints;//获取行程的景点
    private List<GetGpsRouteModel> routePoints;//获取行程的线路

    private RoadBookPresenter routePresenter;

    private RouteSearch routeSearch;


    /**
     * Set by zoomToRoute to the corners of the route points' bounding box.
     */
    private LatLng southWest;//南西
    private LatLng northEast;//北东

    private LatLng startPoint;
    private LatLng endPoint;

    /**
     * First path from the drive search. It stays null until a search succeeds and is passed as a
     * parcelable to UseRoadBookActivity.
     */
    private DrivePath drivePath;

    private VotePresenter votePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_book_detail;
    }

    @Override
    protected void onDestroy() {
        // The activity unregisters before posting, so onEvent does not receive its own event. It
        // then posts code 2 with an empty URL. MapView requires its onDestroy call.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        postPlaybackEvent(2, "");
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs to save its own state alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        trackPageStart("CityTripDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        trackPageEnd("CityTripDetail");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters. wid must be read before loadScreenSize starts the loads, and
        // mapView.onCreate must run before makeStatusBarTransparent calls getMap.
        EventBus.getDefault().register(this);
        setupStatusBar();
        wid = getIntent().getIntExtra("wid", 0);
        loadScreenSize();
        mapView.onCreate(savedInstanceState);
        makeStatusBarTransparent();
    }


    /**
     * Sets up the map, not the status bar. The null check means the map, the route search listener
     * and the UI settings are configured only once.
     */
    private void makeStatusBarTransparent() {
        if (aMap == null) {
            aMap = mapView.getMap();
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            applyMapStyle(aMap);

            aMap.setMapCustomEnable(true);
            aMap.setOnMapLoadedListener(this);
            UiSettings mUiSettings = aMap.getUiSettings();
            // 地图logo显示的位置（左下、右下、中下）
            mUiSettings.setLogoPosition(2);
            // 是否显示缩放按钮
            mUiSettings.setZoomControlsEnabled(false);
            // 是否显示定位按钮
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setZoomGesturesEnabled(false);
            // All gestures are disabled, so the map is display only. Only marker taps respond.
            mUiSettings.setAllGesturesEnabled(false);
            aMap.setMyLocationEnabled(true);
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    showToast(marker.getTitle() + "");

                    // Returning true consumes the tap, so AMap's default marker behaviour is
                    // skipped and only the toast with the marker title appears.
                    return true;
                }
            });

            // The camera starts at the session's stored location. zoomToRoute moves it once a
            // drive route is found.
            moveCamera(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon));

            applyLocationStyle(aMap, 0);

        }

    }

    private void moveCamera(LatLng latLng) {
        // CameraPosition takes target, zoom, tilt and bearing: zoom 12, a 20 degree tilt and north
        // up.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 12.0F, 20.0F, 0.0F)));
    }

    /**
     * Despite its name, this initialises the lists, the tab bar and the recycler view, then starts
     * the detail and GPS route loads and restores the like state.
     */
    private void loadScreenSize() {
        mTvTitle.setText("\u8def\u4e66\u8be6\u60c5");
        pointList = new ArrayList<>();
        majorPoints = new ArrayList<>();
        allPoints = new ArrayList<>();
        routePoints = new ArrayList<>();


        mLikeBtn.setOnLikeListener(this);


        // Nested scrolling is off, so the list scrolls with its parent instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setCurrentTab(currentTab);
        mTabLayout.setOnTabSelectListener(this);

        routePresenter = new RoadBookPresenter(this);
        routePresenter.loadRoadBook(wid);

        roadBookPresenter = new GpsRoutePresenter(this);
        roadBookPresenter.loadGpsRoute(wid, 1, 0);

        // votePresenter is created here, so likes clicked before this point would have no
        // presenter. The like listener is set above, but the view's state is not restored until
        // the next line.
        votePresenter = new VotePresenter(this,this);

        // The button shows liked unless the stored value for this user and wid is "notvote". A
        // missing key defaults to "notvote", so the button is unliked by default.
        mLikeBtn.setLiked(prefs.getString(appSession.getUserId() + wid, "notvote").equals("notvote") ? false : true);

    }

    @OnClick
    public void back() {
        finish();
    }

    /**
     * 试听路书介绍语音
     */
    @OnClick
    public void tryListen() {
        // This returns early when there is no intro sound. The road book details must already be
        // loaded, since roadBook is dereferenced.
        if (TextUtils.isEmpty(roadBook.introsound)) {
            return;
        }
        if (!TextUtils.isEmpty(roadBook.introsound)) {
            String resUrl = String.format("%s%s", ResourceUrls.FILE_HOST, roadBook.introsound);
            // Code 2 is posted and every list item's isplaying is cleared before the toggle. So
            // starting the intro also resets any sight audio shown as playing.
            postPlaybackEvent(2, resUrl);
            stopPlayback();
            if (roadBook.isplaying) {
                roadBook.isplaying = false;
                mIvTryListen.setImageResource(R.mipmap.roadbook_audition_icon);
            } else {
                roadBook.isplaying = true;
                mIvTryListen.setImageResource(R.mipmap.roadbook_stop_icon);
                // Code 10 with the URL is posted only when switching to playing. Stopping posts
                // nothing beyond the code 2 above.
                postPlaybackEvent(10, resUrl);
            }
        } else {
            showToast("\u6682\u65e0\u8bed\u97f3");
        }
    }

    /**
     * 使用路书
     */
    @OnClick
    public void useRoadBook() {
        // UseRoadBookActivity opens only when bought is positive. It gets drivePath, which may
        // still be null if no drive route has come back yet, plus wid and the intro sound path.
        if (roadBook.bought > 0) {
            Intent intent = new Intent(this,UseRoadBookActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("drivePath",drivePath);
            intent.putExtras(bundle);
            intent.putExtra("wid",wid);
            intent.putExtra("introSound",roadBook.introsound);
            startActivity(intent);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 获取当前景点集合
     */

    @Override
    public void onGpsRouteLoaded(GpsRouteResp gpsRouteResp) {
        // A null pointlist leaves every list and the map untouched, and refreshRouteList is not
        // called.
        if (gpsRouteResp.pointlist != null) {
            for (GetGpsRouteModel model : gpsRouteResp.pointlist) {

                // The straight-line distance in metres from the session position to each point is
                // computed once here. allPoints copies carry it over, so switching tabs does not
                // recompute it.
                model.distance = AMapUtils.calculateLineDistance(new LatLng(model.lat, model.lon), appSession.getLatLng());

                // Only type 1 models go to majorPoints and type 9 models to routePoints. Type 2
                // models reach only allPoints further down.
                if (model.type == 1) {
                    model.viewType = 1;
                    majorPoints.add(model);
                } else if (model.type == 9) {//路线
                    routePoints.add(model);
                }
            }

            List<LatLonPoint> latLonPoints = new ArrayList<>();
            //为线路点编号并收集途经点
            for (int i = 0; i < routePoints.size(); i++) {
                GetGpsRouteModel routeModel = routePoints.get(i);
                // Route points are labelled by position. With 4 points, index 0 gets the start
                // label and index 3 the end label. Indexes 1 and 2 get padTwoDigits(1) and
                // padTwoDigits(2), and only those two become waypoints.
                if (i == 0) {
                    routeModel.bigIndex = "\u8d77";
                } else if (i == routePoints.size() - 1) {
                    routeModel.bigIndex = "\u7ec8";
                } else {
                    routeModel.bigIndex = padTwoDigits(i);
                    latLonPoints.add(new LatLonPoint(routeModel.lat, routeModel.lon));
                }
            }

            //起点
            startPoint = new LatLng(routePoints.get(0).lat, routePoints.get(0).lon);

            //终点
            endPoint = new LatLng(routePoints.get(routePoints.size() - 1).lat, routePoints.get(routePoints.size() - 1).lon);


            //添加起终点及途经点标记，并规划驾车路线
            addStartEndMarkers();
            // Markers are added before the search is sent, so they show even if the drive search
            // fails. addWaypointMarkers numbers from i + 1, which matches the labels given above.
            addWaypointMarkers(latLonPoints);
            planDriveRoute();

            //把全部景点复制到单独的数组，切换Tab时无需重新计算距离
            for (GetGpsRouteModel model : gpsRouteResp.pointlist) {
                // Copies are used so that viewType, isnearest and isplaying on the all-sights list
                // stay separate from the major-sight originals.
                if (model.type == 1 || model.type == 2) {
                    allPoints.add(copyModel(model));
                }
            }
            if (allPoints.size() > 0) {
                GetGpsRouteModel  nearestModel = allPoints.get(0);
                for (GetGpsRouteModel model : allPoints) {
                    // The strict comparison keeps the earlier model on a tie. For example,
                    // distances 300, 120 and 120 select the second model.
                    if (nearestModel.distance > model.distance) {
                        nearestModel = model;
                    }
                    // Each copy takes bigIndex from the major-sight model with the same id, if one
                    // exists.
                    for (GetGpsRouteModel majorModel : majorPoints) {
                        if (model.id == majorModel.id) {
                            model.bigIndex = majorModel.bigIndex;
                            break;
                        }
                    }
                }
                for (GetGpsRouteModel model : allPoints) {
                    // The match is by id, so every copy sharing the nearest id is marked.
                    if (model.id == nearestModel.id) {
                        model.isnearest = true;
                    }
                }

                pointList.clear();
                // The list reflects whichever tab is current, even if the user switched tabs
                // before the route arrived.
                pointList.addAll(currentTab == 0 ? majorPoints : allPoints);

                // The small-sight count is derived. For example, 12 sights in total with 5 major
                // gives 7.
                String introText = "\u5168\u7a0b\u5171" + allPoints.size() + "\u4e2a\u666f\u70b9\uff0c\u5176\u4e2d\u5927\u666f\u70b9" + majorPoints.size() + "\u4e2a\uff0c\u5c0f\u666f\u70b9" + (allPoints.size() - majorPoints.size()) + "\u4e2a\uff0c\uff0c\u8f66\u53cb\u53ef\u4ee5\u4ece\u8ddd\u79bb\u4f60\u6700\u8fd1\u7684\u666f\u70b9\u5f00\u59cb\u5bfc\u822a\u6cbf\u8def\u4e66\u5230\u8fbe\u7ec8\u70b9\uff01";
                mTvViewPointIntro.setText(introText);
            }

            // The first call creates and attaches the adapter. Later calls only refresh it.
            refreshRouteList();
        }


    }

    //发送播放控制事件
    private void postPlaybackEvent(int code, String audioUrl) {
        // Playback is controlled only through these bus events: code 2 and code 10 carry the audio
        // URL, and code 0 is handled in onEvent.
        EventData event = new EventData();
        event.code = code;
        event.message = audioUrl;
        EventBus.getDefault().post(event);
    }


    @Override
    public void onGpsRouteError(String s) {
        showToast(s);
    }

    @Override
    public void onVoteResult(int statusCode) {
        // Both branches build the same key, userId + wid. A status of -1 stores "notvote" and
        // anything else stores "vote", which loadScreenSize reads on the next visit.
        prefs.putString(statusCode == -1 ? appSession.getUserId() + wid : appSession.getUserId() + wid, statusCode == -1 ? "notvote" : "vote");
    }

    @Override
    public void onError2(String s) {
        showToast(s);
    }

    @Override
    public void onRoadBookListLoaded(RoadBookResp roadBookResp) {

    }

    @Override
    public void onRoadBookDetailLoaded(RoadBookResp roadBookResp) {
        // A null response or missing way leaves roadBook null and the header blank.
        if (roadBookResp == null || roadBookResp.way == null) {
            return;
        }
        roadBook = roadBookResp.way;
        mTvRoadTitle.setText(roadBookResp.way.title);
        mTvMile.setText(String.valueOf(roadBookResp.way.mileage));
        mTvDuration.setText(roadBookResp.way.duration);
        mTvSeason.setText(roadBookResp.way.season);
        mTvIntro.setText(roadBookResp.way.intro);
        mTvPointCnt.setText(roadBookResp.way.pointcnt + "\u4e2a");

        // The action label depends on bought, the same condition useRoadBook checks before
        // navigating.
        if (roadBook.bought > 0) {
            mTvAction.setText("\u7acb\u5373\u4f7f\u7528");
        } else {
            mTvAction.setText("\u83b7\u53d6\u884c\u7a0b\u5bfc\u822a");
        }


    }

    @Override
    public void onMapLoaded() {
        // Map text is hidden once the map finishes loading.
        aMap.showMapText(false);//隐藏地图文字

    }


    private void zoomToRoute() {
        // This is a bounding box over the route points, seeded with the first point. Points (30.1,
        // 120.5) and (30.4, 120.2) give southwest (30.1, 120.2) and northeast (30.4, 120.5).
        double _maxLat = routePoints.get(0).lat;
        double _maxLng = routePoints.get(0).lon;
        double _minLat = routePoints.get(0).lat;
        double _minLng = routePoints.get(0).lon;

        for (GetGpsRouteModel model : routePoints) {
            if (model.lat > _maxLat) {
                _maxLat = model.lat;
            }
            if (model.lon > _maxLng) {
                _maxLng = model.lon;
            }
            if (model.lat < _minLat) {
                _minLat = model.lat;
            }
            if (model.lon < _minLng) {
                _minLng = model.lon;
            }
        }
        southWest = new LatLng(_minLat, _minLng);
        northEast = new LatLng(_maxLat, _maxLng);
        LatLngBounds latLngBounds = new LatLngBounds(southWest, northEast);
        // The 130 pixel padding keeps edge markers clear of the view border.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 130), null);//线路全部展示到地图可视范围内
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override

    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Only code 1000 with at least one path is handled. Any other result leaves drivePath null
        // and the map without a route line.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first returned path is drawn and kept.
                    drivePath = driveRouteResult.getPaths().get(0);
                    RouteOverlay driveRouteOverlay = new RouteOverlay(
                            this, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(),
                            ThemeColors.accentBlue, null);
                    driveRouteOverlay.setNodeIconVisible(false);
                    driveRouteOverlay.setColorfulLine(false);
                    // removeFromMap runs before addToMap, so the overlay starts clear before
                    // drawing. zoomToRoute then replaces the overlay's own zoom with the route
                    // point bounds.
                    driveRouteOverlay.removeFromMap();
                    driveRouteOverlay.addToMap();
                    driveRouteOverlay.zoomToSpan();

                    zoomToRoute();
                }

            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 为地图上的途经点marker添加编号
     *
     * @param latLonPoints 途经点
     */
    private void addWaypointMarkers(List<LatLonPoint> latLonPoints) {
        // Each waypoint gets a TextView rendered to a bitmap, used as the marker icon. The marker
        // title is the same number, which the marker click toast shows.
        for (int i = 0; i < latLonPoints.size(); i++) {
            LatLonPoint point = latLonPoints.get(i);
            TextView textView = new TextView(this);
            textView.setBackground(getResources().getDrawable(R.mipmap.default_navi_route_waypoint));
            textView.setGravity(Gravity.CENTER);
            textView.setText(padTwoDigits(i + 1));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(CommonUtils.spToPx(this, 5));
            Bitmap bitmap = captureView(textView);
            aMap.addMarker((new MarkerOptions()).position(
                    new LatLng(point.getLatitude(), point.getLongitude()))
                    .title(textView.getText().toString())
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        }
    }

    private void addStartEndMarkers() {
        // Both markers use startPoint and endPoint, so onGpsRouteLoaded must set them first.
        aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(MarkerIconFactory.startIcon(this, 0))
                .title("\u8d77\u70b9"));

        aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(MarkerIconFactory.endIcon(this))
                .title("\u7ec8\u70b9"));
    }

    private void planDriveRoute() {

        // This rebuilds the same pass-by list that onGpsRouteLoaded made: every route point except
        // the first and last. With two route points the list is empty and the search is direct.
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        //收集途经点（不含起终点）
        for (int i = 0; i < routePoints.size(); i++) {
            GetGpsRouteModel routeModel = routePoints.get(i);
            if (i > 0 && i < routePoints.size() - 1) {
                latLonPoints.add(new LatLonPoint(routeModel.lat, routeModel.lon));
            }
        }

        LatLonPoint latLonPointFrom = new LatLonPoint(routePoints.get(0).lat, routePoints.get(0).lon);
        LatLonPoint latLonPointTo = new LatLonPoint(routePoints.get(routePoints.size() - 1).lat,
                routePoints.get(routePoints.size() - 1).lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointFrom, latLonPointTo);
        // The first and last route points are the endpoints, and the middle points are sent as
        // pass-by points. The answer arrives later in onDriveRouteSearched.
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, latLonPoints, null, "");
        //发起算路

        routeSearch.calculateDriveRouteAsyn(routeQuery);
    }

    /**
     * Field by field, this copies the listed fields into a new model with viewType forced to 0, so
     * the copy renders with the all-sights item layout.
     */
    public GetGpsRouteModel copyModel(GetGpsRouteModel model) {
        GetGpsRouteModel newModel = new GetGpsRouteModel();
        newModel.viewType = 0;
        newModel.lat = model.lat;
        newModel.lon = model.lon;
        newModel.type = model.type;
        newModel.subtype = model.subtype;
        newModel.comment = model.comment;
        newModel.during = model.during;
        newModel.heading = model.heading;
        newModel.id = model.id;
        newModel.title = model.title;
        newModel.address = model.address;
        newModel.bigIndex = model.bigIndex;
        newModel.subtitle = model.subtitle;
        newModel.parentid = model.parentid;
        newModel.distance = model.distance;

        return newModel;
    }

    @Override
    public void onTabSelect(int position) {
        // currentTab is stored before refilling, so a route that loads later picks the same list.
        // The sight intro text shows only on the all-sights tab.
        currentTab = position;
        pointList.clear();
        if (currentTab == 0) {//主要景点
            mTvViewPointIntro.setVisibility(View.GONE);
            pointList.addAll(majorPoints);
        } else {//全部景点
            mTvViewPointIntro.setVisibility(View.VISIBLE);
            pointList.addAll(allPoints);
        }
        refreshRouteList();
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void refreshRouteList() {
        // The adapter is built once around pointList. After that, refreshData is enough because
        // pointList is changed in place.
        if (routeAdapter == null) {

            routeAdapter = new GpsRouteAdapter(this, pointList, screenWidth, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_try_listen:
                            String resUrl = String.format("%s%s", ResourceUrls.FILE_HOST, pointList.get(position).resid);
                            // Starting sight audio clears the intro's playing state and icon, then
                            // posts code 2 for the tapped URL.
                            if(roadBook.isplaying) {
                                roadBook.isplaying = false;
                                mIvTryListen.setImageResource(R.mipmap.roadbook_audition_icon);
                            }
                            postPlaybackEvent(2, resUrl);

                            // Tapping a playing item only clears its flag. Tapping an idle item
                            // first clears every item, then marks this one and posts code 10, so
                            // at most one item shows as playing.
                            if (pointList.get(position).isplaying) {
                                pointList.get(position).isplaying = false;
                            } else {
                                stopPlayback();
                                pointList.get(position).isplaying = true;
                                postPlaybackEvent(10, resUrl);
                            }
                            routeAdapter.refreshData();
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(routeAdapter);
        } else {
            routeAdapter.refreshData();
        }
    }

    @Subscribe
    public void onEvent(EventData event) {
        // Only code 0 is handled. It clears all item flags and the intro's playing state, and
        // needs roadBook to be loaded.
        if (event.code == 0) {
            stopPlayback();
            roadBook.isplaying = false;
            mIvTryListen.setImageResource(R.mipmap.roadbook_audition_icon);
        }
    }

    private void stopPlayback() {
        // All flags in the visible list are cleared. Items in the list not shown keep theirs.
        for(GetGpsRouteModel model:pointList) {
            model.isplaying = false;
        }
        //景点列表尚未加载时还没有adapter
        if (routeAdapter != null) {
            routeAdapter.refreshData();
        }
    }

    @Override
    public void onLikeClicked(LikeButton likeButton) {
        // A like sends the current time in milliseconds as the upvote flag, and an unlike sends
        // "-1". onVoteResult stores the result.
        submitVote(System.currentTimeMillis() + "",wid,"roadmap");
    }

    @Override
    public void onUnlikeClicked(LikeButton likeButton) {
        submitVote("-1",wid,"roadmap");
    }

    /**
     * The id is sent as a string, together with the session user id and the type "roadmap".
     */
    private void submitVote(String upvoteFlag,int favId,String favType) {
        SupportBody supportBody = new SupportBody();
        supportBody.userid = appSession.getUserId();
        supportBody.upvoteflag = upvoteFlag;
        supportBody.favtoid = favId + "";
        supportBody.favtotype = favType;
        votePresenter.vote(supportBody);
    }


}
