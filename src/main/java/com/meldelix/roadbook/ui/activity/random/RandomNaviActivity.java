/*
 * Plans a drive between a start place and an end place on an AMap map, lets the user pick among
 * alternative routes, and turns the chosen route into a list of guide audio clips that can be
 * previewed or unlocked before a tour starts. Route calculation reports to
 * onCalculateRouteSuccess, which draws the routes and passes the selected one to collectCityCodes;
 * that method starts district boundary searches whose callbacks feed loadDistrictAudio. Once every
 * boundary is known, computeAudioPoints samples the route on a worker thread, tags where it enters
 * each city, and posts the points through handler to submitAudioPoints, whose server reply comes
 * back via onAudioListLoaded and is cached per route id. The start button either opens the tour
 * mode dialog or places an order, and a PaySuccess event replays the last stored audio request.
 * One IjkMediaPlayer plays the list items, and the routePoints flags track which item plays and
 * which can be tapped.
 */
package com.meldelix.roadbook.ui.activity.random;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.NaviPathAdapter;
import com.meldelix.roadbook.adapter.RoadVoiceAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.NaviPathModel;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.random.AudioPointReq;
import com.meldelix.roadbook.model.random.NaviPoint;
import com.meldelix.roadbook.model.random.TripAudioListModel;
import com.meldelix.roadbook.presenter.audio.AudioListPresenter;
import com.meldelix.roadbook.presenter.audio.AudioListView;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.util.AudioFocusHelper;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.ThemeColors;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.debug.log.Logger;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 随机导航
 */

public class RandomNaviActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, AMapNaviListener, DistrictSearch.OnDistrictSearchListener, OrderView, AudioListView,
        BaseRecyclerAdapter.LayoutCallback {

    /**
     * Filled by the generated RandomNaviActivity$$ViewBinder; every one of these ids must exist in
     * the layout or binding fails.
     */
    @BindView(R.id.fl_back) FrameLayout mFlBack;
    @BindView(R.id.shadow_view) ShadowView mShadow;
    @BindView(R.id.et_begin) TextView mEtBegin;
    @BindView(R.id.et_end) TextView mEtEnd;
    @BindView(R.id.map_view) MapView mapView;
    @BindView(R.id.ll_bottom_sheet) LinearLayout mLlBottomSheet;

    @BindView(R.id.ll_load) LinearLayout mLlLoad;
    @BindView(R.id.tv_loading) TextView mTvLoad;

    @BindView(R.id.ll_path_1) LinearLayout mLlPath;
    @BindView(R.id.tv_total_time) TextView mTvTotalTime;
    @BindView(R.id.tv_total_distance) TextView mTvTotalDistance;
    @BindView(R.id.rv_path) RecyclerView mRvPath;

    @BindView(R.id.ll_voice) LinearLayout mLlVoice;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;
    @BindView(R.id.tv_begin_navi) TextView mTvNavi;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Passed unchanged from the starting intent to RandomAudioActivity in startPointNavi.
     */
    private String audioBeginUrl;
    private String introSoundUrl;
    /**
     * Empty-state view that refreshRouteAdapter shows when the route yields no audio rows. It is
     * inflated once in makeStatusBarTransparent.
     */
    private View emptyView;
    private TextView emptyText;

    private AMap aMap;//高德地图
    private AMapNavi naviManager;//导航

    private BottomSheetBehavior bottomSheet;

    //路线显示
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Candidate routes from the last calculation, kept in the order of the returned route ids.
     * loadDistrictAudio and computeAudioPoints index this list with selectedIndex and assume it is
     * non-empty.
     */
    private List<NaviPathModel> naviPaths = new ArrayList<>();
    private NaviPathAdapter pathAdapter;
    private int selectedIndex = 0;//选中的路径索引值

    /**
     * Set when the start button hands off to the next screen and removes the navi listener;
     * onResume re-adds the listener once and clears this flag.
     */
    private boolean pendingNavi = false;

    /**
     * City adcodes along the selected route that still need an entry point, filled by
     * collectCityCodes. It may become the very list object built locally there.
     */
    private List<String> adcodes = new ArrayList<>();
    /**
     * District results keyed by adcode. They survive route switches and are emptied by
     * calculateRoute, so a new start or end place refetches its boundaries.
     */
    private HashMap<String, DistrictItem> districtItems = new HashMap<>();

    /**
     * Server audio list per route id, so switching back to an already processed route redraws from
     * cache without recomputing. It is cleared whenever a new route calculation succeeds.
     */
    private HashMap<Integer, TripAudioListModel> audioCache = new HashMap<>();
    /**
     * In-flight district searches keyed by the adcode used as the keyword. An empty map is one of
     * the two conditions that let loadDistrictAudio start the point computation.
     */
    private HashMap<String, DistrictSearch> districtSearches = new HashMap<>();
    /**
     * Markers for the currently shown audio list. They are removed before each redraw and on every
     * route change.
     */
    private List<Marker> routeMarkers = new ArrayList<>();
    private AudioListPresenter audioListPresenter;

    //音频播放显示
    private RoadVoiceAdapter routeAdapter;
    /**
     * Rows of the audio list, rebuilt by showAudioPoints from copies of the server items. Their
     * isplaying and canclick flags drive the playback state machine in onItemClick.
     */
    private List<GetGpsRouteModel> routePoints = new ArrayList<>();

    //始终点Marker
    private Marker beginMarker;
    private Marker endMarker;

    private RoadBookModel beginModel;
    private RoadBookModel endModel;
    private int wayId;//返回的id
    /**
     * Re-runs on every layout pass of mRecyclerView and is removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ScrollChildBinder();

    private IjkMediaPlayer ijkPlayer;
    /**
     * Set by onPrepared and cleared on completion, on error and in onDestroy. onItemClick and the
     * focus messages read it before calling start or pause.
     */
    private boolean playerReady = false;

    private AudioFocusHelper playbackController = new AudioFocusHelper();
    /**
     * Resource id of the track loaded into the player, or null when idle. onItemClick compares it
     * with the tapped row's resid to tell a toggle from a switch to another track.
     */
    private String playingResid;

    private boolean naviActive = false;


    /**
     * Creates the adapter on first use and attaches it to mRecyclerView; later calls only refresh
     * it. Both paths then go through refreshRouteAdapter.
     */
    private void initRouteAdapter() {
        if (null == routeAdapter) {
            routeAdapter = new RoadVoiceAdapter(this, routePoints);
            routeAdapter.setLayoutCallback(this);
            mRecyclerView.setAdapter(routeAdapter);
        } else {
            routeAdapter.refresh();
        }
        refreshRouteAdapter();
    }

    private void refreshRouteAdapter() {
        routeAdapter.clearItems();
        // With no rows, a 300 dp empty view is installed before the refresh.
        if (routePoints.size() == 0) {
            routeAdapter.setEmptyView(emptyView, CommonUtils.dpToPx(300, RandomNaviActivity.this));
        }
        routeAdapter.refresh();
    }

    /**
     * Keeps the bottom sheet's nested scroll target pointed at the audio list. The target lives in
     * a private field of BottomSheetBehavior, and because this runs after every layout, rows that
     * arrive after the sheet was created are still picked up.
     */
    private class ScrollChildBinder implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Depth-first search for the first NestedScrollingChild, checking a view before its
         * children; a plain leaf returns null. RecyclerView implements NestedScrollingChild, so a
         * call with mRecyclerView returns that view itself.
         */
        private View findScrollChild(View view) {
            if (view instanceof NestedScrollingChild) {
                return view;
            } else if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = findScrollChild(parent.getChildAt(i));
                    if (null != child) {
                        return child;
                    }
                }
            }
            return null;
        }

        private void attachScrollChild() {
            View scrollChild = null;
            // With no audio rows nothing is attached, and the sheet keeps whatever target it
            // already holds.
            if (routePoints.size() > 0) {
                scrollChild = findScrollChild(mRecyclerView);
            }
            if (scrollChild != null) {
                //用反射传递scrollChild给bottomSheet
                try {
                    // The private field name is tied to the build of the support library that
                    // ships with the app. If the name does not match, the exception is caught and
                    // the sheet keeps its default scroll child.
                    Field scrollChildField =
                            BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
                    if (scrollChildField != null) {
                        scrollChildField.setAccessible(true);
                        // The field holds a WeakReference, so the view is wrapped to match its
                        // type.
                        scrollChildField.set(bottomSheet, new WeakReference<View>(scrollChild));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGlobalLayout() {
            attachScrollChild();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_route;
    }

    /**
     * Restores the map from savedInstanceState and registers for EventBus events, which onDestroy
     * unregisters. It then reads the end place, start place, audio urls and wid from the intent; a
     * missing place leaves its field and text empty. The navi singleton is obtained before
     * makeStatusBarTransparent, which adds this activity as its listener, and before
     * loadScreenSize, which sets up the map and starts route calculation.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        mapView.onCreate(savedInstanceState);
        setupStatusBar();
        EventBus.getDefault().register(this);

        ToolbarHelper.applyShadow(this, mShadow);
        //上一个页面返回的
        endModel = (RoadBookModel) getIntent().getSerializableExtra("data");//终点坐标

        beginModel = (RoadBookModel) getIntent().getSerializableExtra("begin");//起点坐标

        audioBeginUrl = getIntent().getStringExtra("audiobegin");
        introSoundUrl = getIntent().getStringExtra("introsound");
        // Defaults to 0 when the caller sent no wid.
        wayId = getIntent().getIntExtra("wid", 0);
        if (null != beginModel) {
            mEtBegin.setText(beginModel.title);
        }

        if (null != endModel) {
            mEtEnd.setText(endModel.title);
        }

        mLlLoad.setVisibility(View.GONE);

        naviManager = AMapNavi.getInstance(getApplicationContext());
        naviManager.setBroadcastMode(1);

        makeStatusBarTransparent();
        loadScreenSize();
    }

    /**
     * Wires the click handlers, registers as navi listener, inflates the empty view, sets both
     * list layouts and installs the bottom sheet callback. Controls start disabled; they are
     * re-enabled when audio loading finishes, fails, or posts its computed points.
     */
    private void makeStatusBarTransparent() {
        mFlBack.setOnClickListener(this);
        mEtBegin.setOnClickListener(this);
        mEtEnd.setOnClickListener(this);
        mLlVoice.setOnClickListener(this);
        mTvNavi.setOnClickListener(this);

        naviManager.addAMapNaviListener(this);
        setControlsEnabled(false);
        emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("沿途美景正在征集中，您可以试试其他目的地城市");

        mRvPath.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Every later layout of the list re-runs ScrollChildBinder.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        bottomSheet = BottomSheetBehavior.from(mLlBottomSheet);
        // The header arrow turns to 180 degrees when the sheet is fully expanded and back to 0
        // when it is collapsed; dragging, settling and hidden states leave it as it is.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_HIDDEN:
                    case BottomSheetBehavior.STATE_SETTLING:

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        mIvArrow.setRotation(180);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        mIvArrow.setRotation(0);
                    }
                    break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                //slideOffset值为0到1,1表示完全展开时候的状态
                int naviViewHeight = CommonUtils.dpToPx(150, RandomNaviActivity.this);
                int statusBarHeight = ToolbarHelper.getStatusBarHeight(RandomNaviActivity.this);

                int left = mLlBottomSheet.getTop();
                int distance = statusBarHeight + naviViewHeight;
                if (left < distance) {
                    mShadow.setTranslationY(mLlBottomSheet.getTop() - distance);
                    if (slideOffset == 1.0f) {
                        mShadow.setVisibility(View.INVISIBLE);
                        return;
                    }
                    mShadow.setVisibility(View.VISIBLE);
                    return;
                }

                mShadow.setVisibility(View.VISIBLE);
                mShadow.setTranslationY(0);
            }
        });
    }


    /**
     * Gets and configures the AMap only while aMap is null, so repeated calls do not reinstall
     * listeners. The route calculation at the end runs on every call.
     */
    private void loadScreenSize() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setLogoPosition(2);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setScaleControlsEnabled(true);

            aMap.setMyLocationEnabled(false);
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                // Brings the tapped marker to the front and returns true, so the map treats the
                // click as handled.
                @Override
                public boolean onMarkerClick(Marker marker) {
                    marker.setToTop();
                    return true;
                }
            });
        }
        calculateRoute();
    }

    /**
     * 初始化路线列表
     */
    private void initPathList() {
        // Builds the horizontal route picker once; later result sets only refresh it. A tap on
        // another route clears the audio markers, redraws with that route highlighted, and tells
        // the navi manager to select its route id. computeAudioPoints relies on that selection,
        // because it reads naviManager.getNaviPath() rather than naviPaths.
        if (null == pathAdapter) {
            pathAdapter = new NaviPathAdapter(this, naviPaths, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the already selected route does nothing, so it starts no duplicate
                    // redraw or district search.
                    if (selectedIndex == position) {
                        return;
                    }
                    selectedIndex = position;

                    clearRouteMarkers();
                    //切换选择路线
                    drawRoutes(position);

                    int routeid = naviPaths.get(position).routeid;
                    naviManager.selectRouteId(routeid);

                    pathAdapter.setSelectedIndex(position);
                }
            });
            mRvPath.setAdapter(pathAdapter);
        } else {
            pathAdapter.refresh();
        }
    }

    /**
     * 添加起终点Marker
     */
    private void addEndpointMarkers() {
        // Old endpoint markers are removed first so repeated calculations do not stack markers.
        // Both beginModel and endModel must be set here.
        if (null != beginMarker) {
            beginMarker.remove();
        }

        if (null != endMarker) {
            endMarker.remove();
        }

        beginMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(beginModel.lat, beginModel.lon))
                .title(beginModel.title)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_marker_start)));
        endMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(endModel.lat, endModel.lon))
                .title(endModel.title)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_marker_end)));

    }

    /**
     * 清除线路
     */
    private void clearPolylines() {
        for (Polyline item : polylines) {
            item.remove();
        }
        polylines.clear();
    }

    /**
     * 铺满整个路线
     */
    private void fitCameraToRoute() {
        // With routes available, the camera frames the bounds of the selected route. Otherwise it
        // falls back to a box spanned by the two endpoints.
        if (naviPaths.size() > 0) {
            AMapNaviPath path = naviPaths.get(selectedIndex).path;
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                    path.getBoundsForPath(), 200, 200, 600, 500), null);
            return;
        }

        double beginLat = beginModel.lat;
        double beginLon = beginModel.lon;

        double endLat = endModel.lat;
        double endLon = endModel.lon;

        LatLng latLngEnd = new LatLng(endLat, endLon);
        LatLng latLngBegin = new LatLng(beginLat, beginLon);
        LatLngBounds bounds = new LatLngBounds(latLngEnd, latLngBegin);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 600, 500), null);
    }

    /**
     * 起始点，并回传起点位置数据进行路线绘制
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search returns no intent and leaves both places unchanged.
        if (null == data) {
            return;
        }

        // The request codes match openLocationSearch: 100 edits the start and 200 the destination.
        // Recalculation starts only when the other field already shows text.
        if (requestCode == 100) {
            beginModel = (RoadBookModel) data.getSerializableExtra("data");
            mEtBegin.setText(beginModel.title);

            if (mEtEnd.getText().toString().length() > 0) {
                calculateRoute();
            }
        } else if (requestCode == 200) {
            endModel = (RoadBookModel) data.getSerializableExtra("data");
            mEtEnd.setText(endModel.title);

            if (mEtBegin.getText().toString().length() > 0) {
                calculateRoute();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Runs once after returning from the screen the start button opened, re-adding the navi
        // listener that onClick removed.
        if (pendingNavi && naviManager != null) {
            pendingNavi = false;
            naviManager.addAMapNaviListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * The positive button starts the tour with audioType 1 and the negative one with 0; both open
     * RandomAudioActivity.
     */
    private void showNaviModeDialog() {
        CommonUtils.showFullWidthDialog(new CustomAlertDialog(this, 1,
                "导游模式", "请选择导游讲解模式", "仅导游", "导游+导航", new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_positive:
                        startPointNavi(1);
                        break;
                    case R.id.tv_negative:
                        startPointNavi(0);
                        break;
                }

            }
        }));
    }


    private OrderPresenter orderPresenter;//下单接口

    private TripAudioListModel audioList;

    /**
     * 导航
     */
    private void startPointNavi(int audioType) {
        // 沿途导游由 RandomAudioActivity 按位置播放，data 为其读取的路书
        Intent intent = new Intent(this, RandomAudioActivity.class);
        // Reads audioList.bought, so audioList must already hold the selected route's list.
        // onClick loads it from audioCache just before the dialog opens.
        Bundle bundle = new Bundle();
        RoadBookModel trip = new RoadBookModel();
        trip.audiobegin = audioBeginUrl;
        trip.introsound = introSoundUrl;
        trip.bought = audioList.bought;
        bundle.putSerializable("data", trip);
        intent.putExtra("audiobegin", audioBeginUrl);
        intent.putExtra("introsound", introSoundUrl);
        intent.putExtra("audioType", audioType);
        intent.putExtra("wid", wayId);
        // autoGray is true only when an end place exists and the straight-line distance from the
        // session's current location to it is under 1,000,000 metres. A missing end leaves it
        // false.
        boolean autoGray = false;
        if (null != endModel) {
            autoGray = AMapUtils
                    .calculateLineDistance(new LatLng(appSession.getLocation().lat, appSession.getLocation().lon),
                            new LatLng(endModel.lat, endModel.lon)) < 1000000;
        }
        intent.putExtra("autoGray", autoGray);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到搜索页面
     */
    private void openLocationSearch(int code) {
        // The same code comes back as requestCode in onActivityResult. It also picks the hint
        // text: 100 for the start, any other code for the destination.
        Intent intent = new Intent(this, SearchLocationActivity.class);
        intent.putExtra("placeholder", code == 100 ? "请输入您的出发位置" : "请输入您的目的地");
        startActivityForResult(intent, code);
    }

    /**
     * Among the AMapNaviListener callbacks here, only onInitNaviSuccess and
     * onCalculateRouteSuccess(int[]) do work. The rest are empty, including the result-object
     * variants of route success and failure.
     */
    @Override
    public void onLocationChange(AMapNaviLocation reLocation) {

    }

    @Override
    public void onGetNavigationText(int roadType, String roadName) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    @Override
    public void notifyParallelRoad(int paralleType) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {

    }

    /**
     * Tears down in this order: EventBus, map, layout listener, player, then navigation. The
     * player is paused and stopped only while playing, but it is always released. The navi
     * singleton is destroyed only when appSession reports it initialised, and the flag is cleared
     * before destroy is called; failures there are logged and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        playingResid = null;
        playerReady = false;
        if (null != ijkPlayer) {
            if (ijkPlayer.isPlaying()) {
                ijkPlayer.pause();
                ijkPlayer.stop();
                resetPlayStates();
            }
            ijkPlayer.release();
            ijkPlayer = null;
        }
        naviManager.stopNavi();
        naviManager.removeAMapNaviListener(this);
        try {
            if (appSession.isNaviInitialized()) {
                appSession.setNaviInitialized(false);
                naviManager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {
        // Requests a route again once the navi engine reports it is ready. calculateRoute returns
        // at once when there is no start place.
        calculateRoute();
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfo) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Rebuilds naviPaths from the returned ids in order, looking up each path in the manager's
     * map. A single route shows its distance and time directly; several routes show the picker.
     * Selection then resets to the first route and the audio rows and per-route audio cache are
     * cleared. Drawing the route starts the district and audio chain, and the endpoint markers and
     * camera are placed after it.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        //绘制路线
        Logger.d(routeIds);
        HashMap<Integer, AMapNaviPath> paths = naviManager.getNaviPaths();

        naviPaths.clear();

        for (int id : routeIds) {
            NaviPathModel model = new NaviPathModel();
            model.routeid = id;
            model.path = paths.get(id);
            naviPaths.add(model);
        }
        mLlLoad.setVisibility(View.GONE);
        if (naviPaths != null && naviPaths.size() > 0) {
            if (naviPaths.size() > 1) {
                //多方案数据
                mRvPath.setVisibility(View.VISIBLE);
                mLlPath.setVisibility(View.GONE);

                initPathList();
            } else {
                mLlPath.setVisibility(View.VISIBLE);
                mRvPath.setVisibility(View.GONE);

                //单方案，直接显示
                float distance = naviPaths.get(0).path.getAllLength();
                String shortDistance = CommonUtils.formatDistance(distance);
                mTvTotalDistance.setText(shortDistance);
                String duration = DateUtils.formatChineseDuration(naviPaths.get(0).path.getAllTime());
                mTvTotalTime.setText(duration);
            }

            selectedIndex = 0;
            routePoints.clear();
            audioCache.clear();

            drawRoutes(selectedIndex);

            //起始点Marker
            addEndpointMarkers();

            //铺满整个路线
            fitCameraToRoute();
        }
    }

    private void callPhone(String city) {
        // Posts the city being searched as loading text through handler code 10000. It is called
        // from the worker thread of computeAudioPoints, so it does not touch views directly.
        Logger.d("*******************=" + city);
        Message msg = new Message();
        msg.obj = "正在检索" + city;
        msg.what = 10000;
        handler.sendMessage(msg);
    }

    /**
     * 绘制多方案路线
     */
    private void drawRoutes(int selectedIndex) {
        // Draws every alternative in the mask colour, walking from the last index down, then adds
        // the selected route last in the accent colour. Only the selected path goes to
        // collectCityCodes, which starts the audio work.
        clearPolylines();
        for (int i = naviPaths.size() - 1; i >= 0; i--) {
            if (i == selectedIndex) {
                continue;
            }
            drawPathLine(naviPaths.get(i).path, ThemeColors.maskColor);
        }

        drawPathLine(naviPaths.get(selectedIndex).path, ThemeColors.accentPurple);

        collectCityCodes(naviPaths.get(selectedIndex).path);
    }


    /**
     * 绘制路线
     */
    private void drawPathLine(AMapNaviPath path, int color) {
        // Concatenates the coordinates of all steps into one polyline, so steps of 10, 20 and 5
        // points become a single 35-point line. The polyline is recorded for clearPolylines.
        List<AMapNaviStep> steps = path.getSteps();

        List<LatLng> polylineList = new ArrayList<>();
        List<NaviLatLng> coords = new ArrayList<>();
        for (AMapNaviStep step : steps) {
            coords.addAll(step.getCoords());
        }

        for (NaviLatLng coord : coords) {
            polylineList.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
        }

        Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(polylineList).width(30).color(color));
        polylines.add(polyline);
    }

    /**
     * 提取路线上的城市
     */
    private void collectCityCodes(AMapNaviPath path) {
        // Removes duplicate city adcodes from the path while keeping first-seen order, then drops
        // the first code as the departure city.
        adcodes.clear();

        List<String> codes = new ArrayList<>();

        int[] cityCodes = path.getCityAdcodeList();
        for (int code : cityCodes) {
            if (!codes.contains(code + "")) {
                codes.add(code + "");
            }
        }
        //排除出发地
        codes.remove(0);

        // Long lists are capped at twelve codes, the first four and the last eight. With 20 codes
        // this keeps indices 0–3 and 12–19.
        if (codes.size() > 8) {
            for (int i = 0; i < 4; i++) {
                adcodes.add(codes.get(i));
            }
            for (int i = (codes.size() - 8); i < codes.size(); i++) {
                adcodes.add(codes.get(i));
            }
        } else {
            // With eight or fewer codes, adcodes becomes the same list object as codes.
            adcodes = codes;
        }

        // The first remaining code is removed again before searching. If only one code is left,
        // adcodes ends up empty and no search starts. Each code without a cached district starts
        // an asynchronous boundary search, registered in districtSearches, whose reply arrives in
        // onDistrictSearched.
        if (adcodes.size() > 1) {
            adcodes.remove(0);
            for (String code : adcodes) {
                if (null == districtItems.get(code)) {
                    Logger.d("======" + "code=========" + code);
                    DistrictSearch districtSearch = new DistrictSearch(this);
                    districtSearch.setOnDistrictSearchListener(this);
                    DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
                    districtSearchQuery.setShowBoundary(true);
                    districtSearchQuery.setKeywords(code);
                    districtSearch.setQuery(districtSearchQuery);
                    districtSearch.searchDistrictAsyn();
                    districtSearches.put(code, districtSearch);
                }
            }
        } else {
            adcodes.clear();
        }

        // Also called right away, so when every district is already cached or no search started,
        // the computation begins without waiting for a callback.
        loadDistrictAudio();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        Logger.d("======codeRespone=========" + districtResult.getQuery().getKeywords());
        if (null != districtResult) {
            Logger.d(districtResult.toString());
        }
        if (null != districtResult && null != districtResult.getQuery()) {
            String code = districtResult.getQuery().getKeywords();
            districtSearches.get(code).setOnDistrictSearchListener(null);
            districtSearches.remove(code);
        }

        List<DistrictItem> items = districtResult.getDistrict();
        for (DistrictItem item : items) {
            item.districtBoundary();
            districtItems.put(item.getAdcode(), item);
        }
        loadDistrictAudio();
    }


    @Override
    public void onVipSuccess(VipResp vipResp) {
        // Opens the payment dialog only when the reply lists products; an empty list just hides
        // the loading view.
        mLlLoad.setVisibility(View.GONE);
        if (null != vipResp.prodlist && vipResp.prodlist.size() > 0) {
            Intent intent = new Intent(this, PayDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", vipResp);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp createOrderResp) {

    }

    @Override
    public void onError2(String error) {
        // Re-enables the controls so the user can pick other places. The error text goes through
        // handler code 17 to be shown as a toast.
        mLlLoad.setVisibility(View.GONE);
        setControlsEnabled(true);
        Message msg = new Message();
        msg.what = 17;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    /**
     * 沿途语音回调
     */
    @Override
    public void onAudioListLoaded(TripAudioListModel trip) {
        // Hands the list to handler code 16, which caches it for the selected route and shows it.
        setControlsEnabled(true);

        Message message = new Message();
        message.what = 16;
        message.obj = trip;
        handler.sendMessage(message);
    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {
    }

    /**
     * 清除沿途Marker
     */
    private void clearRouteMarkers() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }

        routeMarkers.clear();
    }

    /**
     * 起终点发起计算
     */
    private void calculateRoute() {
        // Does nothing without a start place; endModel is dereferenced and must be set. Cached
        // districts and audio markers are dropped before asking for driving routes with strategy
        // 10. The result arrives in onCalculateRouteSuccess(int[]).
        if (beginModel == null) {
            return;
        }

        mLlLoad.setVisibility(View.VISIBLE);
        mTvLoad.setText("路线规划中...");

        List<NaviLatLng> startList = new ArrayList<>();
        List<NaviLatLng> endList = new ArrayList<>();

        NaviLatLng sPoint = new NaviLatLng(beginModel.lat, beginModel.lon);
        NaviLatLng ePoint = new NaviLatLng(endModel.lat, endModel.lon);

        startList.add(sPoint);
        endList.add(ePoint);

        districtItems.clear();

        clearRouteMarkers();

        naviManager.calculateDriveRoute(startList, endList, null, 10);
    }


    /**
     * 加载沿途语音，区域边界齐全后计算检索点
     */
    private void loadDistrictAudio() {
        int routeid = naviPaths.get(selectedIndex).routeid;
        // A cached list for the selected route id is shown directly and nothing is recomputed.
        if (null != audioCache.get(routeid)) {
            showAudioPoints(audioCache.get(routeid));
            return;
        }
        // districtEnough turns false as soon as any code in adcodes still lacks a district result.
        boolean districtEnough = true;
        for (String code : adcodes) {
            if (null == districtItems.get(code)) {
                districtEnough = false;
            }
        }

        setControlsEnabled(false);
        mLlLoad.setVisibility(View.VISIBLE);
        mTvLoad.setText("沿途语音创建中...");

        // The worker starts only when every boundary is present or no search is still pending.
        // Otherwise the next onDistrictSearched call decides again.
        if (districtEnough || districtSearches.size() == 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    computeAudioPoints();
                }
            });
            thread.start();
        }

    }

    /**
     * 显示沿途语音
     */
    private void showAudioPoints(TripAudioListModel trip) {
        // Merges the city intros ahead of the route points, then rebuilds routePoints. It keeps
        // only audio or scene points that have a resid or a lock value above zero.
        clearRouteMarkers();

        routePoints.clear();
        if (null != trip.cityintro && trip.cityintro.size() > 0) {
            routePoints.addAll(trip.cityintro);
        }

        if (null != trip.pointlist) {
            routePoints.addAll(trip.pointlist);
        }

        List<GetGpsRouteModel> temp = new ArrayList<>();
        temp.addAll(routePoints);

        routePoints.clear();
        int index = 0;
        for (GetGpsRouteModel item : temp) {
            if ((item.isAudiopt() || item.isScenept())
                    && (!TextUtils.isEmpty(item.resid) || item.lock > 0)) {
                GetGpsRouteModel model = new GetGpsRouteModel();
                model.lock = item.lock;
                model.type = item.type;
                model.isplaying = false;
                // Scene points are numbered in list order, so the first gets "1" and the next "2".
                // Audio points get no number; instead they get a suffix that marks type 10
                // differently from the other types.
                if (item.isScenept()) {
                    index++;
                    model.bigIndex = String.valueOf(index);
                    model.iconType = 1;
                    model.title = item.getShowTitle();
                } else {
                    model.iconType = 0;
                    model.title = item.type == 10 ? item.getShowTitle() + "  （途经）" : item.getShowTitle() + "  （插播）";
                }

                model.during = item.during;
                model.resid = item.resid;
                routePoints.add(model);
            }

            // A marker is added for every merged item, including items left out of the list. Audio
            // points and random waypoints use the small icon.
            Marker marker;
            if (item.isAudiopt() || item.isRandomGpsWayPt()) {
                marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(item.lat, item.lon))
                        .title(item.title).setInfoWindowOffset(20, 0)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_small_marker)));
            } else {
                marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(item.lat, item.lon))
                        .title(item.title)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_random_audiomarker)));
            }
            routeMarkers.add(marker);
        }

        // Creating or refreshing the adapter last makes the list match the rebuilt routePoints.
        initRouteAdapter();
    }

    /**
     * Message codes posted by the audio focus callbacks set up in resumePlayback.
     */
    private final int msgReadyCode = 1000;
    private final int msgFailCode = 1001;

    /**
     * 创建导航音频检索点
     */
    private void computeAudioPoints() {

        // Runs on a worker thread. It first samples the whole route into NaviPoints, then walks
        // them once per city in adcodes order to tag where the route enters each city, and finally
        // posts the points to the main thread. The route id is captured first so that a result for
        // a route the user has since left can be dropped.
        int routeid = naviPaths.get(selectedIndex).routeid;
        List<String> temp = new ArrayList<>();
        temp.addAll(adcodes);

        //全程路线
        List<AMapNaviStep> steps = naviManager.getNaviPath().getSteps();
        List<NaviPoint> naviPonits = new ArrayList<>();
        NaviPoint naviPonit = null;
        for (AMapNaviStep step : steps) {
            float distance = step.getLength();//米
            float totalTime = step.getTime();//秒
            // Steps with no time are skipped, which also keeps the speed division away from zero.
            if (totalTime <= 0) {
                continue;
            }

            // Each point's time to the next comes from its step's average speed. For example, a
            // 1000 m step lasting 100 s gives 10 m/s, so if distanceFrom reports 50 between
            // neighbours, the point gets time2next 5 and dist2next 50. Gaps of zero are skipped,
            // so repeated coordinates collapse into one point.
            float speed = distance / totalTime;
            for (NaviLatLng latLng : step.getCoords()) {
                NaviPoint point = new NaviPoint(latLng.getLatitude(), latLng.getLongitude());
                if (null != naviPonit) {
                    float totalDistance = naviPonit.distanceFrom(point, 0);
                    if (totalDistance > 0) {
                        naviPonit.time2next = (int) (totalDistance / speed);
                        naviPonit.dist2next = totalDistance;
                        naviPonits.add(naviPonit);
                    }
                }
                naviPonit = point;
            }
        }
        // The final coordinate is appended without any time or distance to a next point.
        naviPonits.add(naviPonit);

        if (temp.size() > 0) {
            String code = temp.get(0);
            DistrictItem item = districtItems.get(code);
            if (null != item) {
                // Boundary strings hold lon,lat pairs separated by ';'. Pairs that do not split
                // into two parts, or that fail to parse, are skipped. The minimum and maximum
                // corners found while parsing are what isInBound later checks route points
                // against.
                String[] boundary = item.districtBoundary();

                float minDistance = 9999999;
                callPhone(item.getName());
                List<NaviPoint> naviPonits1 = new ArrayList<>();
                NaviPoint beginPoint = null;
                NaviPoint endPoint = null;
                for (String item4 : boundary) {
                    String[] items5 = item4.split(";");
                    for (String item6 : items5) {
                        String[] item7 = item6.split(",");
                        if (item7.length == 2) {
                            try {
                                float longitude = Float.parseFloat(item7[0]);
                                float latitude = Float.parseFloat(item7[1]);
                                NaviPoint point = new NaviPoint(latitude, longitude);
                                naviPonits1.add(point);

                                if (null == beginPoint) {
                                    // Both corners are copies, so widening them leaves the
                                    // boundary points in naviPonits1 as they are.
                                    beginPoint = point.copy();
                                } else {
                                    if (beginPoint.lon > longitude) {
                                        beginPoint.lon = longitude;
                                    }

                                    if (beginPoint.lat > latitude) {
                                        beginPoint.lat = latitude;
                                    }
                                }

                                if (null == endPoint) {
                                    endPoint = point.copy();
                                } else {
                                    if (endPoint.lon < longitude) {
                                        endPoint.lon = longitude;
                                    }

                                    if (endPoint.lat < latitude) {
                                        endPoint.lat = latitude;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                    }
                }

                // The timer for the current city starts once its boundary has been parsed.
                long currentTime = System.currentTimeMillis();
                NaviPoint maxPoint = null;
                for (NaviPoint item1 : naviPonits) {
                    // Route points that fail isInBound against the parsed corners are skipped.
                    if (!item1.isInBound(beginPoint, endPoint)) {
                        continue;
                    }

                    float minDistance1 = 9999999;
                    for (NaviPoint point : naviPonits1) {
                        // Only positive distances count toward this route point's nearest-boundary
                        // distance.
                        float dist = item1.distanceFrom(point, 600);
                        if (dist <= 0) {
                            continue;
                        }

                        if (minDistance1 > dist) {
                            minDistance1 = dist;
                        }
                    }
                    boolean callNext = false;
                    // Once more than 3000 ms have passed since the current city's boundary was
                    // loaded, the walk stops searching that city and moves on to the next one.
                    if ((System.currentTimeMillis() - currentTime) > 3000) {
                        callNext = true;
                        minDistance = 9999999;
                        maxPoint = null;
                    }
                    // As the route approaches the border, the nearest distance shrinks. The first
                    // point where it stops shrinking tags the previous best point with this city's
                    // code. For example, distances 900, 400, 120, 300 tag the point at 120 when
                    // 300 is seen.
                    if (minDistance > minDistance1) {
                        minDistance = minDistance1;
                        maxPoint = item1;
                    } else if (maxPoint != null) {
                        maxPoint.entercitycode = code;//进入城市也是当前城市
                        callNext = true;
                        minDistance = 9999999;
                        maxPoint = null;
                    }

                    if (!callNext) {
                        continue;
                    }

                    // Advancing drops the finished city and loads the next one's boundary and
                    // corners the same way. When no city is left, the walk stops.
                    if (temp.size() > 0) {
                        temp.remove(0);
                    }
                    if (temp.size() > 0) {
                        code = temp.get(0);
                        item = districtItems.get(code);
                        String[] boundary4 = item.districtBoundary();
                        item = districtItems.get(code);
                        naviPonits1.clear();
                        currentTime = System.currentTimeMillis();
                        callPhone(item.getName());

                        beginPoint = null;
                        endPoint = null;
                        for (String item4 : boundary4) {
                            String[] items5 = item4.split(";");

                            for (String item6 : items5) {
                                String[] item7 = item6.split(",");
                                if (item7.length == 2) {
                                    try {
                                        float longitude = Float.parseFloat(item7[0]);
                                        float latitude = Float.parseFloat(item7[1]);
                                        NaviPoint point = new NaviPoint(latitude, longitude);
                                        naviPonits1.add(point);

                                        if (null == beginPoint) {
                                            beginPoint = point.copy();
                                        } else {
                                            if (beginPoint.lon > longitude) {
                                                beginPoint.lon = longitude;
                                            }

                                            if (beginPoint.lat > latitude) {
                                                beginPoint.lat = latitude;
                                            }
                                        }

                                        if (null == endPoint) {
                                            endPoint = point.copy();
                                        } else {
                                            if (endPoint.lon < longitude) {
                                                endPoint.lon = longitude;
                                            }

                                            if (endPoint.lat < latitude) {
                                                endPoint.lat = latitude;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        naviPonits1.clear();
                        break;
                    }
                }
            }
        }

        Logger.d("===================2");
        // Posts only if the selected route is still the one this run started with; otherwise the
        // points are discarded.
        if (routeid == naviPaths.get(selectedIndex).routeid) {
            Message message = new Message();
            message.what = 257;
            AudioPointReq req = new AudioPointReq();
            req.naviPoints = naviPonits;
            message.obj = req;
            handler.sendMessage(message);
        }
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    /**
     * Playback state machine for the audio list. Out-of-range, non-clickable and resid-less rows
     * are ignored, and a lock of 1 only shows a toast. If nothing is loaded, the tapped row
     * starts. A tap on the loaded track pauses it, or resets the player if it was still preparing;
     * the next tap starts it again or prepares it anew. A tap on another track clears all flags
     * and plays the new one. canclick stays false until onPrepared, which blocks repeat taps while
     * a track prepares.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }

        if (position > (routePoints.size() - 1)) {
            return;
        }

        GetGpsRouteModel model = routePoints.get(position);

        if (!model.canclick) {
            return;
        }

        if (model.lock == 1) {
            showToast("请先激活");
            return;
        }

        String resid = model.resid;
        if (TextUtils.isEmpty(resid)) {
            return;
        }

        if (TextUtils.isEmpty(playingResid)) {
            routePoints.get(position).isplaying = true;
            model.canclick = false;

            playAudio(resid, position);
        } else if (playingResid.contains(resid)) {
            if (routePoints.get(position).isplaying) {
                if (playerReady) {
                    ijkPlayer.pause();
                } else {
                    ijkPlayer.reset();
                }
                routePoints.get(position).isplaying = false;
            } else {
                if (playerReady) {
                    ijkPlayer.start();
                } else {
                    resetPlayStates();
                    model.canclick = false;
                    playAudio(resid, position);
                }

                routePoints.get(position).isplaying = true;
            }
        } else {
            resetPlayStates();
            model.canclick = false;
            routePoints.get(position).isplaying = true;
            playAudio(resid, position);
        }
        routeAdapter.refresh();
    }

    /**
     * Marks every row stopped and tappable. It is used before switching tracks and when a playing
     * player is destroyed.
     */
    private void resetPlayStates() {
        for (GetGpsRouteModel item : routePoints) {
            item.isplaying = false;
            item.canclick = true;
        }
    }

    /**
     * 请求音频焦点并恢复播放
     */
    private void resumePlayback() {
        //请求焦点

        try {
            // Requests audio focus; later gains and losses arrive as msgReadyCode and msgFailCode
            // messages. Any result other than 3 stops here. Otherwise the player starts only if it
            // is prepared and has a track loaded; while it is still preparing, onPrepared starts
            // it instead.
            int result = playbackController.requestFocus(new AudioFocusHelper.AudioFocusCallback() {
                @Override
                public void onFocusGain() {
                    handler.sendEmptyMessage(msgReadyCode);
                }

                @Override
                public void onFocusLoss() {
                    handler.sendEmptyMessage(msgFailCode);
                }
            });

            if (result != 3) {
                return;
            }

            //可能存在播放器还没准备好
            if (ijkPlayer != null && playerReady) {
                if (TextUtils.isEmpty(playingResid)) {
                    return;
                }

                ijkPlayer.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playAudio(String resid, final int index) {
        // Reuses one player for every track. It records playingResid, resets the player, points it
        // at MEDIA_HOST plus resid with the extension rewritten by replaceAudioExtWithM3u8, and
        // prepares asynchronously. The listeners capture index, so completion or an error clears
        // the flags of the tapped row, and routePoints must still hold that row by then.
        if (null == ijkPlayer) {
            ijkPlayer = new IjkMediaPlayer();
        }

        try {
            this.playingResid = resid;
            ijkPlayer.reset();
            String url = String.format("%s%s", ResourceUrls.MEDIA_HOST, resid);
            ijkPlayer.setDataSource(CommonUtils.replaceAudioExtWithM3u8(url));
            ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ijkPlayer.prepareAsync();
            ijkPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    Log.e("RoadLine", "onCompletion");
                    playingResid = null;
                    playerReady = false;
                    mp.stop();

                    routePoints.get(index).isplaying = false;
                    routePoints.get(index).canclick = true;
                    routeAdapter.refresh();
                }
            });

            ijkPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer player) {
                    // Playback actually begins here, and only now does the row become tappable
                    // again.
                    player.start();
                    routePoints.get(index).canclick = true;
                    playerReady = true;
                    Log.e("RoadLine", "onPrepared");

                }
            });

            ijkPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    Log.e("RoadLine", "onError");
                    playingResid = null;
                    playerReady = false;

                    routePoints.get(index).isplaying = false;
                    routePoints.get(index).canclick = true;
                    routeAdapter.refresh();
                    // Returning true reports the error as handled to the player.
                    return true;
                }
            });
            resumePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfo, byte[] bytes, byte[] bytes1) {

    }

    /**
     * 处理支付与导航事件
     */
    @Subscribe
    public void onEvent(Event event) {
        // After payment, the last request saved by submitAudioPoints is read back from prefs and
        // sent again so the audio list reloads; nothing happens if none was saved. Navi begin and
        // end events only update naviActive.
        if (event.type == Event.EventType.PaySuccess) {
            String audio = prefs.getString("random_audio_post", "");
            if (audio.length() > 0) {
                if (null == audioListPresenter) {
                    audioListPresenter = new AudioListPresenter(this);
                }
                AudioPointReq audioPointReq = new Gson().fromJson(audio, AudioPointReq.class);
                mLlLoad.setVisibility(View.VISIBLE);
                mTvLoad.setText("加载中...");
                audioListPresenter.loadTripAudio(audioPointReq);
            }

        } else if (event.type == Event.EventType.BeginNavi) {
            naviActive = true;
        } else if (event.type == Event.EventType.EndNavi) {
            naviActive = false;
        }
    }


    /**
     * Runs on the main thread and is where worker results and focus changes reach the UI. Code 16
     * shows a loaded audio list, 17 shows an error toast, 257 submits the computed points, and
     * 10000 updates the loading text.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    mLlLoad.setVisibility(View.GONE);
                    audioList = (TripAudioListModel) msg.obj;
                    // The button shows 解锁导游 only when the list is not bought and has route points;
                    // otherwise it shows 开始旅行.
                    mTvNavi.setText(audioList.bought == 0 &&
                            null != audioList.pointlist && audioList.pointlist.size() > 0 ? "解锁导游" : "开始旅行");

                    int RouteIdTemp = naviPaths.get(selectedIndex).routeid;
                    if (null != audioList) {
                        //显示导航音频
                        audioCache.put(RouteIdTemp, audioList);
                        if (RouteIdTemp == naviPaths.get(selectedIndex).routeid) {
                            showAudioPoints(audioList);
                        }
                    }
                    break;
                case 17:
                    mLlLoad.setVisibility(View.GONE);
                    String error = (String) msg.obj;
                    showToast(error);
                    break;
                case 257:
                    setControlsEnabled(true);

                    AudioPointReq req = (AudioPointReq) msg.obj;
                    submitAudioPoints(req.naviPoints);
                    break;
                // 音频焦点：1000 获得焦点时继续已准备好的音频，1001 失去焦点时暂停
                case msgReadyCode:
                    if (ijkPlayer != null && playerReady && !TextUtils.isEmpty(playingResid)) ijkPlayer.start();
                    break;
                case msgFailCode:
                    if (ijkPlayer != null && playerReady) ijkPlayer.pause();
                    break;
                case 10000:
                    String str = (String) msg.obj;
                    mTvLoad.setText(str);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Blocks picking new places and starting a tour while routes or audio are being built.
     */
    private void setControlsEnabled(boolean enabled) {
        mEtBegin.setClickable(enabled);
        mEtEnd.setClickable(enabled);
        mTvNavi.setClickable(enabled);
    }


    private void submitAudioPoints(List<NaviPoint> naviPonits) {
        // Serialises each point with toPostJson and joins adcodes with commas, so ["A", "B"]
        // becomes "A,B". The request is stored in prefs under random_audio_post before loading,
        // which lets a later PaySuccess event send it again.
        try {
            List<String> posts = new ArrayList<>();
            for (NaviPoint point : naviPonits) {
                posts.add(point.toPostJson());
            }
            String adcodeString = "";
            for (String code : adcodes) {
                if (adcodeString.length() == 0) {
                    adcodeString = code;
                } else {
                    adcodeString = adcodeString + "," + code;
                }
            }
            AudioPointReq audioPointReq = new AudioPointReq();
            audioPointReq.adcodes = adcodeString;
            audioPointReq.allpoints = posts;

            mTvLoad.setText("导游语音生成中...");

            prefs.putString("random_audio_post", new Gson().toJson(audioPointReq));

            if (null == audioListPresenter) {
                audioListPresenter = new AudioListPresenter(this);
            }

            audioListPresenter.loadTripAudio(audioPointReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Back finishes the screen, and the place fields open the search screen with request codes
        // 100 and 200. The voice header flips the sheet between collapsed and expanded and leaves
        // other states alone.
        BottomSheetBehavior behavior;
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.et_begin:
                openLocationSearch(100);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_slient);
                break;
            case R.id.et_end:
                openLocationSearch(200);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_slient);
                break;
            case R.id.ll_voice:
                behavior = BottomSheetBehavior.from(mLlBottomSheet);
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    return;
                }

                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.tv_begin_navi:
                // Start acts only once an audio list is cached for the selected route. A bought
                // list, or one without route points, opens the tour mode dialog; otherwise an
                // order is created. In both cases the navi listener is detached until onResume.
                if (naviPaths.size() > selectedIndex) {
                    audioList = audioCache.get(naviPaths.get(selectedIndex).routeid);
                    if (null != audioList) {
                        if (audioList.bought == 1 || null == audioList.pointlist ||
                                audioList.pointlist.size() == 0) {
                            showNaviModeDialog();
                        } else {
                            createOrder();
                        }
                        pendingNavi = true;
                        naviManager.removeAMapNaviListener(this);
                    }
                }
                break;
        }
    }

    private void createOrder() {
        // Builds a JSON body that lists the album id only when it is positive, then calls getVip
        // with 26 when an album id is set and 25 otherwise.
        if (null == orderPresenter) {
            orderPresenter = new OrderPresenter(RandomNaviActivity.this);
        }

        try {
            JSONObject param = new JSONObject();
            if (audioList.albumid > 0) {
                JSONArray array = new JSONArray();
                array.put(audioList.albumid);
                param.put("albumids", array);
            }
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, param.toString());
            mTvLoad.setText("生成订单..");
            mLlLoad.setVisibility(View.VISIBLE);
            orderPresenter.getVip(audioList.albumid > 0 ? 26 : 25, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
