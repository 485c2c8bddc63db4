/*
 * Runs a location-triggered audio guide for one road book, drawing the user's position and route
 * points on an AMap. Position fixes come from the AMap location client or, in debug mode, from a
 * replay of recorded points posted through handler. From each fix it decides what the bound
 * RandomAudioService plays, with playState sequencing the begin audio, the intro and then point
 * triggering. Route points from the presenter and from a nearby-points request are merged into
 * mergedRouteList, which drives both the markers and the trigger checks. Playback events arriving
 * over EventBus update the playlist dialog, the now-playing bar and the trip log.
 */
package com.meldelix.roadbook.ui.activity.random;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.LocationPointLoader;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.LocationPoint;
import com.meldelix.roadbook.model.RBLocation;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.triplog.TripLogItem;
import com.meldelix.roadbook.presenter.GpsRoutePresenter;
import com.meldelix.roadbook.presenter.GpsRouteView;
import com.meldelix.roadbook.ui.service.RandomAudioService;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.CircleTransform;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.dialog.AudioListDialog;
import com.meldelix.roadbook.widget.radar.RadarOverlay;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own click, location, map-loaded and GPS-route-view listener, so every
 * listener it registers reports back into the fields below. The emulator threads do not call
 * handleLocation directly; they post their fixes through handler instead.
 */
public class RandomAudioActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap
        .OnMapLoadedListener, GpsRouteView {

    @BindView(R.id.cb_emulator)
    CheckBox mCbEmulator;
    @BindView(R.id.cv_net_status)
    CardView mCvNetStatus;
    @BindView(R.id.iv_offline)
    ImageView mIvOffline;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;

    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip_content)
    TextView mTvTipContent;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.rl_audio_layout)
    RelativeLayout mRlAudioLayout;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_point_title)
    TextView mTvPointTitle;
    @BindView(R.id.tv_audio_time)
    TextView mTvAudioTime;
    @BindView(R.id.custom_voice)
    VoicePlayingIcon mVpIcon;

    private AMap aMap;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private RadarOverlay pulseOverlay;
    /**
     * Holds -1 until the audio service first connects. The connection sets it to 0, handleLocation
     * then moves it to 1 or 2, and route points are only checked for triggering at 2.
     */
    private int playState = -1; // 0：播放起点 1：播放介绍 2：正常行驶
    private RoadBookModel roadBook;
    private int roadBookId;
    private boolean isServiceBound = false;
    private Animation rotateAnimation;
    /**
     * gpsRouteList holds the road book's own points and remoteRouteList the points near the last
     * reload position. refreshMarkers merges them into mergedRouteList, the only list checked for
     * triggers. playlist is shared with audioListDialog, so entries added or flagged here show in
     * the dialog after refreshAdapter.
     */
    private List<GetGpsRouteModel> gpsRouteList = new ArrayList<>();
    private List<GetGpsRouteModel> remoteRouteList = new ArrayList<>();
    private List<GetGpsRouteModel> mergedRouteList = new ArrayList<>();
    private List<GetGpsRouteModel> playlist = new ArrayList<>();
    /**
     * Wall-clock time of the last trigger scan, used to limit checkTriggerPoints to one run per
     * second.
     */
    private long lastTriggerTime;
    /**
     * Markers for mergedRouteList, kept so refreshMarkers can remove them before drawing a new
     * set; the location marker is held separately in locationMarker.
     */
    private List<Marker> markerList = new ArrayList<>();
    private GpsRoutePresenter routeOverlayHelper;

    /**
     * Runs on each connection and gives the service the trip logger and roadBookId as its mode
     * before anything can play.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // tripLogger is assigned in initViews, which initView calls before bindAudioService, so
            // it is already set when the connection arrives.
            audioService = ((RandomAudioService.LocalBinder) service).getService();
            audioService.setTripLogger(tripLogger);
            audioService.setMode(roadBookId);

            // Only the first connection gets past this test. playState is set to 0 whether or not
            // the begin audio plays, so a later reconnect does not replay it.
            if (playState < 0) {
                // 播放线路起点 是否已经播放过
                if (!TextUtils.isEmpty(roadBook.audiobegin) &&
                        !tripLogger.isAudioPlayedToday(roadBook.audiobegin, 0)) {
                    // The begin audio is added to playlist as its own entry so it appears in the
                    // dialog, and it is started directly rather than through the trigger path.
                    GetGpsRouteModel model = new GetGpsRouteModel();
                    model.resid = roadBook.audiobegin;
                    model.title = "线路介绍";
                    model.during = roadBook.beginduring;
                    model.lock = 0;
                    model.iconType = 0;
                    model.isplaying = false;
                    model.type = 1;
                    model.viewType = 1;
                    playlist.add(model);
                    audioService.play(roadBook.audiobegin, true);
                }
                playState = 0;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onDestroy skips releasing a service that is gone.
            audioService = null;
        }
    };
    private RandomAudioService audioService;
    private AudioListDialog audioListDialog;
    private boolean isEmulator;
    /**
     * Checked by the emulator thread on every step. Setting it true ends the replay at the next
     * check, while playbackIndex keeps its value so a later start resumes from the same point.
     */
    private boolean isEmulatorStopped = false;
    private Thread playbackThread;
    private int playbackIndex;
    private List<LocationPoint> emulatorPoints = new ArrayList<>();
    protected Location currentLocation;
    private Bitmap markerBitmap;
    private Marker locationMarker;
    /**
     * Copy of the position where nearby points were last requested; new fixes are compared with it
     * to decide on the next request.
     */
    private Location lastLocation;
    /**
     * Set while the user drags the map and cleared 6 seconds after the finger lifts. While it is
     * set, moveToPoint leaves the camera alone.
     */
    private boolean isMapTouching;
    private CountDownTimer touchTimer;

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ToolbarHelper.setupToolbar(this, mToolbar);
        roadBook = (RoadBookModel) getIntent().getSerializableExtra("data");
        roadBookId = getIntent().getIntExtra("wid", 0);
        isEmulator = getIntent().getBooleanExtra("isEmulator", false);
        mapView.onCreate(savedInstanceState);
        initViews();
        bindAudioService();
        requestLocationPermission();
        loadRoutes();
    }

    /**
     * The presenter is created once; its result arrives in onGpsRouteLoaded or onGpsRouteError.
     */
    private void loadRoutes() {
        if (routeOverlayHelper == null) {
            routeOverlayHelper = new GpsRoutePresenter(this);
        }
        routeOverlayHelper.loadGpsRoute(roadBookId, 0, 0);
    }

    /**
     * The permission result is stored in appSession either way, but real positioning starts only
     * when permission is granted and the screen is not in emulator mode.
     */
    private void requestLocationPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            appSession.setLocationGranted(true);
                            if (!isEmulator) {
                                startLocation();
                            }
                        } else {
                            appSession.setLocationGranted(false);
                        }
                    }
                });
    }

    /**
     * The client and its options are built once and reused, so later calls only restart it. Fixes
     * are requested every 1000 ms in high-accuracy mode and delivered to onLocationChanged.
     */
    private void startLocation() {
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔，单位毫秒
            locationOption.setInterval(1000);
            // 设置是否GPS优先
            locationOption.setGpsFirst(false);
            // 设置是否开启缓存
            locationOption.setLocationCacheEnable(true);
            // 给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(this);
        }
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Sets up everything that does not need the service: the rotation animation, the trip logger
     * (starting the random trip for roadBookId), click listeners, the cover image, the playlist
     * dialog, the map and, in debug mode only, the emulator switch.
     */
    private void initViews() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        tripLogger = MyApplication.instance.getTripStatLogger();
        tripLogger.startRandomTrip(roadBookId);
        mFlBack.setOnClickListener(this);
        mRlAudioLayout.setOnClickListener(this);
        mVpIcon.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        // For a book that is not bought, the activation tip text is set here. The card that shows
        // it is made visible by onNetworkChanged or loadNearbyRoutes.
        if (roadBook != null && roadBook.cover != null) {
            if (!roadBook.isBought()) {
                mIvOffline.setImageResource(R.mipmap.icon_tip_danger);
                mTvTipTitle.setText("尚未激活语音导游");
                mTvTipContent.setText("您可以返回上一个页面激活后使用");
            }

            GlideApp.with(this)
                    .load(CommonUtils.buildImageUrl(roadBook.cover, 1080))
                    .transforms(new Transformation[]{new CenterCrop(), new CircleTransform(this)})
                    .placeholder(R.mipmap.placeholder)
                    .into(mIvCover);
        }

        audioListDialog = new AudioListDialog(this, roadBook, playlist, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows with no resource are ignored. A row that is not playing starts only when
                // the service is idle; any other tap, including one made while the service is
                // busy, pauses playback and clears the row's playing flag.
                final GetGpsRouteModel model = playlist.get(position);
                if (TextUtils.isEmpty(model.resid)) {
                    return;
                }
                if (!model.isplaying && !audioService.isBusy()) {
                    mVpIcon.start();
                    audioListDialog.stopAllPlaying();
                    model.isplaying = true;
                    // Prefixing with an empty string turns a null current path into the text null,
                    // so no null test is needed. When the tapped row's resource is already loaded,
                    // the player resumes it instead of loading it again.
                    if (("" + audioService.getCurrentPath()).contains(model.resid)) {
                        audioService.getPlayer().start();
                    } else {
                        audioService.play(model.resid, true);
                    }
                } else {
                    audioService.pause();
                    audioService.resetPaused();
                    model.isplaying = false;
                    mVpIcon.stop();
                }
                audioListDialog.refreshAdapter();
            }
        });

        initMap();

        if (isDebugMode()) {
            mCbEmulator.setVisibility(View.VISIBLE);
            mCbEmulator.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The first check loads the recorded points on a background thread, which then
                    // starts the replay itself. Later checks reuse the loaded points and resume
                    // from playbackIndex. Unchecking only raises the stop flag.
                    if (isChecked) {
                        isEmulatorStopped = false;
                        if (emulatorPoints.size() == 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<LocationPoint> locationPoints = LocationPointLoader.loadLocationPoints(RandomAudioActivity.this, roadBookId);
                                    emulatorPoints.addAll(locationPoints);
                                    startEmulatorThread();
                                }
                            }).start();
                        } else {
                            startEmulatorThread();
                        }
                    } else {
                        isEmulatorStopped = true;
                    }
                }
            });
        } else {
            mCbEmulator.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once, because the aMap null check skips any repeat setup. Before any new fix arrives,
     * the map starts centred on the location saved in appSession at zoom 14.
     */
    private void initMap() {
        if (aMap == null) {
            try {
                aMap = mapView.getMap();
                aMap.setOnMapLoadedListener(this);
                UiSettings uiSettings = aMap.getUiSettings();
                uiSettings.setLogoPosition(2);
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
                aMap.setMyLocationEnabled(false);

                aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

                    // marker 对象被点击时回调的接口
                    // 返回 true 则表示接口已响应事件，否则返回false
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        return true;
                    }
                });

                moveToPoint(new LatLng(
                        appSession.getLocation().lat, appSession.getLocation().lon), 14f);

                // A drag (ACTION_MOVE) sets isMapTouching, and each lift starts the shared 6000 ms
                // timer whose onFinish clears it. The camera therefore stops following fixes
                // during a drag and for about 6 seconds after; a tap without movement never sets
                // the flag.
                aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                isMapTouching = true;
                                break;
                            case MotionEvent.ACTION_UP: {
                                if (touchTimer == null) {
                                    touchTimer = new CountDownTimer(1000 * 6, 1000) {
                                        @Override
                                        public void onTick(long l) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            isMapTouching = false;
                                        }
                                    };
                                }
                                touchTimer.start();
                                break;
                            }
                        }
                    }
                });

            } catch (UnsatisfiedLinkError e) {
                // If the map's native library cannot load, the error is printed and the rest of
                // the map setup is skipped.
                e.printStackTrace();
            }
        }
    }

    private void checkNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return;
        }
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * A null or empty point list leaves the previous route points and markers in place. Otherwise
     * the list is replaced and the markers are rebuilt together with the current nearby points.
     */
    @Override
    public void onGpsRouteLoaded(GpsRouteResp gpsRouteResp) {
        if (gpsRouteResp.pointlist != null && gpsRouteResp.pointlist.size() > 0) {
            gpsRouteList.clear();
            gpsRouteList.addAll(gpsRouteResp.pointlist);
            refreshMarkers();
        }
    }

    @Override
    public void onError2(String msg) {
        showToast(msg);
    }

    @Override
    public void onGpsRouteError(String msg) {
        showToast(msg);
    }

    /**
     * Types 0 and 1 hide the card, unless the book is not bought, in which case the activation tip
     * is shown. Type -1 shows the offline tip, and any other type leaves the card as it is.
     */
    @Override
    public void onNetworkChanged(int networkType) {
        super.onNetworkChanged(networkType);
        switch (networkType) {
            case 0:
            case 1:
                mCvNetStatus.setVisibility(View.GONE);
                if (roadBook.isBought()) {
                    return;
                }
                mCvNetStatus.setVisibility(View.VISIBLE);
                mIvOffline.setImageResource(R.mipmap.icon_tip_danger);
                mTvTipTitle.setText("尚未激活语音导游");
                mTvTipContent.setText("您可以返回上一个页面激活后使用");
                break;
            case -1:
                mCvNetStatus.setVisibility(View.VISIBLE);
                mIvOffline.setImageResource(R.mipmap.icon_offline);
                mTvTipTitle.setText("当前网络不可用");
                mTvTipContent.setText("您可以在网络畅通时，提前下载语音");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_audio;
    }

    /**
     * The close icon only hides the card; a later network change or nearby-point reload can show
     * it again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;

            case R.id.rl_audio_layout:
                if (audioListDialog == null) {
                    return;
                }
                CommonUtils.showBottomDialog(audioListDialog);
                break;

            case R.id.iv_close:
                mCvNetStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Raising isEmulatorStopped ends the replay thread at its next check. The service is unbound
     * first and then explicitly released and stopped.
     */
    @Override
    public void onDestroy() {
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        isEmulatorStopped = true;
        if (serviceConnection != null && isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        if (audioService != null) {
            audioService.releasePlayer();
            audioService.stopSelf();
        }
        super.onDestroy();
    }

    /**
     * Code 5 marks the start of playback. Codes 6, 7 and 8 end it and log the finish, fail and
     * replace status; any other code only clears the playing flag. The message with MEDIA_HOST
     * removed is the id, matched by substring against resid.
     */
    @Subscribe
    public void onEvent(EventData eventData) {
        if (TextUtils.isEmpty(eventData.message)) {
            return;
        }
        String audioId = eventData.message.replace(ResourceUrls.MEDIA_HOST, "");
        if (eventData.code == 5) {
            // The started audio is looked up among route points first; a point found there goes to
            // the head of playlist with viewType 1 if it is not already in it. Audio that is not a
            // route point must already be in playlist, like the begin entry, or the event is
            // dropped.
            GetGpsRouteModel model = findRouteById(audioId);
            logAudioEvent(audioId, eventData.cancelled, TripLogItem.AudioLogStatus.eAudioLogStatBegin);
            if (model != null) {
                model.isplaying = true;
                if (!playlist.contains(model)) {
                    model.viewType = 1;
                    playlist.add(0, model);
                }
            } else {
                // in playlist ？
                int idx = indexInPlaylist(audioId);
                if (idx < 0) {
                    return;
                }
                playlist.get(idx).isplaying = true;
                model = playlist.get(idx);
            }
            showPlayingTitle(model.title);
            try {
                audioListDialog.refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Starts the once-a-second elapsed-time refresh handled by message 17.
            handler.sendEmptyMessageDelayed(17, 1000);
        } else {
            // find in playlist
            int idx = indexInPlaylist(audioId);
            if (idx >= 0 && idx < playlist.size()) {
                playlist.get(idx).isplaying = false;
                mVpIcon.stop();
                try {
                    audioListDialog.refreshAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (eventData.code == 6) {
                logAudioEvent(audioId, eventData.cancelled, TripLogItem.AudioLogStatus.eAudioLogStatFinish);
            } else if (eventData.code == 7) {
                logAudioEvent(audioId, eventData.cancelled, TripLogItem.AudioLogStatus.eAudioLogStatFail);
            } else if (eventData.code == 8) {
                logAudioEvent(audioId, eventData.cancelled, TripLogItem.AudioLogStatus.eAudioLogStatReplace);
            }
        }
    }

    /**
     * Returns the first playlist position whose resid contains audioId, or -1. Because this is a
     * substring match, a short id can match a longer resid.
     */
    private int indexInPlaylist(String audioId) {
        for (int i = 0; i < playlist.size(); i++) {
            GetGpsRouteModel model = playlist.get(i);
            if (!TextUtils.isEmpty(model.resid) && model.resid.contains(audioId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same substring match as indexInPlaylist but over mergedRouteList; returns null for an empty
     * id or when nothing matches.
     */
    private GetGpsRouteModel findRouteById(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return null;
        }
        for (GetGpsRouteModel model : mergedRouteList) {
            if (!TextUtils.isEmpty(model.resid) && model.resid.contains(audioId)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Also starts the playing icon, so every start event shows it animating.
     */
    private void showPlayingTitle(String title) {
        mTvPointTitle.setText(String.format("正在播放-%s", title));
        mVpIcon.start();
    }

    // 去掉文件扩展名
    private String stripExtension(String path) {
        // Keeps the text before the first dot: "intro.mp3" gives "intro", and "a.b.mp3" gives "a".
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.split("\\.")[0];
    }

    /**
     * Only the begin and intro audio are logged. They are compared without extensions, so
     * "intro.mp3" from an event still matches an intro stored as "intro". Any other audio produces
     * no log entry here.
     */
    private void logAudioEvent(String audioId, boolean cancelled, TripLogItem.AudioLogStatus status) {
        if (TextUtils.equals(stripExtension(audioId), stripExtension(roadBook.audiobegin))) {
            tripLogger.logAudio(audioId, TripLogItem.AudioLogType.eAudioLogTypeBegin,
                    status, 0);
        } else if (TextUtils.equals(stripExtension(audioId), stripExtension(roadBook.introsound))) {
            tripLogger.logAudio(audioId, TripLogItem.AudioLogType.eAudioLogTypeIntro,
                    status, 0);
        }
    }

    /**
     * Handles two messages on the main thread. 17 refreshes the elapsed-time label and reschedules
     * itself every 1000 ms while the service is busy, stopping once it is idle. 16 carries an
     * emulated fix from the replay thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    Logger.d("-----------------", "--------------------");
                    // 播放音频的时长展示
                    IjkMediaPlayer player = audioService.getPlayer();
                    if (player != null) {
                        // The cast applies to the position before the division, so 75300 ms
                        // becomes 75 seconds before formatting.
                        String time = DateUtils.formatShortDuration((int) player.getCurrentPosition() / 1000);
                        Logger.d("-----------------", "time=" + time);
                        mTvAudioTime.setText(time);
                        if (audioService.isBusy()) {
                            handler.sendEmptyMessageDelayed(17, 1000);
                        }
                    }
                    break;

                case 16: // 地址变动
                    final Location location = (Location) msg.obj;
                    handleLocation(location);
                    // Real fixes do not move the camera here; only emulated ones do, and they keep
                    // the current zoom.
                    moveToPoint(new LatLng(location.getLatitude(), location.getLongitude()), aMap.getCameraPosition().zoom);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 描点
     *
     * @param latLng
     * @param zoom
     */
    private void moveToPoint(LatLng latLng, float zoom) {
        // The camera animates only when the user is not dragging the map, but the location marker
        // and the pulse overlay always move, so they can leave the visible area. The old marker is
        // removed first, so only one location marker exists at a time.
        if (!isMapTouching) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latLng, zoom, 0, 0)));
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .setInfoWindowOffset(20, 0)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_small_marker)));
        showPulseCircle(latLng);
    }

    /**
     * 随着定位移动的水波纹
     *
     * @param position
     */
    private void showPulseCircle(LatLng position) {
        // The overlay is built once with radius 3000 and afterwards only repositioned; start runs
        // only if it is not already running.
        if (pulseOverlay == null) {
            pulseOverlay = new RadarOverlay(aMap, position, this);
            pulseOverlay.setRadius(3000);
            pulseOverlay.setSweepCycles(2);
            pulseOverlay.setStrokeColor(Color.parseColor("#00000000"));
            pulseOverlay.setGradientColors(Color.parseColor("#006252FF"), Color.parseColor("#806252FF"));
            pulseOverlay.setRotateStep(1);
            pulseOverlay.setPulseTransparency(0.5f);
            pulseOverlay.setSweepTransparency(0.5f);
        }
        pulseOverlay.setPosition(position);
        if (!pulseOverlay.isStarted()) {
            pulseOverlay.start();
        }
    }

    /**
     * Every fix, even a failed one, rechecks the network and sets mFlRight: hidden when the GPS
     * accuracy status is 1, shown otherwise. Only fixes with error code 0 reach handleLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        checkNetwork();
        if (aMapLocation.getGpsAccuracyStatus() == 1) {
            mFlRight.setVisibility(View.GONE);
        } else {
            mFlRight.setVisibility(View.VISIBLE);
        }

        if (aMapLocation.getErrorCode() == 0) {
            // One Location object is reused for every fix; refreshLocation keeps a copy of it as
            // lastLocation.
            if (currentLocation == null) {
                currentLocation = new Location("gps仪器型号");
            }
            currentLocation.setLatitude(aMapLocation.getLatitude());
            currentLocation.setLongitude(aMapLocation.getLongitude());
            currentLocation.setBearing(aMapLocation.getBearing());
            currentLocation.setSpeed(aMapLocation.getSpeed());
            handleLocation(currentLocation);
        }
    }

    /**
     * State 0 waits for a speed above 15; Location speeds are in m/s, so this is 54 km/h. The
     * intro then plays unless it is missing or was played within 15 days (15 × 86400000 ms), in
     * which case the state goes straight to 2. State 1 becomes 2 when the service's current path
     * equals the intro.
     */
    private void handleLocation(Location location) {
        if (playState == 0) {
            // 起点播放完毕或者没有定义起点介绍
            if (location.getSpeed() > 15) {
                // 播放介绍
                if (!TextUtils.isEmpty(roadBook.introsound) &&
                        !tripLogger.isAudioPlayed(
                                roadBook.introsound, 0, 15 * 86400000L)) {
                    audioService.play(roadBook.introsound, true);
                    playState = 1;
                } else {
                    playState = 2;
                }
            }
        } else if (playState == 1 && TextUtils.equals(
                audioService.getCurrentPath(), roadBook.introsound)) {
            playState = 2;
        }

        // Nearby points are reloaded from currentLocation, not from the passed fix, so emulated
        // fixes trigger no reload unless a real fix has set currentLocation.
        refreshLocation(currentLocation);

        if (playState == 2) {
            // Once the user is more than 300 m from the waypoint last started, and that waypoint
            // is still the service's pending path, both currentRoute and the pending path are
            // cleared.
            if (currentRoute != null &&
                    AMapUtils.calculateLineDistance(
                            new LatLng(currentRoute.lat, currentRoute.lon),
                            new LatLng(location.getLatitude(), location.getLongitude())) > 300
                    && TextUtils.equals(currentRoute.resid, audioService.getPendingPath())) {
                currentRoute = null;
                audioService.setPendingPath(null);
            }
            checkTriggerPoints(location);
        }
    }

    /**
     * Reloads when there has been no earlier reload, when the fix is over 5000 m from the last
     * one, or when the fix's time is over 600000 ms (10 minutes) old. The time is then set to now
     * on the passed object, the reused currentLocation, so the 10-minute test measures time since
     * the last reload.
     */
    private void refreshLocation(Location location) {
        if (location == null) {
            return;
        }
        // if exceeded 5000 meters, refresh
        if (lastLocation == null || AMapUtils.calculateLineDistance(
                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                new LatLng(location.getLatitude(), location.getLongitude())) > 5000
                || System.currentTimeMillis() - location.getTime() > 600000) { // 有10分钟没有刷新
            location.setTime(System.currentTimeMillis());
            // A copy is kept because currentLocation keeps changing with later fixes.
            lastLocation = new Location(location);
            loadNearbyRoutes(location);
        }
    }

    /**
     * 获取周围点
     *
     * @param location
     */
    private void loadNearbyRoutes(Location location) {
        // For a book that is not bought the activation tip is shown, but the request still goes
        // out. On success the whole remote list is replaced and the markers rebuilt; on failure
        // only a toast appears and the old points stay.
        if (!roadBook.isBought()) {
            mCvNetStatus.setVisibility(View.VISIBLE);
            mIvOffline.setImageResource(R.mipmap.icon_tip_danger);
            mTvTipTitle.setText("尚未激活语音导游");
            mTvTipContent.setText("您可以返回上一个页面激活后使用");
        }
        RBLocation rbLocation = new RBLocation();
        rbLocation.lat = location.getLatitude();
        rbLocation.lon = location.getLongitude();
        api.loadAroundPoints(appSession.getUserId(),
                rbLocation)
                .map(new ApiClient.ResultUnwrapFunc<GpsRouteResp>())
                .compose(new ApiClient.SchedulerTransformer<GpsRouteResp>())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<GpsRouteResp>() {
                    @Override
                    public void onSuccess(GpsRouteResp result) {
                        remoteRouteList = result.pointlist;
                        refreshMarkers();
                    }

                    @Override
                    public void onError(Throwable e1) {
                        showToast(ErrorMessages.getErrorMessage(e1, null));
                    }
                }));
    }

    /**
     * Runs at most once per 1000 ms. Points already queued, with no resource, or with a resid
     * shorter than 5 characters are skipped, and the scan stops at the first point that
     * tryPlayRoute starts.
     */
    private void checkTriggerPoints(Location location) {
        long triggerTime = System.currentTimeMillis();
        if (triggerTime - lastTriggerTime < 1000) {
            return;
        }
        lastTriggerTime = triggerTime;

        for (GetGpsRouteModel model : mergedRouteList) {
            if (model.isQuene > 0 || TextUtils.isEmpty(model.resid) || model.resid.length() < 5) {
                continue;
            }
            // The trigger radius is 50 m, widened for random points to their own offset: offset
            // 120 gives 120, and offset 30 keeps 50. The heading limit of 1000 passed below
            // exceeds any wrapped difference of two bearings in 0 to 360, so for such values only
            // the distance decides.
            float offset = 50;
            if (model.isRandomPoint()) {
                offset = Math.max(offset, model.offset);
            }
            // 计算方位角
            if (isWithinRange(AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),
                            location.getLongitude()),
                    new LatLng(model.lat, model.lon)), (location.getBearing() - model.heading),
                    offset, 1000)) {
                if (tryPlayRoute(model)) {
                    break;
                }
            }
        }
    }

    /**
     * Wraps the bearing difference to the shorter way round: bearing 350 and heading 10 give 340,
     * which wraps to 20. Returns true when both the distance and the wrapped difference are within
     * their limits.
     */
    private boolean isWithinRange(float distanceInMeters, double directionDiff,
                                  float range, double heading) {
        double actualDiff = Math.abs(directionDiff);
        if ((actualDiff) > 180) {
            actualDiff = 360 - actualDiff;
        }
        if (Math.abs(distanceInMeters) <= range && Math.abs(actualDiff) <= heading) {
            Logger.d("========model=======", distanceInMeters + "-------" + directionDiff);
            return true;
        }
        return false;
    }

    /**
     * The point is marked queued before any check, so even a point already in playlist is not
     * tried again while this model object stays in mergedRouteList. Random GPS waypoints play
     * singly and are kept in currentRoute for the 300 m check; all other points go through
     * playList.
     */
    private boolean tryPlayRoute(GetGpsRouteModel model) {
        // 标记为已排队
        model.isQuene = 1;
        String id = model.resid;
        if (TextUtils.isEmpty(id) || id.length() < 5) {
            return false;
        }
        if (!isInPlaylist(id)) {
            audioService.resetPaused();
            if (model.isRandomGpsWayPt()) {
                currentRoute = model;
                audioService.play(id, true);
                return true;
            } else {
                audioService.playList(id, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match of id inside each playlist resid, as in indexInPlaylist.
     */
    private boolean isInPlaylist(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (GetGpsRouteModel model : playlist) {
            if (!TextUtils.isEmpty(model.resid) && model.resid.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Last random GPS waypoint started by tryPlayRoute; handleLocation clears it once the user
     * moves away.
     */
    private GetGpsRouteModel currentRoute;
    /**
     * isServiceBound is set as soon as the bind is requested, not on connection, so onDestroy
     * unbinds even if the service never connected.
     */
    private void bindAudioService() {
        Intent intent = new Intent(this, RandomAudioService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        isServiceBound = true;
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Merges route points first and nearby points second, dropping any audio point whose resid was
     * already seen, so a route point wins over a nearby point with the same audio. Points without
     * audio are never dropped: route A with resid x, plus nearby B with x and C without audio,
     * gives A and C.
     */
    private void refreshMarkers() {
        List<GetGpsRouteModel> tempList = new ArrayList<>();
        Set<String> audioSet = new HashSet<>();
        for (GetGpsRouteModel model : gpsRouteList) {
            if (model.hasAudio() && audioSet.contains(model.resid)) {
                continue;
            }
            if (model.hasAudio()) {
                audioSet.add(model.resid);
            }
            tempList.add(model);
        }
        for (GetGpsRouteModel model : remoteRouteList) {
            if (model.hasAudio() && audioSet.contains(model.resid)) {
                continue;
            }
            if (model.hasAudio()) {
                audioSet.add(model.resid);
            }
            tempList.add(model);
        }
        mergedRouteList.clear();
        mergedRouteList.addAll(tempList);

        // All old markers are removed before redrawing, so markers do not pile up across reloads.
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();

        for (int i = 0; i < mergedRouteList.size(); i++) {
            GetGpsRouteModel item = mergedRouteList.get(i);
            Marker waypointMarker;
            int drawable = R.mipmap.icon_small_marker;
            // Audio points and random GPS waypoints get the plain small marker with a title. All
            // others get a numbered bitmap, numbered by 1-based position in mergedRouteList, so
            // the count includes audio points.
            if (item.isAudiopt() || item.isRandomGpsWayPt()) {
                waypointMarker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(item.lat, item.lon))
                        .title(item.title)
                        .setInfoWindowOffset(20, 0)
                        .icon(BitmapDescriptorFactory.fromResource(drawable))
                );
            } else {
                waypointMarker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(item.lat, item.lon))
                        .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(i, item)))
                );
            }
            markerList.add(waypointMarker);
        }
    }

    /**
     * Inflates the marker layout off-screen, fills in the name (falling back to title) and the
     * index, and turns the view into a bitmap with captureView; markerBitmap keeps only the latest
     * one.
     */
    private Bitmap createMarkerBitmap(int i, GetGpsRouteModel item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_marker_in_map, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
        ImageView ivMarker = (ImageView) view.findViewById(R.id.iv_marker);
        ivMarker.setImageResource(R.mipmap.default_navi_route_waypoint);

        String title = !TextUtils.isEmpty(item.name) ? item.name : item.title;
        tvTitle.setText(title);

        tvIndex.setGravity(Gravity.CENTER);
        tvIndex.setText(padTwoDigits(i + 1));

        markerBitmap = captureView(view);
        return markerBitmap;
    }

    /**
     * Replays emulatorPoints from playbackIndex, posting each as message 16 so handleLocation runs
     * on the main thread. The loop stops at the stop flag or before the last point, which is never
     * sent. Each wait matches the recorded gap capped at 10000 ms: times 1000 and 4000 wait 3000
     * ms, a 25000 ms gap waits 10000 ms, and a zero or negative gap waits 500 ms.
     */
    private void startEmulatorThread() {
        playbackThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isEmulatorStopped && playbackIndex < emulatorPoints.size() - 1) {
                    Location location = new Location("gps仪器型号");
                    location.setTime(System.currentTimeMillis());
                    location.setLatitude(emulatorPoints.get(playbackIndex).lat);
                    location.setLongitude(emulatorPoints.get(playbackIndex).lon);
                    location.setAccuracy(emulatorPoints.get(playbackIndex).accuracy);
                    location.setBearing(emulatorPoints.get(playbackIndex).bearing);
                    location.setSpeed(emulatorPoints.get(playbackIndex).speed);
                    // A second check right before posting, so a stop raised while the location was
                    // being built sends nothing more.
                    if (isEmulatorStopped) {
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = location;
                    msg.what = 16;
                    handler.sendMessage(msg);
                    try {
                        // 这里其实模拟了周期
                        long timeElapsed = emulatorPoints.get(playbackIndex + 1).time
                                - emulatorPoints.get(playbackIndex).time;
                        if (timeElapsed > 0) {
                            // 最多延迟10秒
                            timeElapsed = Math.min(10000L, timeElapsed);
                            Thread.sleep(timeElapsed);
                        } else {
                            Thread.sleep(500);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Advanced even after an interrupted sleep, so an interrupt only shortens the
                    // wait.
                    playbackIndex++;
                }
            }
        });
        playbackThread.start();
    }
}
