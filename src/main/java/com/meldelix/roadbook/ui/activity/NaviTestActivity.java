/*
 * Runs a driving-navigation test screen: it hosts an AMapNaviView, registers itself as listener on
 * the AMapNavi instance, and reacts to three callbacks in order. onCreate sets up the view and the
 * navigation instance and fills the one-element start and end lists. onInitNaviSuccess builds a
 * strategy and requests a driving route between those points. The int[] onCalculateRouteSuccess
 * overload then starts navigation. Lifecycle methods forward to the view, onDestroy stops and
 * destroys the navigation instance, and every other listener callback is left empty.
 */
package com.meldelix.roadbook.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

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
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.meldelix.roadbook.R;

import java.util.ArrayList;
import java.util.List;

public class NaviTestActivity extends AppCompatActivity implements AMapNaviListener {

    private AMapNaviView naviView;
    protected AMapNavi naviInstance;

    /**
     * Fixed end and start points of the route; onCreate wraps each one in its own list because
     * calculateDriveRoute takes lists of points.
     */
    protected NaviLatLng endLatLng = new NaviLatLng(40.084894, 116.603039);
    protected NaviLatLng startLatLng = new NaviLatLng(39.825934, 116.342972);
    /**
     * Not assigned in this class; whatever it holds when onInitNaviSuccess runs is sent as the
     * waypoint list.
     */
    protected List<NaviLatLng> wayPoints;

    /**
     * Filled with one point each in onCreate and read in onInitNaviSuccess for the route request.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList();
    protected final List<NaviLatLng> endPoints = new ArrayList();

    /**
     * The three traffic facility overloads are required by AMapNaviListener and ignore their
     * input.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {}

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        naviView = findViewById(R.id.navi_view);
        // The activity's lifecycle is forwarded to the navigation view, here and in onPause,
        // onResume and onDestroy.
        naviView.onCreate(savedInstanceState);

        // Hides the view's default layout, the traffic bar and both kinds of cross display, in
        // line with the empty cross callbacks below.
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        options.setLayoutVisible(false);
        options.setTrafficBarEnabled(false);
        options.setRealCrossDisplayShow(false);
        options.setModeCrossDisplayShow(false);
        naviView.setViewOptions(options);

        naviInstance = AMapNavi.getInstance(getApplicationContext());
        // Registering here lets the callbacks below reach this activity; route results and the
        // start of navigation arrive only through them.
        naviInstance.addAMapNaviListener(this);
        naviInstance.setUseInnerVoice(true);
        naviInstance.setEmulatorNaviSpeed(55);

        // 初始化起点终点
        startPoints.add(startLatLng);
        endPoints.add(endLatLng);
    }

    // 导航组件--------------------------------------------------------------------

    @Override
    public void onInitNaviFailure() {
    }

    /**
     * Runs once the navigation engine is ready and starts route planning. If strategyConvert
     * throws, the trace is printed, strategy stays 0, and the route is still requested with 0.
     */
    @Override
    public void onInitNaviSuccess() {
        int strategy = 0;
        try {
            strategy = naviInstance.strategyConvert(true,
                    false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        naviInstance.setCarNumber("京","DFZ588");
        // 驾车路径规划
        naviInstance.calculateDriveRoute(startPoints,
                endPoints, wayPoints, strategy);
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    // 路径规划--------------------------------------------------------------------

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    /**
     * Of the two success overloads, only this int[] one starts navigation; the AMapCalcRouteResult
     * overload does nothing. startNavi gets 1 as its navigation type argument.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // 路径规划成功后开始导航
        naviInstance.startNavi(1);
    }

    /**
     * A failed calculation is neither retried nor reported, so navigation does not start.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
    }

    // 导航 callback -------------------------------------------------------

    @Override
    public void onStartNavi(int i) {

    }

    /**
     * The cross, lane, aimless-mode, location, voice-text and arrival callbacks are all empty;
     * guidance is left to the view and to the inner voice enabled in onCreate.
     */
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
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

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

    // Lifecycle
    @Override
    protected void onPause() {
        // Lifecycle events are logged at error level under the tag lifecycle, and each is
        // forwarded to the view after the super call.
        super.onPause();
        Log.e("lifecycle", "===onPause===");
        naviView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("lifecycle", "===onResume===");
        naviView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop only logs; nothing is forwarded to the view here.
        Log.e("lifecycle", "===onStop===");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("lifecycle", "===onDestroy===");
        // The view is destroyed first, then navigation is stopped, and then the AMapNavi instance
        // is destroyed.
        naviView.onDestroy();
        naviInstance.stopNavi();
        naviInstance.destroy();
    }

    /**
     * The ring, parallel-road, camera, service-area and navigation-info callbacks are empty stubs
     * that the interface requires.
     */
    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }
}
