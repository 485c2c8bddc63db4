/*
 * Runs the AMap navigation screen for a road book. initView reads the route and the chosen start
 * point from intent extras, builds naviPoints from that point onward, and asks the shared AMapNavi
 * instance for a driving route. When the route comes back, the total length is shown and
 * navigation starts in real or emulated mode. Lifecycle calls are forwarded to the AMapNaviView.
 * On destroy the activity stops navigation, unregisters, destroys AMapNavi when the session flag
 * says it is initialized, and posts the RESETBTN event.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.Navicfg;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CircleCountDownView;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.DriveWayLinear;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 路书导航：从选定景点起沿路书景点驾车导航，退出时恢复选线页的开始按钮
 */
public class RoadBookNaviActivity extends BaseActivity implements AMapNaviListener, View.OnClickListener {

    /**
     * Each annotated field is bound to the view with that id; ButterKnife cannot bind private
     * fields, so these stay package-visible.
     */
    @BindView(R.id.iv_road)
    ImageView mIvRoad;
    @BindView(R.id.tv_mile_next)
    CustomFontTextView mTvNextMile;
    @BindView(R.id.tv_meter_tag)
    TextView mTvMeterTag;
    @BindView(R.id.tv_next_road_name)
    TextView mTvNextRoadName;
    @BindView(R.id.tv_quit_navi)
    TextView mTvQuite;
    @BindView(R.id.rl_navi_intro)
    RelativeLayout mRlNaviIntro;
    @BindView(R.id.tv_mile)
    CustomFontTextView mTvMile;
    @BindView(R.id.tv_point_cnt)
    CustomFontTextView mTvPointCnt;
    @BindView(R.id.tv_go_on_navi)
    TextView mTvGoOnNavi;
    @BindView(R.id.tv_meter_tag_2)
    TextView mTvMeterTag2;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.rl_park)
    RelativeLayout mLlPark;
    @BindView(R.id.count_down)
    CircleCountDownView mCountDown;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.rl_pian_hang)
    RelativeLayout mLlPianHang;
    @BindView(R.id.count_down_ph)
    CircleCountDownView mPHCountDown;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.navi_view)
    AMapNaviView mAMapNaviView;
    @BindView(R.id.rl_navi_info)
    RelativeLayout mRlNaviInfo;
    @BindView(R.id.ll_zoom)
    CardView mLlZoom;
    @BindView(R.id.tv_mile_next_zoom)
    CustomFontTextView mTvNextZoom;
    @BindView(R.id.iv_road_zoom)
    ImageView mIvRoadZoom;
    @BindView(R.id.tv_next_road_name_zoom)
    TextView mTvNextRoadZoom;
    @BindView(R.id.tv_meter_tag_zoom)
    TextView mTvTagZoom;
    @BindView(R.id.zoomView)
    ZoomInIntersectionView mIvZoom;
    @BindView(R.id.drive_way_view)
    DriveWayLinear mDriveWayView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_list)
    CheckBox mCbList;
    @BindView(R.id.ll_point_layout)
    LinearLayout mLlPointLayout;
    @BindView(R.id.tv_point_name)
    TextView mTvPointName;
    @BindView(R.id.tv_to_point_dist)
    CustomFontTextView mTvToPointDist;
    @BindView(R.id.tv_dist_unit)
    TextView mTvDistUnit;
    @BindView(R.id.ll_park_layout)
    LinearLayout mLlParkLayout;
    @BindView(R.id.tv_location)
    TextView mTvLocationInfo;
    @BindView(R.id.ll_gps)
    LinearLayout mLlGps;
    @BindView(R.id.ll_voice_layout)
    LinearLayout mLlVoiceLayout;
    @BindView(R.id.sb_voice)
    SeekBar mSbVoice;
    @BindView(R.id.tv_remain_distance)
    TextView mTvRemainDistance;
    @BindView(R.id.fl_close)
    FrameLayout mIvClose;
    @BindView(R.id.tv_open_navi_voice)
    TextView mTvOpenVoice;
    @BindView(R.id.tv_close_navi_voice)
    TextView mTvCloseVoice;
    @BindView(R.id.fl_close_park)
    FrameLayout mFlClosePark;

    /**
     * Process-wide AMapNavi instance from getInstance; this activity registers as its listener in
     * initView and unregisters in onDestroy.
     */
    private AMapNavi naviManager;
    private GpsRouteResp routeResp;
    /**
     * Chosen start point; null means navigation starts at the first stop.
     */
    private GetGpsRouteModel nearestPoint;
    private RoadBookModel roadBook;
    private Navicfg naviConfig;
    private int wayId;
    /**
     * isEmulator selects emulated navigation and makes route planning ignore the current location.
     */
    private boolean skipIntro, isRound, isEmulator;
    private String audioEnd, introSound, audioBegin;
    /**
     * Starts on; applyAudioDelay reapplies this value, so it must always reflect the last toggle.
     */
    private boolean naviVoiceOn = true;
    /**
     * 导航要经过的景点：从选定的景点起到最后一个景点
     */
    private List<GetGpsRouteModel> naviPoints = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_book_navi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All extras are read once here; missing ones fall back to null, 0 or false.
        routeResp = (GpsRouteResp) getIntent().getSerializableExtra("resp");
        nearestPoint = (GetGpsRouteModel) getIntent().getSerializableExtra("nearest");
        roadBook = (RoadBookModel) getIntent().getSerializableExtra("trip");
        naviConfig = (Navicfg) getIntent().getSerializableExtra("navicfg");
        wayId = getIntent().getIntExtra("wid", 0);
        skipIntro = getIntent().getBooleanExtra("skip", false);
        isRound = getIntent().getBooleanExtra("isRound", false);
        audioEnd = getIntent().getStringExtra("audioend");
        introSound = getIntent().getStringExtra("introsound");
        audioBegin = getIntent().getStringExtra("audioBegin");
        isEmulator = getIntent().getBooleanExtra("isEmulator", false);

        // The map view gets onCreate before any other use; onResume, onPause and onDestroy are
        // forwarded to it below in the same way.
        mAMapNaviView.onCreate(savedInstanceState);
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        // Hides AMap's built-in navigation layout and traffic bar; this screen's own views show
        // the guidance.
        options.setLayoutVisible(false);
        options.setTrafficBarEnabled(false);
        mAMapNaviView.setViewOptions(options);

        mTvQuite.setOnClickListener(this);
        mTvGoOnNavi.setOnClickListener(this);
        mTvOpenVoice.setOnClickListener(this);
        mTvCloseVoice.setOnClickListener(this);

        // 与选线页相同：景点及 type 3 为途经的站点，从选定的景点开始
        if (routeResp != null && routeResp.pointlist != null) {
            // With no chosen point, every stop is taken; otherwise collecting begins at the stop
            // whose id matches. The short-circuit means nearestPoint is read only while it is
            // non-null.
            boolean started = nearestPoint == null;
            for (GetGpsRouteModel point : routeResp.pointlist) {
                // Stops are scenic points (type 1 or 2) and type 3. E.g. stops A(id 4), B(id 7),
                // C(id 9) with chosen id 7 give [B, C]; if no id matches, the list stays empty.
                if (point.isScenept() || point.type == 3) {
                    if (!started && point.id == nearestPoint.id) {
                        started = true;
                    }
                    if (started) {
                        naviPoints.add(point);
                    }
                }
            }
        }
        // The count always follows the filtered list, but the names are set only when at least one
        // stop exists.
        mTvPointCnt.setText(String.valueOf(naviPoints.size()));
        if (naviPoints.size() > 0) {
            mTvPointName.setText(naviPoints.get(0).getShowTitle());
            mTvNextRoadName.setText(naviPoints.get(0).getShowTitle());
        }

        naviManager = AMapNavi.getInstance(getApplicationContext());
        // The listener is added before calculateRoute so that the route result reaches this
        // activity.
        naviManager.addAMapNaviListener(this);
        naviManager.setUseInnerVoice(naviVoiceOn);
        calculateRoute();
    }

    /**
     * 驾车算路：起点为当前位置（模拟导航或无定位时为第一个景点），途经中间景点，终点为最后一个景点
     */
    private void calculateRoute() {
        List<NaviLatLng> startList = new ArrayList<>();
        List<NaviLatLng> wayList = new ArrayList<>();
        List<NaviLatLng> endList = new ArrayList<>();
        // Both coordinates must be positive to count as a fix; emulated runs skip the real
        // location entirely.
        if (!isEmulator && appSession.getLocation().lat > 0 && appSession.getLocation().lon > 0) {
            startList.add(new NaviLatLng(appSession.getLocation().lat, appSession.getLocation().lon));
        }
        for (int i = 0; i < naviPoints.size(); i++) {
            NaviLatLng latLng = new NaviLatLng(naviPoints.get(i).lat, naviPoints.get(i).lon);
            // The last stop is always the end, the first stop becomes the start only when no
            // location was added, and the rest are waypoints. E.g. with a fix and stops [B, C, D]:
            // start = fix, way = [B, C], end = [D]; without a fix: start = B, way = [C], end =
            // [D].
            if (i == naviPoints.size() - 1) {
                endList.add(latLng);
            } else if (startList.isEmpty()) {
                startList.add(latLng);
            } else {
                wayList.add(latLng);
            }
        }
        // Argument order here is start, end, then waypoints.
        naviManager.calculateDriveRoute(startList, endList, wayList, 10);
    }

    /**
     * 应用从后台回到前台（音乐已被暂停）后，延时恢复导航语音
     */
    public void applyAudioDelay() {
        // new Handler() uses the calling thread's looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers a call before initView has set naviManager.
                if (naviManager != null) {
                    naviManager.setUseInnerVoice(naviVoiceOn);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quit_navi:
                finish();
                break;
            case R.id.tv_go_on_navi:
                mRlNaviIntro.setVisibility(View.GONE);
                break;
            case R.id.tv_open_navi_voice:
            case R.id.tv_close_navi_voice:
                // Both buttons share one branch: the clicked id decides on or off, and only the
                // button for the opposite action stays visible.
                naviVoiceOn = v.getId() == R.id.tv_open_navi_voice;
                naviManager.setUseInnerVoice(naviVoiceOn);
                mTvOpenVoice.setVisibility(naviVoiceOn ? View.GONE : View.VISIBLE);
                mTvCloseVoice.setVisibility(naviVoiceOn ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns true, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
        // trackPageStart and trackPageEnd use the same page name so the two calls pair up.
        trackPageStart("TripNavi");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        trackPageEnd("TripNavi");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Navigation is stopped and the listener removed before the shared instance may be
        // destroyed.
        naviManager.stopNavi();
        naviManager.removeAMapNaviListener(this);
        // The flag is cleared as AMapNavi is destroyed, so later checks see it as not initialized.
        if (appSession.isNaviInitialized()) {
            appSession.setNaviInitialized(false);
            naviManager.destroy();
        }
        // 选线页等待此事件恢复开始按钮
        Event event = new Event();
        event.type = Event.EventType.RESETBTN;
        EventBus.getDefault().post(event);
    }

    // 导航组件--------------------------------------------------------------------

    @Override
    public void onInitNaviFailure() {
        showToast("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        // Sets the session flag that onDestroy checks before destroying AMapNavi.
        appSession.setNaviInitialized(true);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // When the path is null, the distance labels keep their current text, but navigation still
        // starts.
        AMapNaviPath path = naviManager.getNaviPath();
        if (path != null) {
            // Total and remaining distance both start at the full path length.
            mTvMile.setText(CommonUtils.formatDistance(path.getAllLength()));
            mTvRemainDistance.setText(CommonUtils.formatDistance(path.getAllLength()));
        }
        // 路径规划成功后开始导航：1 实时导航，2 模拟导航
        naviManager.startNavi(isEmulator ? 2 : 1);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        showToast("路线规划失败");
    }

    /**
     * The AMapCalcRouteResult overloads are empty, so only the int[] overloads above react to
     * route planning.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    /**
     * These callbacks are required by AMapNaviListener and take no action here.
     */
    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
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
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }
}
