/*
 * Shows the details of one road-book route: its banner, header facts, point list, related routes
 * and the actions on them. initView registers for EventBus events, reads the route id and creates
 * the presenters. It starts a task check and the detail load. The detail callback fires the
 * GPS-point and same-tag requests and binds the header; those callbacks fill gpsRoutes and
 * relatedRoads, which feed the main list adapter (header plus optional footer) and the horizontal
 * related list. One IjkMediaPlayer is shared by the header's intro audio and each point's audio.
 * playingUrl, mediaPrepared, playMode, selectedIndex, userPaused and introPlaying record which
 * sound it holds and its state, and audio-focus changes reach it through playHandler messages.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.GpsRouteAdapter;
import com.meldelix.roadbook.adapter.RoadLineContentAdapter;
import com.meldelix.roadbook.app.glide.GlideBannerLoader;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.NetworkUtils;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.model.TripFeatureBean;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter2.FavoritePresenter;
import com.meldelix.roadbook.presenter2.FavoriteView;
import com.meldelix.roadbook.presenter2.TaskPresenter;
import com.meldelix.roadbook.presenter2.TaskView;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.presenter.GpsRoutePresenter;
import com.meldelix.roadbook.presenter.GpsRouteView;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.presenter.TripPresenter;
import com.meldelix.roadbook.presenter.TripView;
import com.meldelix.roadbook.presenter.tag.SameTagPresenter;
import com.meldelix.roadbook.presenter.tag.SameTagView;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.activity.ActiveTaskActivity;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.ui.activity.dingzhi.DingZhiReasonActivity;
import com.meldelix.roadbook.ui.activity.shop.TripShopMapActivity;
import com.meldelix.roadbook.util.ActivityStack;
import com.meldelix.roadbook.util.AudioFocusHelper;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 路书详情
 */
public class RoadLineDetailActivity extends BaseActivity implements OrderView,
        TaskView, TripView, GpsRouteView, RoadBookView, FavoriteView, SameTagView, View.OnClickListener, OnRefreshListener {

    /**
     * Route id read from the "wid" extra (0 when absent). The debug input dialog can replace it.
     * Every presenter request and outgoing intent in this screen keys on it.
     */
    private int wayId;
    private FavoritePresenter favPresenter;

    private TextView tvTitle, tvGroupTitle, tvCity, tvPointCount, tvMileage, tvDays, tvSeason, tvHotelCount, tvFoodCount;
    private ImageView ivThumb;
    private RelativeLayout rlHotel, rlFood;
    private LinearLayout gvHotel, gvFood;

    /**
     * These annotated fields are assigned by the view binder before initView runs, so initHeadView
     * can use them directly.
     */
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_fav)
    ImageView mIvFav;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView; //线路详情列表
    @BindView(R.id.tv_go)
    TextView mTvGoNow; //开始出发

    @BindView(R.id.iv_share)
    ImageView mIvShare; //分享

    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice; //语音列表

    private LinearLayout ll_shop;
    @BindView(R.id.ll_add_stroke)
    LinearLayout mLlAddStroke; //加入行程

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_task)
    ImageView mIvTask;

    @BindView(R.id.tv_change)
    TextView mTvChange; //输入线路ID切换线路

    @BindView(R.id.tv_dingzhi)
    TextView mTvDingZhi; //定制入口

    private View headView, footView, shareLayout;
    private RecyclerView footRecyclerView; //相关线路列表
    private Banner banner;
    private VoicePlayingIcon voiceIcon;
    private RelativeLayout flRight, rlOffline;
    private RoadBookModel roadBook;
    /**
     * Banner images, rebuilt on every bind. The cover comes first, then each comma-separated pic
     * entry. It never stays empty after bindRoadBook, because createShareLayout reads index 0.
     */
    private List<ImageEntity> imageList = new ArrayList<ImageEntity>();
    /**
     * Only the points shown in the list (type 3 or scenic). The position reported by the adapter's
     * click listener is used directly as an index into this list.
     */
    private List<GetGpsRouteModel> gpsRoutes = new ArrayList<GetGpsRouteModel>();
    private GpsRouteAdapter pointAdapter;
    private GpsRoutePresenter viewPresenter;
    private RoadBookPresenter detailPresenter;
    private AudioFocusHelper audioController = new AudioFocusHelper();//音频焦点控制专用
    /**
     * Index in gpsRoutes of the point last chosen in playPointAudio. The playlist branches of
     * playHandler read it to flip that row's playing flag.
     */
    private int selectedIndex;

    private IjkMediaPlayer mediaPlayer;
    private String playingUrl; //正在播放的音频地址
    private boolean userPaused; //是否用户手动暂停了播放。 用于区分焦点丢失和假切换的暂停
    private boolean paused; //Activity 是否是暂停状态
    /**
     * True while the header intro sound is the active or pending sound. playPointAudio reads it to
     * stop the intro icon before switching the player to a point's audio.
     */
    private boolean introPlaying = false;

    /**
     * Message codes handled by playHandler. The focus callbacks in startAudioTicker send them.
     */
    private final int msgPlay = 16, msgPause = 17;
    /**
     * Set true only in onPrepared. Cleared on completion, on error and in releasePlayer. Calling
     * start or pause is only meaningful when this is true.
     */
    private boolean mediaPrepared = false;
    private int playMode; //0,空闲状态, 1.播放列表音频占用 2.导览语音占用
    /**
     * Stored in seconds: for example, a 95000 ms duration from onPrepared becomes 95.
     * openVoiceList passes it on.
     */
    private long introDuration; //介绍语音的总时长

    private Animation rotateAnim;
    private List<RoadBookModel> relatedRoads = new ArrayList<RoadBookModel>();

    private CustomAlertDialog alertDialog, taskAlertDialog;

    /**
     * The Handler is created with the thread's looper at field initialization, so focus callbacks
     * posted here run their player and adapter changes on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgPlay:
                    // A focus gain with nothing loaded, or before preparation finishes, is
                    // ignored. onPrepared starts playback itself in that case.
                    if (mediaPlayer == null || !mediaPrepared || TextUtils.isEmpty(playingUrl)) {
                        return;
                    }
                    mediaPlayer.start();
                    // In intro mode no list row is touched. The header icon is animated only while
                    // the activity is in the foreground.
                    if(playMode==playMode_introduce) {
                        if (!paused) {
                            voiceIcon.start();
                        }
                        return;
                    }
                    // Playlist mode marks the row at selectedIndex as playing. This depends on
                    // gpsRoutes still holding that index.
                    GetGpsRouteModel model = gpsRoutes.get(selectedIndex);
                    model.isplaying = true;
                    pointAdapter.refresh();
                    break;

                case msgPause:
                    // Pauses when the player is playing or only prepared. playMode 2 is
                    // playMode_introduce, so the intro only stops its icon and leaves the rows
                    // alone.
                    if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPrepared)) {
                        mediaPlayer.pause();
                        if(playMode==2) {
                            voiceIcon.stop();
                            return;
                        }

                        GetGpsRouteModel pausedModel = gpsRoutes.get(selectedIndex);
                        pausedModel.isplaying = false;
                        pointAdapter.refresh();
                    }
                    break;
            }
        }
    };

    private TaskResp taskInfo;

    /**
     * initHeadView must run before loadRoadBook, because onRoadBookDetailLoaded binds into the
     * header views it inflates. The presenters also need to exist before any of their callbacks
     * can arrive.
     */
    private void loadIntentData() {
        wayId = getIntent().getIntExtra("wid", 0);
        fromTag = getIntent().getStringExtra("fromTag");
        detailPresenter = new RoadBookPresenter(this);
        viewPresenter = new GpsRoutePresenter(this);
        cacheHelper = new SameTagPresenter(this);
        trackPresenter = new TaskPresenter(this);
        // The result lands in onCheckTaskSuccess, which stores taskInfo. The share and go actions
        // use it to decide whether to show the task alert.
        trackPresenter.checkTask("tripway", "" + wayId);
        favPresenter = new FavoritePresenter(this);

        initHeadView();
        detailPresenter.loadRoadBook(wayId);
    }

    /**
     * playingUrl and mediaPrepared are cleared first, so a msgPlay still queued in playHandler
     * fails its guard. Afterwards mediaPlayer is null; playAudio, playIntroSound and onResume
     * create a fresh one when needed.
     */
    private void releasePlayer() {
        playingUrl = null;
        mediaPrepared = false;

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                voiceIcon.stop();
                // Rows are reset only when audio was actually playing. A sound that was paused or
                // still preparing keeps its row flags.
                resetPlayState();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private String fromTag;

    /**
     * 初始化列表头部视图
     */
    private void initHeadView() {
        // The parent is passed only so layout params get resolved. attachToRoot is false because
        // the adapter inserts this view as its header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_road_line_detail, (ViewGroup) mRecyclerView.getParent(), false);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        banner = (Banner) headView.findViewById(R.id.banner);
        tvGroupTitle = (TextView) headView.findViewById(R.id.tv_group_title);
        tvCity = (TextView) headView.findViewById(R.id.tv_city);
        tvPointCount = (TextView) headView.findViewById(R.id.tv_point_cnt);
        tvMileage = (TextView) headView.findViewById(R.id.tv_mileage);
        tvDays = (TextView) headView.findViewById(R.id.tv_days);
        tvSeason = (TextView) headView.findViewById(R.id.tv_season);
        ivThumb = (ImageView) headView.findViewById(R.id.iv_thumb);
        rlHotel = (RelativeLayout) headView.findViewById(R.id.rl_hotel);
        rlFood = (RelativeLayout) headView.findViewById(R.id.rl_food);
        gvFood = (LinearLayout) headView.findViewById(R.id.gv_food);
        gvHotel = (LinearLayout) headView.findViewById(R.id.gv_hotel);
        ll_shop = (LinearLayout) headView.findViewById(R.id.ll_shop);
        tvHotelCount = (TextView) headView.findViewById(R.id.tv_hotel_count);
        tvFoodCount = (TextView) headView.findViewById(R.id.tv_food_count);
        voiceIcon = (VoicePlayingIcon) headView.findViewById(R.id.custom_voice);
        flRight = (RelativeLayout) headView.findViewById(R.id.fl_right);
        rlOffline = (RelativeLayout) headView.findViewById(R.id.rl_offline);

        // The footer is inflated once here, but it is only attached to the list by
        // refreshRelatedAdapter, and only when there are related routes.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_line_detail, (ViewGroup) mRecyclerView.getParent(), false);
        footRecyclerView = (RecyclerView) footView.findViewById(R.id.rv_content);

        mRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled. onRefresh releases the player and reloads the detail.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);

        rlOffline.setOnClickListener(this);
        rlHotel.setOnClickListener(this);
        rlFood.setOnClickListener(this);

        mIvShare.setOnClickListener(this);
        mIvTask.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
        mTvDingZhi.setOnClickListener(this);
        mIvFav.setOnClickListener(this);

        footRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // Both tiles become squares of half the screen width minus 40dp. For example, a 1080 px
        // screen at density 3 gives (1080 - 120) / 2 = 480 px per side.
        setSquareSize(rlHotel);
        setSquareSize(rlFood);

        // The route-id switch entry is shown only in debug mode.
        if (isDebugMode()) mTvChange.setVisibility(View.VISIBLE);
        else mTvChange.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(linearInterpolator);

        mFlBack.setOnClickListener(this);
        mTvGoNow.setOnClickListener(this);
        mLlVoice.setOnClickListener(this);
        mLlAddStroke.setOnClickListener(this);
        flRight.setOnClickListener(this);

        mTvGoNow.setContentDescription("BtnWillNav");
        mFlBack.setContentDescription("Back");

        postTabEvent();
        // The banner is made square at the full screen width.
        android.view.ViewGroup.LayoutParams param = banner.getLayoutParams();
        param.width = screenWidth;
        param.height = screenWidth;
        banner.setLayoutParams(param);

        // The adapter is created here with the header while gpsRoutes is still empty. Later calls
        // only refresh it.
        initPointAdapter();
    }

    /**
     * Rebuilds one row of thumbnails from scratch, so repeated binds do not stack duplicates. Each
     * side is ((screenWidth - 40dp) / 2 - 30dp) / 2; at 1080 px and density 3 that is ((1080 -
     * 120) / 2 - 90) / 2 = 195 px. The separator view tvLine is hidden only on the last image.
     */
    private void fillImageRow(String[] images, LinearLayout layout) {
        layout.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_merchant_intro_image, null);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            TextView tvLine = (TextView) view.findViewById(R.id.tv_line);

            tvLine.setVisibility(View.VISIBLE);
            if (i == images.length - 1) tvLine.setVisibility(View.GONE);

            android.view.ViewGroup.LayoutParams todayParams = ivImage.getLayoutParams();
            int itemWidth = (screenWidth - CommonUtils.dpToPx(40, this)) / 2 - CommonUtils.dpToPx(30, this);
            itemWidth = itemWidth / 2;
            todayParams.width = todayParams.height = itemWidth;
            ivImage.setLayoutParams(todayParams);

            GlideApp.with(this).load(CommonUtils.buildImageUrl(images[i], 320)).transforms(new CenterCrop(), new RoundedCorners(5))
                    .placeholder(R.drawable.placeholder).into(ivImage);

            layout.addView(view);
        }
    }

    private void setSquareSize(RelativeLayout rlHotel) {
        android.view.ViewGroup.LayoutParams todayParams = rlHotel.getLayoutParams();
        int itemWidth = (screenWidth - CommonUtils.dpToPx(40, this)) / 2;
        todayParams.width = todayParams.height = itemWidth;
        rlHotel.setLayoutParams(todayParams);
    }


    /**
     * Each banner entry shares the same placeholder color while its image loads.
     */
    private void addImageEntity(String resid) {
        ImageEntity imageEntity = new ImageEntity();
        imageEntity.resid = resid;
        imageEntity.placeholder = R.color.random_1;
        imageList.add(imageEntity);
    }

    /**
     * The adapter is built once around the relatedRoads list itself. showSameTagRoadBooks mutates
     * that list in place, so later calls only need a refresh.
     */
    private void initRelatedAdapter() {
        if (relatedAdapter == null) {
            relatedAdapter = new RoadLineContentAdapter(this, relatedRoads, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item:
                            // The clicked route is taken from relatedRoads at the reported
                            // position, so that list must match what the adapter is showing.
                            openRoadPackage(relatedRoads.get(position));
                            break;
                    }
                }
            });

            footRecyclerView.setAdapter(relatedAdapter);
        } else relatedAdapter.refresh();
    }

    /**
     * Every row click is blocked with a toast when the network is down, because both actions need
     * remote audio or detail. rl_try plays or pauses the point's audio; rl_item opens its detail
     * page.
     */
    private void initPointAdapter() {
        if (pointAdapter == null) {
            pointAdapter = new GpsRouteAdapter(this, gpsRoutes, screenWidth, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (!NetworkUtils.isNetworkAvailable(RoadLineDetailActivity.this)) {
                        showToast("请检查网络");
                        return;
                    }

                    switch (view.getId()) {
                        case R.id.rl_try:
                            playPointAudio(position);
                            break;
                        case R.id.rl_item:
                            openPointDetail(gpsRoutes.get(position));
                            break;
                    }
                }
            });

            // measure(0, 0) passes UNSPECIFIED specs, so the header gets a measured size before
            // the adapter adds it.
            headView.measure(0, 0);
            pointAdapter.addHeader(headView);
            mRecyclerView.setAdapter(pointAdapter);
        } else pointAdapter.refresh();
    }

    /**
     * Stops and releases any audio first, because the reloaded detail rebinds the header and can
     * start the intro sound again.
     */
    private void reloadDetail() {
        releasePlayer();
        detailPresenter.loadRoadBook(wayId);
    }

    private RoadLineContentAdapter relatedAdapter;

    /**
     * Captured from shareLayout when share is tapped. It is recycled in onDestroy.
     */
    Bitmap shareBitmap = null;//分享图

    /**
     * 绑定路书详情数据
     */
    private void bindRoadBook() {
        // The intro auto-plays only when this activity is the current entry of ActivityStack, so a
        // detail load that arrives while another screen is on top stays silent.
        if (roadBook != null) {
            if (ActivityStack.getInstance().getCurrent() instanceof RoadLineDetailActivity)
                playIntroSound();

            // For example, cover "a" with pic "b,c" gives banner entries [a, b, c]. If both are
            // empty, a single isEmpty entity is added instead.
            imageList.clear();
            if (!TextUtils.isEmpty(roadBook.cover)) addImageEntity(roadBook.cover);
            if (!TextUtils.isEmpty(roadBook.pic)) {
                String[] imgs = roadBook.pic.split(",");
                for (String resid : imgs) addImageEntity(resid);
            }

            if (imageList.size() == 0) {
                ImageEntity entity = new ImageEntity();
                entity.isEmpty = true;
                imageList.add(entity);
            }
            bindBanner();

            // INVISIBLE rather than GONE keeps the play control's space in the header when there
            // is no intro sound.
            if (TextUtils.isEmpty(roadBook.introsound)) flRight.setVisibility(View.INVISIBLE);
            else flRight.setVisibility(View.VISIBLE);

            tvTitle.setText(roadBook.title);
            // Without a city, the group name shows alone if present. With a city, the group name
            // shows only when it is non-empty and differs from the city text.
            if (TextUtils.isEmpty(roadBook.city)) {
                tvCity.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(roadBook.groupname)) {
                    tvGroupTitle.setVisibility(View.VISIBLE);
                    tvGroupTitle.setText(roadBook.groupname);
                } else tvGroupTitle.setVisibility(View.GONE);
            } else {
                tvCity.setVisibility(View.VISIBLE);
                tvCity.setText(roadBook.city);

                if (!TextUtils.isEmpty(roadBook.groupname) && !TextUtils.equals(roadBook.city, roadBook.groupname)) {
                    tvGroupTitle.setVisibility(View.VISIBLE);
                    tvGroupTitle.setText(roadBook.groupname);
                } else tvGroupTitle.setVisibility(View.GONE);
            }

            // For example, a pointcnt of 12 displays as "12个景点".
            tvPointCount.setText(String.format("%d%s", roadBook.pointcnt, "个景点"));
            tvMileage.setText(String.format("%s%s", "总里程", CommonUtils.formatDistance((float) roadBook.mileage)));
            tvDays.setText(roadBook.duration);
            tvSeason.setText(roadBook.season);
            GlideApp.with(this).load(CommonUtils.buildImageUrl(roadBook.tripthumb, 1080)).centerCrop().placeholder(R.color.random_1).into(ivThumb);

            // The shop section appears if either count is positive. Both counts are then shown,
            // even if one of them is zero.
            if (roadBook.hotelcnt > 0 || roadBook.rescnt > 0) {
                ll_shop.setVisibility(View.VISIBLE);
                tvHotelCount.setText("有" + roadBook.hotelcnt + "家酒店");
                tvFoodCount.setText("有" + roadBook.rescnt + "家饭店");
            } else ll_shop.setVisibility(View.GONE);

            // features holds a JSON string parsed by Gson. Each cover field inside it is a
            // comma-separated list of image ids.
            if (!TextUtils.isEmpty(roadBook.features)) {
                TripFeatureBean bean = new Gson().fromJson(roadBook.features, TripFeatureBean.class);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.hotelcovers)) {
                        String[] hotelpics = bean.hotelcovers.split(",");
                        fillImageRow(hotelpics, gvHotel);
                    }

                    if (!TextUtils.isEmpty(bean.rescovers)) {
                        String[] rescovers = bean.rescovers.split(",");
                        fillImageRow(rescovers, gvFood);
                    }
                }
            }
        }
    }

    /**
     * Values for playMode. The field comment gives 0 as the idle state.
     */
    public static final int playMode_playlist = 1, playMode_introduce = 2;

    /**
     * When the screen was opened with fromTag "WX", MainActivity is started with a fade before
     * this screen finishes, so going back lands on the main screen.
     */
    private void goBack() {
        if (!TextUtils.isEmpty(fromTag) && fromTag.equals("WX")) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        finish();
    }

    /**
     * The share title prefers sharehint over the route title. The mini-program path carries the
     * route id and the current user id. shareBitmap is whatever the share click captured.
     */
    private void shareRoad() {
        mLlLoad.setVisibility(View.GONE);
        String title = roadBook.title;
        if (!TextUtils.isEmpty(roadBook.sharehint))
            title = roadBook.sharehint;

        String path = "/pages/detail/detail?wid=" + wayId + "&uid=" + appSession.getUserId();
        shareMiniProgram(title, roadBook.intro, path, shareBitmap);
    }

    /**
     * Reuses or creates the player, resets it and sets the source to MEDIA_HOST plus the sound,
     * passed through replaceAudioExtWithM3u8. It then prepares asynchronously. playingUrl stores
     * the raw sound, not the full URL, which is what the equality and contains checks elsewhere
     * compare against. mode and index are captured by the listeners; index is -1 for the intro.
     * Any exception is printed and swallowed.
     */
    private void playAudio(String sound, final int mode, final int index) {
        if (mediaPlayer == null) mediaPlayer = new IjkMediaPlayer();

        try {
            playingUrl = sound;
            mediaPlayer.reset();
            String url = String.format("%s%s", ResourceUrls.MEDIA_HOST, sound);

            mediaPlayer.setDataSource(CommonUtils.replaceAudioExtWithM3u8(url));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

            // When playback finishes, the player is marked idle. The intro stops its icon and the
            // share icon animation; a point instead clears its row's playing flag and re-enables
            // clicks.
            mediaPlayer.setOnCompletionListener(new IjkMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    Log.e("RoadLine", "onCompletion");
                    playingUrl = null;
                    mediaPrepared = false;
                    mp.stop();
                    if (mode == playMode_introduce) {
                        voiceIcon.stop();
                        mIvShare.clearAnimation();
                        return;
                    }
                    gpsRoutes.get(index).isplaying = false;
                    gpsRoutes.get(index).canclick = true;
                    pointAdapter.refresh();
                }
            });
            // Nothing starts if the activity was destroyed while preparing. A point row becomes
            // clickable again only once its audio is ready; the intro records its length in
            // seconds instead.
            mediaPlayer.setOnPreparedListener(new IjkMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    if (isDestroyed()) return;
                    mp.start();
                    if (mode == playMode_playlist) //播放列表列表
                        gpsRoutes.get(index).canclick = true;
                    else introDuration = mp.getDuration() / 1000;

                    mediaPrepared = true;
                    Log.e("RoadLine", "onPrepared");
                }
            });
            // On an error the same state is cleared as on completion, and true is returned to
            // report the error as handled.
            mediaPlayer.setOnErrorListener(new IjkMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    Log.e("RoadLine", "onError");
                    playingUrl = null;
                    mediaPrepared = false;
                    if(mode==playMode_introduce){
                        voiceIcon.stop();
                        mIvShare.clearAnimation();
                    }else{
                        gpsRoutes.get(index).isplaying = false;
                        gpsRoutes.get(index).canclick = true;
                        pointAdapter.refresh();
                    }

                    return true;
                }
            });
            // Focus is requested after the source is set, so a focus gain only posts msgPlay, and
            // that message is ignored until onPrepared sets mediaPrepared.
            startAudioTicker();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The focus callbacks only post messages to playHandler. While userPaused is set they do
     * nothing, so regaining focus does not resume audio the user paused, and losing it does not
     * touch the row state.
     */
    private void startAudioTicker() {
        try {
            audioController.requestFocus(new AudioFocusHelper.AudioFocusCallback() {
                @Override
                public void onFocusGain() {
                    if (userPaused) return; //区分假的切换音频
                    playHandler.sendEmptyMessage(msgPlay);
                }

                @Override
                public void onFocusLoss() {
                    if (userPaused) return;//区分假的切换音频
                    playHandler.sendEmptyMessage(msgPause);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * POINTDETAIL is posted to subscribers before PointDetailActivity opens with the point as
     * "data".
     */
    private void openPointDetail(GetGpsRouteModel model) {
        Event event = new Event();
        event.type = Event.EventType.POINTDETAIL;
        EventBus.getDefault().post(event);

        Intent intend = new Intent(this, PointDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        intend.putExtras(bundle);
        startActivity(intend);
    }

    /**
     * FinishPackAge is posted first. RoadPackageActivity then opens with type 2, the route's
     * typeid, and the route as "data".
     */
    private void openRoadPackage(RoadBookModel model) {
        Event event = new Event();
        event.type = Event.EventType.FinishPackAge;
        EventBus.getDefault().post(event);

        Intent intend = new Intent(this, RoadPackageActivity.class);
        intend.putExtra("type", 2);
        intend.putExtra("typeid", model.typeid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        intend.putExtras(bundle);
        startActivity(intend);
    }

    /**
     * Sends EventData with code 2 to EventBus subscribers.
     */
    private void postTabEvent() {
        EventData eventData = new EventData();
        eventData.code = 2;
        EventBus.getDefault().post(eventData);
    }

    private TaskPresenter trackPresenter;

    //检查任务，是否显示弹框
    private void showTaskAlert(final String checkTag, final int type) {
        // The title falls back to a default text unless the task alert supplies one. The message
        // reads taskInfo.alert directly, so callers must confirm taskInfo and its alert are
        // non-null.
        String btn_title = "温馨提示";
        if (taskInfo != null && taskInfo.alert != null && !TextUtils.isEmpty(taskInfo.alert.alerttitle))
            btn_title = taskInfo.alert.alerttitle;

        // The dialog is built only on the first call and then reused. The negative button
        // continues the interrupted action: type 1 starts the permission chain for "go", and any
        // other type shares. The positive button opens the task page.
        if (taskAlertDialog == null) {
            taskAlertDialog = new CustomAlertDialog(this, 1, btn_title, taskInfo.alert.alertmsg, "去看看", "不感兴趣", new DialogClickListener() {
                @Override
                public void onViewAttached(View v) {
                    switch (v.getId()) {
                        case R.id.tv_negative:
                            if (type == 1) requestLocationPermission();
                            else shareRoad();
                            break;
                        case R.id.tv_positive:
                            openActiveTask();
                            break;
                    }
                }
            });
        }
        CommonUtils.showWrapContentDialog(taskAlertDialog);
        // Storing the date-based tag makes the share and go checks skip this alert for the rest of
        // that date.
        prefs.putBoolean(checkTag, true);
    }

    /**
     * Opens the task page only after the detail has loaded, because its extras come from roadBook.
     * taskInfo goes along as "data".
     */
    private void openActiveTask() {
        if (roadBook == null) return;

        Intent intent = new Intent(this, ActiveTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", taskInfo);
        intent.putExtra("fromTag", "tripway");
        intent.putExtra("cover", roadBook.cover);
        intent.putExtra("shareTitle", roadBook.title);
        intent.putExtra("detailid", wayId + "");
        intent.putExtra("thumb", roadBook.tripthumb2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Does nothing while a permission dialog is already showing. Otherwise a new one is built. Its
     * positive button re-requests the permissions for type 1 (location), 2 (storage) or 3 (phone).
     */
    private void showPermissionDialog(String title, String content, final int type) {
        if (alertDialog != null && alertDialog.isShowing()) return;
        alertDialog = new CustomAlertDialog(this, R.style.MyDialogStyle, 1, title, content, "去设置", "取消", new DialogClickListener() {
            @Override
            public void onViewAttached(View v) {
                switch (v.getId()) {
                    case R.id.tv_positive:
                        if (type == 1)
                            requestPermissions(type, Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION);
                        else if (type == 2)
                            requestPermissions(type, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        else if (type == 3)
                            requestPermissions(type, Manifest.permission.READ_PHONE_STATE);
                        break;
                }
            }
        });
        CommonUtils.showFullWidthDialog(alertDialog);
    }

    /**
     * First step of the chain that opens the route: location, then storage, then phone, then
     * openUseRoadBook. A denial at any step shows the settings dialog for that type and stops the
     * chain.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            appSession.setLocationAllowed(true);
                            requestStoragePermission();
                        } else showPermissionDialog("是否去开启定位权限", "旅途助手申请定位权限，已提供更加精准的定位、导航及路书服务", 1);
                    }
                });
    }

    private void requestStoragePermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            appSession.setStorageAllowed(true);
                            requestPhonePermission();
                        } else
                            showPermissionDialog("是否去开启存储权限", "旅途助手向您申请存储权限，已读写地图数据、个性化信息等数据", 2);
                    }
                });
    }

    private void requestPhonePermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The phone flag is stored in both outcomes. Only a grant opens the route
                        // in use.
                        appSession.setPhoneAllowed(aBoolean);
                        if (aBoolean) {
                            appSession.setDeviceInfoAllowed(true);
                            openUseRoadBook();
                        } else {
                            appSession.setDeviceInfoAllowed(false);
                            showPermissionDialog("是否去开启手机信息权限", "旅途助手向您申请电话权限，保障导航场景电话接听正常", 3);
                        }
                    }
                });
    }

    /**
     * After a grant from settings, types 1 and 2 restart the chain from location, so every later
     * step is checked again. When the denial is permanent, shouldShowRequestPermissionRationale is false and the app settings
     * page opens instead.
     */
    private void requestPermissions(final int typeId, String... permissions) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .requestEach(permissions)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission result) {
                        // requestEach emits once per requested permission, so a type 1 grant of
                        // both location permissions can run this branch twice.
                        if (result.granted) {
                            // Location (type 1) also posts STARTLOCATION. Both types 1 and 2 then
                            // restart the chain from location.
                            if (typeId == 1 || typeId == 2) {
                                if (typeId == 1) {
                                    appSession.setLocationAllowed(true);
                                    Event event = null;
                                    event = new Event();
                                    event.type = Event.EventType.STARTLOCATION;
                                    EventBus.getDefault().post(event);
                                } else appSession.setStorageAllowed(true);
                                requestLocationPermission();
                            } else {
                                appSession.setPhoneAllowed(true);
                                openUseRoadBook();
                            }
                        } else {
                            if (typeId == 1) appSession.setLocationAllowed(false);
                            else if (typeId == 2) appSession.setStorageAllowed(false);
                            else if (typeId == 3) appSession.setPhoneAllowed(false);

                            if (!result.shouldShowRequestPermissionRationale) CommonUtils.openAppSettings(RoadLineDetailActivity.this);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_line_detail;
    }

    /**
     * EventBus registration comes before loading, so refresh or finish events sent during the load
     * are received.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//订阅事件
        loadIntentData();
    }

    private OrderPresenter orderPresenter;

    /**
     * For album routes, albumids holds the product id; otherwise it is an empty array. The product
     * type is 26 for albums and 25 otherwise. The request goes through getVip, whose answer
     * arrives in onVipSuccess while a "生成订单.." overlay is shown.
     */
    private void createOrder(int prodId) {
        if (orderPresenter == null) orderPresenter = new OrderPresenter(this);
        try {
            JSONObject content = new JSONObject();
            JSONArray array = new JSONArray();
            if (roadBook.isAlbum()) array.put(prodId); //商品ID

            content.put("albumids", array);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content.toString());
            mTvLoad.setText("生成订单..");
            mLlLoad.setVisibility(View.VISIBLE);

            int productType = roadBook.isAlbum() ? 26 : 25;
            orderPresenter.getVip(productType, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp resp) {
    }

    @Override
    public void onOrderListSuccess(OrderListResp resp) {

    }

    /**
     * Always clears the loading overlay. PayDialogActivity opens only when the response lists at
     * least one product.
     */
    @Override
    public void onVipSuccess(VipResp resp) {
        mLlLoad.setVisibility(View.GONE);
        if (resp.prodlist == null || resp.prodlist.size() <= 0) return;
        Intent intent = new Intent(this, PayDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resp);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * taskInfo is kept even when there is no alert button, because the share and go checks read
     * it. The task icon appears only with a button image. setRepeatCount(3) makes the shake run
     * four times in total.
     */
    @Override
    public void onCheckTaskSuccess(TaskResp resp) {
        taskInfo = resp;
        if (resp.alert == null || TextUtils.isEmpty(resp.alert.alertbtn)) return;
        mIvTask.setVisibility(View.VISIBLE);
        ObjectAnimator animator = createShakeAnimator(mIvTask);
        animator.setRepeatCount(3);
        animator.start();
        GlideApp.with(this).load(CommonUtils.buildImageUrl(resp.alert.alertbtn, 0)).into(mIvTask);
    }

    @Override
    public void onDoneTaskSuccess(TaskResp resp) {
    }

    /**
     * State 1 is the unfavorite request (favType 1 in onClick), so success clears isfav. Any other
     * state sets it. The icon was already switched at click time.
     */
    @Override
    public void onFavoriteSuccess(Object object, int state) {
        if (roadBook == null) return;
        if (state == 1) roadBook.isfav = false;
        else roadBook.isfav = true;
    }

    @Override
    public void onRoadBookListLoaded(RoadBookResp bean) {
    }

    /**
     * The footer is removed first and added back only when related routes exist, so an empty
     * related list never leaves a stale footer.
     */
    private void refreshRelatedAdapter() {
        if (pointAdapter == null) return;
        pointAdapter.clearFooter(); //更新相关推荐
        if (relatedRoads.size() > 0) {
            pointAdapter.addFooter(footView);
            initRelatedAdapter();
        }
        pointAdapter.refresh();
    }

    /**
     * The GPS-point and same-tag requests start before roadBook is assigned and depend only on
     * wayId. For album routes, "解锁导游" shows until the route is bought. For other routes, "我要定制"
     * shows unless the route is already a customized one. The refresh spinners stop before
     * binding, and bindRoadBook does nothing if way was null.
     */
    @Override
    public void onRoadBookDetailLoaded(RoadBookResp bean) {
        viewPresenter.loadGpsRoute(wayId, 1, 0);
        cacheHelper.loadSameTagContent(wayId); //获取同标签的路书

        roadBook = bean.way;
        if (roadBook != null) {
            if (roadBook.isfav) mIvFav.setImageResource(R.mipmap.icon_fav_select);
            else mIvFav.setImageResource(R.mipmap.icon_fav_normal);

            if (roadBook.isAlbum()) {
                if (appSession.isLoggedIn()) rlOffline.setVisibility(View.VISIBLE);
                else rlOffline.setVisibility(View.GONE);

                if (roadBook.bought != 1) {
                    mTvDingZhi.setText("解锁导游");
                    mTvDingZhi.setVisibility(View.VISIBLE);
                } else mTvDingZhi.setVisibility(View.GONE);
            } else if (!roadBook.isDingZhiRoad()) {
                mTvDingZhi.setText("我要定制");
                mTvDingZhi.setVisibility(View.VISIBLE);
            } else mTvDingZhi.setVisibility(View.GONE);
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        bindRoadBook();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        reloadDetail();
    }

    @Override
    public void onTripAdded(Object object) {
        showToast("添加成功!");

        Event event = new Event();
        event.type = Event.EventType.ADDROADLINE;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onTripRemoved(Object object) {
    }

    /**
     * The event label is the id and title joined by "_"; for example, wayId 42 with title "X"
     * gives "42_X". Nothing is sent before the detail has loaded.
     */
    private void trackUploadEvent(String action) {
        if (roadBook != null) {
            String waytitle = wayId + "_" + roadBook.title;

            UploadTalkBean bean = new UploadTalkBean();
            bean.wayid = wayId;
            trackEvent(action, waytitle, bean);
        }
    }

    /**
     * Shared error path for the presenters that report through onError2: clears the overlay and
     * stops both refresh states so the spinner does not hang.
     */
    @Override
    public void onError2(String error) {
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onGpsRouteLoaded(GpsRouteResp bean) {
        mLlLoad.setVisibility(View.GONE);
        List<GetGpsRouteModel>parkList=new ArrayList<GetGpsRouteModel>();

        gpsRoutes.clear();
        // Each point's distance is measured from the session's current LatLng. Type 16 points are
        // collected as parks only. Only type 3 points and points whose isScenept is true are
        // listed.
        for (GetGpsRouteModel model : bean.pointlist) {
            model.distance = AMapUtils.calculateLineDistance(new LatLng(model.lat, model.lon), appSession.getLatLng());
            if(model.type==16)
                parkList.add(model);

           if (model.type == 3 || (model.isScenept())) gpsRoutes.add(model);
        }

        // Each listed point gets the first park with the same sceneid. If several parks share a
        // sceneid, the later ones are ignored.
        for(GetGpsRouteModel model:gpsRoutes){
            for(GetGpsRouteModel model2:parkList){
                if(model.sceneid==model2.sceneid) {
                    model.park = model2;
                    break;
                }
            }
        }

        // Only type 1 points get a label, built from their 1-based position among listed points;
        // for example, the third listed point gets padTwoDigits(3). Other types get an empty
        // string.
        for (int i = 0; i < gpsRoutes.size(); i++) {
            GetGpsRouteModel model = gpsRoutes.get(i);
            model.bigIndex = model.type == 1 ? padTwoDigits(i + 1) : "";
        }

        initPointAdapter();
    }

    @Override
    public void onGpsRouteError(String error) {
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    /**
     * 轮播图片
     */
    private void bindBanner() {
        // The share layout is rebuilt first. It reads imageList index 0, which bindRoadBook
        // guarantees exists.
        createShareLayout();
        // The order of the chained calls matters: the final start() starts the banner after the loader
        // and images are set.
        banner.setImageLoader(new GlideBannerLoader()).setImages(imageList)
                .isAutoPlay(false).setDelayTime(2000).setIndicatorGravity(6).setBannerStyle(1).start();
    }

    /**
     * 创建分享时的背景图
     */
    private void createShareLayout() {
        // Built off screen with a 300x240 px cover. Its pixels are only captured into shareBitmap
        // when share is tapped.
        int newWidth = 300;
        int newHeight = 240;

        shareLayout = LayoutInflater.from(this).inflate(R.layout.layout_to_wx, null);
        ImageView ivCover = (ImageView) shareLayout.findViewById(R.id.iv_cover);
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;

        ivCover.setLayoutParams(params);
        ImageView ivThumb = (ImageView) shareLayout.findViewById(R.id.iv_thumb);
        GlideApp.with(this).load(CommonUtils.buildImageUrl(roadBook.tripthumb2, 320)).into(ivThumb);
        GlideApp.with(this).load(CommonUtils.buildImageUrl(imageList.get(0).resid, 1080))
                .transforms(new CenterCrop())
                .into(ivCover);
    }

    /**
     * Toggles or starts the header intro sound. Sound strings shorter than 5 characters are
     * ignored. If the player is prepared and playing, the same sound is paused as a user pause,
     * and a different sound replaces the current one after the rows are reset. If it is not
     * playing, nothing loaded means the intro starts; the same sound loaded means it resumes;
     * anything else is replaced by the intro.
     */
    private void playIntroSound() {
        String introSound = roadBook.introsound;

        if (!TextUtils.isEmpty(introSound)) {
            if (introSound.length() < 5) {
                return; //过短的音频地址不播放
            }

            try {
                // playMode switches to intro before any branch, including the pause branch, so
                // later focus messages take the intro path in playHandler.
                playMode = playMode_introduce;
                if (mediaPlayer == null) mediaPlayer = new IjkMediaPlayer();
                if (mediaPrepared && mediaPlayer.isPlaying()) {
                    if (introSound.equals(playingUrl)) {
                        introPlaying = false;
                        // userPaused is set before pausing, so a later focus gain does not restart
                        // the intro.
                        userPaused = true;
                        mediaPlayer.pause();
                        voiceIcon.stop();
                        return;
                    }

                    userPaused = false;
                    resetPlayState();
                    startAudioTicker();
                    if (!paused) voiceIcon.start();
                    if (pointAdapter != null) pointAdapter.refresh();
                    introPlaying = true;
                    playAudio(introSound, playMode_introduce, -1);
                    return;
                }

                introPlaying = true;
                userPaused = false;
                if (TextUtils.isEmpty(playingUrl)) {
                    playAudio(introSound, playMode_introduce, -1);
                    if (!paused) voiceIcon.start();
                    return;
                }

                if (introSound.equals(playingUrl)) {
                    startAudioTicker();
                    mediaPlayer.start();
                    if (!paused) voiceIcon.start();
                    return;
                }

                playAudio(introSound, playMode_introduce, -1);
                if (!paused) voiceIcon.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The player is released first, so no audio keeps playing behind the voice list. The intro
     * length passed along is in seconds.
     */
    private void openVoiceList() {
        if(roadBook==null) return;
        releasePlayer();

        Intent intend = new Intent(this, RoadVoiceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", roadBook);
        bundle.putSerializable("task", taskInfo);
        intend.putExtras(bundle);
        intend.putExtra("introSoundDuring", introDuration); //语音介绍的总时长
        intend.putExtra("wid", wayId);
        startActivity(intend);
    }

    /**
     * 查看商家地图
     */
    private void openShopMap(int pos) {
        if (roadBook == null) return;
        Intent intent = new Intent(this, TripShopMapActivity.class);
        intent.putExtra("wid", wayId);

        if (roadBook.hotelcnt > 0 && roadBook.rescnt > 0) {
            intent.putExtra("selectOption", "all");
            if (pos == 0) intent.putExtra("selectType", 0);
            else intent.putExtra("selectType", 1);
        } else {
            intent.putExtra("selectType", 0);
            if (roadBook.hotelcnt > 0) intent.putExtra("selectOption", "hotel");
            else if (roadBook.rescnt > 0) intent.putExtra("selectOption", "restaurant");
        }

        startActivity(intent);
    }

    /**
     * Locked points (lock 1) open the voice list instead of playing. canclick goes false while a
     * point's audio prepares, so repeat taps are ignored until onPrepared, completion or an error
     * re-enables it. Any intro that was playing is stopped, and the player switches to playlist
     * mode for this row.
     */
    private void playPointAudio(final int pos) {
        GetGpsRouteModel model = gpsRoutes.get(pos);
        if (model.lock == 1) openVoiceList();
        else {
            if (!model.canclick) return;

            if (introPlaying) {
                voiceIcon.stop();
                mIvShare.clearAnimation();
                introPlaying = false;
            }

            playMode = playMode_playlist;
            selectedIndex = pos;
            String resid = model.resid;

            if (TextUtils.isEmpty(playingUrl)) {
                userPaused = false;
                gpsRoutes.get(pos).isplaying = true;
                model.canclick = false;
                playAudio(resid, playMode_playlist, pos);
            } else {
                // playingUrl holds the raw resid from playAudio, so a tap on the row whose audio
                // is loaded toggles it instead of reloading.
                if (playingUrl.contains(resid)) { //如果是同一个音频源
                    if (gpsRoutes.get(pos).isplaying) { //如果是正在播放，暂停
                        userPaused = true;
                        // A sound still preparing cannot be paused, so reset drops the pending
                        // preparation instead.
                        if (mediaPrepared) mediaPlayer.pause();
                        else mediaPlayer.reset();
                        gpsRoutes.get(pos).isplaying = false;
                    } else {
                        userPaused = false;
                        if (mediaPrepared) {
                            mediaPlayer.start();
                        } else {
                            // If the loaded sound never finished preparing, it is loaded again
                            // from scratch.
                            resetPlayState();
                            model.canclick = false;
                            playAudio(resid, playMode_playlist, pos);
                        }

                        gpsRoutes.get(pos).isplaying = true;
                    }
                } else {
                    // A different point takes over: every row is reset first, so only this one
                    // shows as playing.
                    userPaused = false;
                    resetPlayState();
                    model.canclick = false;
                    gpsRoutes.get(pos).isplaying = true;
                    playAudio(resid, playMode_playlist, pos);
                }
            }
        }

        pointAdapter.refresh();
    }


    /**
     * Marks every listed point as not playing and clickable again.
     */
    private void resetPlayState() {
        for (GetGpsRouteModel model : gpsRoutes) {
            model.isplaying = false;
            model.canclick = true;
        }
    }

    private SameTagPresenter cacheHelper;

    /**
     * Copies the list, removes the current route (first match by id), stamps the response's typeid
     * on each entry and keeps at most five. For example, seven results that include this route
     * leave six, then five.
     */
    @Override
    public void showSameTagRoadBooks(RoadBookResp bean) {//相关推荐的线路
        if (bean.waylist != null) {
            relatedRoads.clear();
            relatedRoads.addAll(bean.waylist);

            for (RoadBookModel modelInner : bean.waylist) {
                if (modelInner.id == wayId) {
                    relatedRoads.remove(modelInner);
                    break;
                }
            }

            Iterator<RoadBookModel> iterator = relatedRoads.iterator();
            while (iterator.hasNext()) iterator.next().typeid = bean.typeid;
            // At most 5 are kept, in the same list object the adapter holds.
            if (relatedRoads.size() > 5) relatedRoads.subList(5, relatedRoads.size()).clear();

            refreshRelatedAdapter();
        }
    }

    /**
     * 添加到行程的入口
     */
    private void addToTrip() {
        if (addStrokePresenter == null) addStrokePresenter = new TripPresenter(this);
        if (roadBook == null) roadBook = new RoadBookModel();

        String content = "{'wayid':" + roadBook.id + ",'groupid':" + roadBook.gid + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        addStrokePresenter.addTrip(body);
    }

    private TripPresenter addStrokePresenter;

    /**
     * TAB_2, ROADLINE and FinishDetail close this screen. REFRESHROADBOOK, LOGIN and PaySuccess
     * reload the detail so the bought, favorite and login-dependent views update. RETRYTRIP only
     * releases the player.
     */
    @Subscribe
    public void onEvent(Event event) {
        if (event.type == Event.EventType.TAB_2 || event.type == Event.EventType.ROADLINE || event.type == Event.EventType.FinishDetail) {
            finish();
        } else if (event.type == Event.EventType.REFRESHROADBOOK || event.type == Event.EventType.LOGIN
                || event.type == Event.EventType.PaySuccess) {
            detailPresenter.loadRoadBook(wayId);
        } else if (event.type == Event.EventType.RETRYTRIP) {
            releasePlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack, so the "WX" entry path still lands on MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, playHandler and playIntroSound skip starting the header icon animation.
        paused = true;
        trackPageEnd("CityTripDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        trackPageStart("CityTripDetail");
        // Recreates a player that releasePlayer cleared, for example after opening the voice list
        // or route use.
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Rows are reset and refreshed before the player is released. The EventBus unregistration
        // matches the register in initView.
        resetPlayState();
        if (shareBitmap != null && !shareBitmap.isRecycled())
            shareBitmap.recycle();

        pointAdapter.refresh();
        EventBus.getDefault().unregister(this);
        releasePlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share: //分享
                if (roadBook == null) return;
                // The overlay shows without its loading text; shareRoad hides it again.
                mLlLoad.setVisibility(View.VISIBLE);
                mTvLoad.setVisibility(View.GONE);

                shareBitmap = captureView(shareLayout);

                // The key is "tripway_" plus today's formatted date, so the task alert can show
                // once per date. It shows only for unbought routes with at least one task.
                String ayTag = "tripway_" + DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE);
                if (!prefs.getBoolean(ayTag, false) && roadBook.bought == 0 && taskInfo != null
                        && taskInfo.alert != null && taskInfo.tasks != null && taskInfo.tasks.size() > 0) {
                    showTaskAlert(ayTag, 2); //任务弹框
                    return;
                }

                trackUploadEvent("线路详情-分享");
                shareRoad();
                break;

            case R.id.fl_back:
                goBack();
                break;

            case R.id.iv_fav: //收藏行程
                trackUploadEvent("线路详情-加入收藏");
                JSONObject request = new JSONObject();
                try {
                    // The icon flips immediately. roadBook.isfav only changes in
                    // onFavoriteSuccess, so a failed request leaves the icon out of step with
                    // isfav. No request is sent until the detail has loaded.
                    int favType = 2; //1取消收藏，2加入收藏
                    request.put("favtoid", wayId + "");
                    request.put("userid", appSession.getUserId());
                    request.put("favtotype", "roadmap");

                    if (roadBook != null) {
                        if (roadBook.isfav) {
                            request.put("upvoteflag", "-1");
                            favType = 1;
                            mIvFav.setImageResource(R.mipmap.icon_fav_normal);
                        } else {
                            mIvFav.setImageResource(R.mipmap.icon_fav_select);
                            request.put("upvoteflag", System.currentTimeMillis() + "");
                        }

                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString());
                        favPresenter.favorite(body, favType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_task:
                openActiveTask();
                break;

            case R.id.tv_change:
                showRouteIdInput();
                break;

            // The offline entry and the voice-list entry lead to the same screen.
            case R.id.rl_offline:
            case R.id.ll_voice: //语音列表
                trackUploadEvent("线路详情-语音列表");
                openVoiceList();
                break;

            case R.id.ll_add_stroke: //加入行程
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast("请检查网络");
                    return;
                }

                if (roadBook == null) return;
                trackUploadEvent("线路详情-加入行程");

                // Audio is released before going to login, so nothing keeps playing behind that
                // screen.
                if (!appSession.isLoggedIn()) {
                    releasePlayer();
                    goToLogin();
                    return;
                }

                addToTrip();
                break;

            case R.id.fl_right: //开始播放导览语音
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast("请检查网络");
                    return;
                }

                if (roadBook == null) return;
                playIntroSound();
                break;

            case R.id.rl_food: //就餐查看地图
                openShopMap(1);
                break;

            case R.id.rl_hotel: //住店查看地图
                openShopMap(0);
                break;

            // If the route has albums, a logged-in user gets an order for the first album's
            // product, and others are asked to log in. Otherwise audio stops and the customization
            // screen opens.
            case R.id.tv_dingzhi:
                if (roadBook == null) return;
                if (roadBook.albums != null && roadBook.albums.size() > 0) {
                    if (!appSession.isLoggedIn()) {
                        confirmLogin();
                        return;
                    }

                    createOrder(roadBook.albums.get(0).prodid);
                    return;
                }

                releasePlayer();
                trackUploadEvent("线路详情-我要定制");
                Intent intent = new Intent(this, DingZhiReasonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", roadBook);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_go: //开始执行
                trackUploadEvent("线路详情-立即出发");
                if (roadBook == null) return;
                if (!appSession.isLoggedIn()) {
                    releasePlayer();
                    goToLogin();
                    return;
                }
                // The same daily task-alert gate as share. Type 1 makes the alert's negative
                // button continue into the permission chain.
                String checkTag = "tripway_" + DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE);
                if (!prefs.getBoolean(checkTag, false) && roadBook.bought == 0 && taskInfo != null
                        && taskInfo.alert != null && taskInfo.tasks != null && taskInfo.tasks.size() > 0) {
                    showTaskAlert(checkTag, 1);
                    return;
                }
                requestLocationPermission();
                break;

        }
    }

    /**
     * The last step of the permission chain. It passes roadBook.id rather than wayId, and stops
     * audio before leaving.
     */
    private void openUseRoadBook() {
        if (roadBook == null) return;
        releasePlayer();
        Intent intent = new Intent(this, UseRoadBookActivity.class);
        intent.putExtra("wid", roadBook.id);
        startActivity(intent);
    }

    /**
     * Debug-only route switch. Empty input and input that isDigits rejects get toasts; anything
     * else replaces wayId and reloads the whole detail. The dialog cannot be cancelled by back or
     * an outside tap, only by its buttons.
     */
    private void showRouteIdInput() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_input_layout, null);
        final EditText etInput = (EditText) viewDialog.findViewById(R.id.et_input);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请输入线路ID")
                .setMessage("").setView(viewDialog).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String inputRouteId = etInput.getText().toString();
                        if (inputRouteId.length() == 0) {
                            showToast("请输入线路ID");
                        } else {
                            if (!CommonUtils.isDigits(inputRouteId)) {
                                showToast("请输入正确线路ID");
                                return;
                            }

                            wayId = Integer.parseInt(inputRouteId);
                            reloadDetail();
                        }
                    }
                }).setNegativeButton("取消", null).setCancelable(false).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.delete_red));
    }

}
