/*
 * Shows a road book's voice points as a playable list, plays one clip at a time with a shared
 * IjkMediaPlayer, and downloads every clip for offline use. Loading runs from updateBottomBar
 * through GpsRoutePresenter.loadGpsRoute into onGpsRouteLoaded, which rebuilds routeList;
 * refreshDownloadState then marks rows already cached on disk and creates or refreshes the
 * adapter. Row taps, player callbacks and audio-focus changes all change the shared isplaying and
 * canclick flags of routeList rows before notifying the adapter. Order and detail requests go
 * through OrderPresenter and RoadBookPresenter, and their callbacks hide the loading overlay and
 * re-enable the activate button.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadVoiceAdapter;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.presenter.GpsRoutePresenter;
import com.meldelix.roadbook.presenter.GpsRouteView;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.ui.activity.ActiveTaskActivity;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.util.AudioFocusHelper;
import com.meldelix.roadbook.util.CacheUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.HorizontalProgressBarWithNumber;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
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
 * 线路语音简介列表--
 */

public class RoadVoiceListActivity extends BaseActivity implements View.OnClickListener,
        OrderView, GpsRouteView, RoadBookView, BaseRecyclerAdapter.LayoutCallback, OnRefreshListener {


    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_task)
    ImageView mIvTask;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.progress)
    HorizontalProgressBarWithNumber mProgress;
    @BindView(R.id.rl_cache)
    RelativeLayout mRlCache;
    @BindView(R.id.iv_offline)
    ImageView mIvOffline;
    @BindView(R.id.tv_offline_stat)
    TextView mTvOffline;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClear;

    /**
     * Read from the intent extra "data" and replaced on every detail reload; the offline button
     * and openActiveTask dereference it directly.
     */
    private RoadBookModel roadBook;
    /**
     * Loads the GPS point list for wayId; road book details come from roadBookDetailPresenter
     * instead.
     */
    private GpsRoutePresenter roadBookPresenter;
    private int wayId;
    private long introDuring;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<GetGpsRouteModel> routeList = new ArrayList<>();
    private RoadVoiceAdapter adapter;
    private TaskResp task;
    /**
     * Row of the last played item; playHandler flips this row's isplaying flag on audio-focus
     * changes.
     */
    private int selectedIndex = 0;

    /**
     * 播放器逻辑
     */
    private IjkMediaPlayer player;
    /**
     * URL handed to the player for the current clip; null means nothing is loaded, which
     * onItemClick treats as a first tap.
     */
    private String playingUrl;
    /**
     * True from onPrepared until completion, error or release; decides whether pause and start can
     * be used or the clip must be prepared again.
     */
    private boolean playerPrepared = false;
    private FileDownloader downloader;
    /**
     * True while a download run is active; decides whether the offline button pauses the run or
     * starts a new one.
     */
    private boolean downloading;
    /**
     * Count of rows with a downloaded file. refreshDownloadState seeds it and onDownloadUpdate
     * adds one per finished task to compute the percentage.
     */
    private int downloadedCount = 0;
    private AudioFocusHelper audioFocusHelper = new AudioFocusHelper();

    /**
     * Applies download updates on the main thread: message 10000 refreshes the row whose index is
     * in obj, and 10001 shows the percentage held in obj.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    int position = (int) msg.obj;
                    adapter.notifyItemChanged(position);
                    break;
                case 10001:
                    int progress = (int) msg.obj;
                    mProgress.setProgress(progress);
                    // At 100 or more the run counts as finished, so downloading is cleared, the
                    // bar hides and the label switches to the completed text.
                    if (progress >= 100) {
                        downloading = false;
                        mProgress.setVisibility(View.GONE);
                        mTvOffline.setText("离线完成");
                    } else {
                        mProgress.setVisibility(View.VISIBLE);
                        mTvOffline.setText("暂停下载");
                    }
                    break;
            }
        }
    };
    private CustomAlertDialog alertDialog;
    private OrderPresenter orderPresenter;
    /**
     * Set while building the list when any kept point is locked, so the closing row is locked too;
     * loadRoadBook clears it before each reload.
     */
    private boolean hasLockedPoint;
    private RoadBookPresenter roadBookDetailPresenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        // Registered here and unregistered in onDestroy, so onEvent gets payment, login and
        // refresh events while the activity exists.
        EventBus.getDefault().register(this);
        roadBook = (RoadBookModel) getIntent().getSerializableExtra("data");
        task = (TaskResp) getIntent().getSerializableExtra("task");
        wayId = getIntent().getIntExtra("wid", 0);
        introDuring = getIntent().getLongExtra("introSoundDuring", 0);
        // Created before setupViews because updateBottomBar calls loadGpsRoute on it, and that
        // call starts the first list load.
        roadBookPresenter = new GpsRoutePresenter(this);
        // FileDownloader needs this setup call before getImpl is used to queue downloads.
        FileDownloader.setup(this);
        downloader = FileDownloader.getImpl();
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_voice;
    }


    /**
     * Rebuilds routeList from the point list. For example, a scenic point, a type-10 voice point
     * and a second scenic point, none with a departure clip, yield: intro, scenic 1, voice with
     * the en-route suffix, scenic 2, closing row.
     */
    @Override
    public void onGpsRouteLoaded(GpsRouteResp routeResp) {
        // The overlay hides even for a null response, and in that case routeList keeps its
        // previous rows.
        mLlLoad.setVisibility(View.GONE);
        if (routeResp != null) {
            routeList.clear();
            int index = 0;
            for (GetGpsRouteModel item : routeResp.pointlist) {
                if (item.isAudiopt() || item.isScenept()) { //只显示语音点和景点
                    //没有资源且未锁定的跳过
                    if (TextUtils.isEmpty(item.resid) && item.lock <= 0) {
                        continue;
                    }
                } else {
                    continue;
                }

                // Checked before the row is copied so the closing row built after the loop can
                // inherit the lock.
                if (item.lock > 0) {
                    hasLockedPoint = true;
                }

                // A fresh model is filled instead of reusing the response item, so only the fields
                // copied here reach the list and isplaying starts false.
                GetGpsRouteModel model = new GetGpsRouteModel();
                model.lock = item.lock;
                model.type = item.type;
                model.isplaying = false;
                // Scenic points advance index and show it as bigIndex. Voice points get no number;
                // type 10 takes the en-route suffix and every other type takes the insert suffix.
                if (item.isScenept()) {
                    model.iconType = 1;
                    index++;
                    model.bigIndex = String.valueOf(index);
                    model.title = item.name;
                } else {
                    model.iconType = 0;
                    if (item.type == 10) {
                        model.title = item.title + "  （途经）";
                    } else {
                        model.title = item.title + "  （插播）";
                    }
                }

                model.during = item.during;
                model.resid = item.resid;

                // A type-1 point with a departure clip or departure lock becomes two rows. A
                // departure row (icon 1, same number, pre fields) is added first, and the current
                // model is relabelled as the arrival row with icon 0.
                if (item.type == 1 && (!TextUtils.isEmpty(item.preresid) || item.lockpre > 0)) {
                    GetGpsRouteModel preModel = new GetGpsRouteModel();
                    preModel.lock = item.lockpre;
                    preModel.type = item.type;
                    preModel.isplaying = false;
                    preModel.iconType = 1;
                    preModel.bigIndex = String.valueOf(index);
                    preModel.during = item.preduring;
                    preModel.resid = item.preresid;
                    preModel.title = item.name + "  出发";
                    routeList.add(preModel);

                    model.iconType = 0;
                    model.title = item.name + "  到达";
                }

                routeList.add(model);
            }

            createPlaceholderItem(2);

            //线路简介
            GetGpsRouteModel introPart = createPlaceholderItem(1);
            //结束语
            GetGpsRouteModel endPart = createPlaceholderItem(2);

            // The intro goes to position 0 and the closing row to the end; both are built after
            // the loop, when hasLockedPoint is final for this response.
            routeList.add(0, introPart);
            routeList.add(endPart);

            // Marks cached rows and creates or refreshes the adapter; this is the step that puts
            // the list on screen.
            refreshDownloadState();
        }
    }

    /**
     * Builds the intro row when lastIndex is 1 and the closing row for any other value, both with
     * type -1 and icon 0. The intro is never locked, and the closing row is locked exactly when
     * some kept point was locked.
     */
    private GetGpsRouteModel createPlaceholderItem(int lastIndex) {
        GetGpsRouteModel introPart = new GetGpsRouteModel();
        if (lastIndex == 1) {
            introPart.resid = roadBook.introsound;
            introPart.title = "线路介绍";
            // introDuring is a long, so parseInt throws NumberFormatException when it is outside
            // the int range.
            introPart.during = Integer.parseInt("" + introDuring);
            introPart.lock = 0;
        } else {
            introPart.resid = roadBook.audioend;
            introPart.title = "线路结束";
            // The closing clip's duration is fixed at 13 rather than read from the response.
            introPart.during = 13;
            introPart.lock = hasLockedPoint ? 1 : 0;
        }
        introPart.iconType = 0;
        introPart.isplaying = false;
        introPart.type = -1;
        return introPart;
    }


    @Override
    public void onError2(String msg) {
        // Undoes what createOrder set: the activate button becomes clickable again and the overlay
        // hides.
        mTvActive.setClickable(true);
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onGpsRouteError(String msg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }


    @Override
    public void onCreateOrderSuccess(CreateOrderResp orderResp) {
    }


    @Override
    public void onVipSuccess(VipResp vipResp) {
        mLlLoad.setVisibility(View.GONE);
        mTvActive.setClickable(true);
        // Opens the payment dialog only when at least one product is offered; otherwise only the
        // overlay closes.
        if (vipResp.prodlist != null && vipResp.prodlist.size() > 0) {
            Intent intent = new Intent(this, PayDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", vipResp);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    @Override
    public void onRoadBookDetailLoaded(RoadBookResp roadBookResp) {
        // loadRoadBook resets hasLockedPoint and requests the point list; the fresh detail then
        // replaces roadBook and drives the bottom bar.
        loadRoadBook();
        roadBook = roadBookResp.way;
        updateBottomBar();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Rows with canclick false are ignored, which blocks repeat taps while a clip is still
        // preparing; locked rows only show a toast.
        if (position >= 0 && position <= routeList.size() - 1) {
            GetGpsRouteModel item = routeList.get(position);
            if (!item.canclick) {
                return;
            }

            if (item.lock == 1) {
                showToast("请先激活");
            } else {
                selectedIndex = position;
                // Streams from the media host by default. A downloaded row plays its cached file
                // instead, and an empty URL returns without touching the player.
                String url = String.format("%s%s", ResourceUrls.MEDIA_HOST, item.resid);
                if (item.downstat == 1) {
                    url = item.cacheresid;
                }

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (TextUtils.isEmpty(playingUrl)) {//第一次点击
                    routeList.get(position).isplaying = true;
                    item.canclick = false;
                    playAudio(url, item.downstat, position);
                } else {
                    // A tap on the row whose URL is in playingUrl toggles pause and resume; the
                    // test is a substring match.
                    if (playingUrl.contains(url)) { //点击的是同一个
                        if (routeList.get(position).isplaying) {   //暂停
                            // Before onPrepared there is nothing to pause, so the player is reset,
                            // which drops the pending preparation.
                            if(playerPrepared) {
                                player.pause();
                            }else{
                                player.reset();
                            }
                            routeList.get(position).isplaying = false;
                        } else {  //播放
                            // If preparation never finished, resuming resets all rows and prepares
                            // the clip again from the start.
                            if(playerPrepared) {
                                player.start();
                            }else{
                                resetPlayingState();
                                item.canclick = false;
                                playAudio(url, item.downstat, position);
                            }
                            routeList.get(position).isplaying = true;
                        }
                    } else { //清除播放动画，点击其他的，播放新的
                        // Switching clips clears every row's flags first, so only the new row is
                        // marked as playing.
                        resetPlayingState();
                        item.canclick = false;
                        routeList.get(position).isplaying = true;
                        playAudio(url, item.downstat, position);
                    }
                }
                // Redraws all rows, since flags on more than one row may have changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void resetPlayingState() {
        // Puts every row back to idle: not playing and clickable.
        for (GetGpsRouteModel model : routeList) {
            model.isplaying = false;
            model.canclick = true;
        }
    }

    private void loadRoadBook() {
        // Clears hasLockedPoint so the closing row reflects only the next response, then requests
        // the point list, creating the presenter if it is still null.
        hasLockedPoint = false;
        if (roadBookPresenter == null) {
            roadBookPresenter = new GpsRoutePresenter(this);
        }
        roadBookPresenter.loadGpsRoute(wayId, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackPageEnd("TripAudioList");
        // Stops and releases the player before the activity goes away.
        makeStatusBarTransparent();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TripAudioList");
    }


    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads both the detail and the point list; refreshAdapter ends the
        // refresh animation once the list is rebuilt.
        loadScreenSize();
        loadRoadBook();
    }

    @Override
    public void onRoadBookListLoaded(RoadBookResp roadBookResp) {
    }

    @Subscribe
    public void onEvent(Event event) {
        // Login and refresh events reload the detail. A payment marks the book bought at once and
        // hides the purchase bar, then reloads after 2 seconds through a Runnable posted on
        // playHandler, so that handler's message switch is not involved.
        if (event.type == Event.EventType.REFRESHROADBOOK || event.type == Event.EventType.LOGIN) {
            loadScreenSize();
        } else if (event.type == Event.EventType.PaySuccess) {
            roadBook.bought = 1;
            mLlBottom.setVisibility(View.GONE);
            //延迟2秒后重新加载
            playHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadScreenSize();
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_active:
                // The tap is tracked before the login check, whenever roadBook is set.
                callPhone("语音列表-立即激活");
                if (appSession.isLoggedIn()) {
                    if (roadBook == null) {
                        return;
                    }
                    // The key carries today's date, so the task dialog appears at most once a day,
                    // and only for a bought book with an alert and at least one task; otherwise
                    // the order starts directly.
                    String dateAlertKey = "tripway_" + DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE);
                    if (!prefs.getBoolean(dateAlertKey, false) && roadBook.bought == 1 && task != null && task.alert != null) {
                        if (task.tasks != null && task.tasks.size() > 0) {
                            showAlertDialog(dateAlertKey);
                            return;
                        }
                    }
                    createOrder();
                    return;
                } else {
                    confirmLogin();
                }
                break;
            case R.id.iv_task:
                openActiveTask();
                break;
            case R.id.tv_offline_stat:
                // For a bought book the button toggles the offline download once storage
                // permission is granted: a running download is paused, otherwise all clips are
                // queued. For a book not bought it starts an order instead.
                if (roadBook.isBought()) {
                    new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1() {
                        public void handlePermission(Boolean aBoolean) {
                            if (aBoolean){
                                if (downloading) {
                                    downloader.pauseAll();
                                    mTvOffline.setText("离线下载");
                                    downloading = false;
                                }else{
                                    startOfflineDownload();
                                }
                            }else{
                                showToast("请打开存储权限");
                            }
                        }

                        @Override
                        public void call(Object result) {
                            handlePermission((Boolean) result);
                        }
                    });
                    return;
                }
                createOrder();
                break;
            case R.id.ll_clear_cache:
                CommonUtils.showFullWidthDialog(new CustomAlertDialog(this, 1, "删除离线文件",
                        "确定删除下载的语音文件吗？", "删除", "取消", new DialogClickListener() {
                    @Override
                    public void onViewAttached(View view) {
                        // Only the positive button deletes the files; other buttons do nothing in
                        // this listener.
                        switch (view.getId()) {
                            case R.id.tv_positive:
                                clearOfflineCache();
                                break;
                        }
                    }
                }));

                break;
        }
    }


    private void setupViews() {
        // Wires clicks and pull-to-refresh, shows the task icon when there is one, and ends with
        // updateBottomBar, which starts the first point-list load.
        mFlBack.setOnClickListener(this);
        mTvTitle.setText("线路语音");
        mTvActive.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(this);
        mIvTask.setOnClickListener(this);
        mTvOffline.setOnClickListener(this);
        mLlClear.setOnClickListener(this);

        // The icon needs at least one task and an alert with a button image; a repeat count of 3
        // makes the shake play 4 times in all.
        if (task != null && task.tasks != null && task.tasks.size() > 0 && task.alert != null && !TextUtils.isEmpty(task.alert.alertbtn)) {
            mIvTask.setVisibility(View.VISIBLE);
            ObjectAnimator animator = createShakeAnimator(mIvTask);
            animator.setRepeatCount(3);
            animator.start();
            GlideApp.with(this).load(CommonUtils.buildImageUrl(task.alert.alertbtn, 0)).into(mIvTask);
        }
        updateBottomBar();
    }

    //设置底部栏
    private void updateBottomBar() {
        // Does nothing without roadBook. The offline row shows only for an album while logged in.
        // The purchase bar is set first by the custom-road check and then again by the bought
        // check, so the bought check decides what stays visible.
        if (roadBook != null) {
            //是否显示离线
            if (roadBook.isAlbum()) {
                if (appSession.isLoggedIn()) {
                    mRlCache.setVisibility(View.VISIBLE);
                } else {
                    mRlCache.setVisibility(View.GONE);
                }
            } else {
                mRlCache.setVisibility(View.GONE);
            }

            if (roadBook.isDingZhiRoad()) {
                mLlBottom.setVisibility(View.GONE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
            }

            // The response reaches onGpsRouteLoaded, which builds the rows.
            roadBookPresenter.loadGpsRoute(wayId, 0, 0);

            if (roadBook.isBought()) {
                mLlBottom.setVisibility(View.GONE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    private void clearOfflineCache() {
        // Deletes the files in this route's cache directory and rescans, so rows go back to
        // streaming and the offline label and bar are recomputed; failures are only logged.
        try {
            CacheUtils.deleteFiles(StoragePaths.tripAudioCacheDir + wayId, false) ;
            refreshDownloadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startOfflineDownload() {
        // The road book directory is made before the per-route one because mkdir creates only one
        // level and fails when the parent is missing.
        File file = new File(StoragePaths.roadBookDir);
        if (!file.exists()) {
            file.mkdir();
        }

        File audioDir = new File(StoragePaths.tripAudioCacheDir + wayId);
        if (!audioDir.exists()) {
            audioDir.mkdir();
        }
        mTvOffline.setText("暂停下载");
        mProgress.setVisibility(View.VISIBLE);
        downloading = true;
        // Queues one task per row, intro and closing rows included, from the file host to the path
        // built from resid and wayId, skipping rows whose status is -3. It then starts the queue
        // with downloadListener in non-serial mode; posting defers this until the click handler
        // returns.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GetGpsRouteModel model : routeList) {
                    int sts = downloader.getStatus(String.format("%s%s", ResourceUrls.FILE_HOST, model.resid), CommonUtils.getDownloadPath(model.resid, wayId));
                    if (sts != -3) {
                        downloader.create(String.format("%s%s", ResourceUrls.FILE_HOST, model.resid)).setCallbackProgressTimes(0)
                                .setPath(CommonUtils.getDownloadPath(model.resid, wayId))
                                .setListener(downloadListener).asInQueueTask().enqueue();
                    }
                }
                FileDownloader.getImpl().start(downloadListener, false);
            }
        });
    }


    /**
     * For an album, the request carries the first album's product id. Otherwise it sends an empty
     * array. The activate button stays disabled until onVipSuccess or onError2 runs.
     */
    private void createOrder() {
        if (roadBook != null) {
            if (orderPresenter == null) {
                orderPresenter = new OrderPresenter(this);
            }
            try {
                JSONObject obj = new JSONObject();

                JSONArray array = new JSONArray();
                if (roadBook.isAlbum()) {
                    array.put(roadBook.albums.get(0).prodid);
                }
                obj.put("albumids", array);
                // The body is a JSON object with one key, for example {"albumids":[prodid]} for an
                // album and {"albumids":[]} otherwise.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                mTvLoad.setText("生成订单..");
                mTvActive.setClickable(false);
                mLlLoad.setVisibility(View.VISIBLE);
                orderPresenter.getVip(roadBook.isAlbum() ? 26 : 25, body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void playAudio(String url, int downStat, final int index) {
        // Creates the player on first use and resets it on every call so a new data source can be
        // set. Downloaded rows (downStat above 0) play the file directly, and streamed URLs go
        // through replaceAudioExtWithM3u8. An exception is only logged, and the row keeps the
        // canclick false its caller set.
        if (player == null) {
            player = new IjkMediaPlayer();
        }
        try {
            playingUrl = url;
            player.reset();
            if (downStat > 0) {
                player.setDataSource(url);
            } else {
                player.setDataSource(CommonUtils.replaceAudioExtWithM3u8(url));
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    Log.e("RoadLine", "onCompletion");
                    // Clearing playingUrl and playerPrepared makes the next tap on any row count
                    // as a first tap.
                    playingUrl = null;
                    playerPrepared = false;
                    iMediaPlayer.stop();
                    // index is the row captured when playAudio was called, so that row's flags are
                    // reset.
                    routeList.get(index).isplaying = false;
                    routeList.get(index).canclick = true;
                    adapter.notifyDataSetChanged();
                }
            });
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    // Playback starts only here, once preparation finishes, and the row becomes
                    // tappable again.
                    iMediaPlayer.start();
                    routeList.get(index).canclick = true;
                    playerPrepared = true;
                    Log.e("RoadLine", "onPrepared");
                }
            });
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Log.e("RoadLine", "onError");
                    playingUrl = null;
                    playerPrepared = false;
                    routeList.get(index).isplaying = false;
                    routeList.get(index).canclick = true;
                    adapter.notifyDataSetChanged();
                    // Returning true marks the error as handled.
                    return true;
                }
            });
            // Focus gain and loss from now on start and pause the clip through playHandler.
            requestAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showAlertDialog(String dateAlertKey) {
        String title = "温馨提示";
        // The dialog is built once and reused, so its title and message come from the first call.
        // Showing it stores dateAlertKey, so it is skipped for the rest of the day; the negative
        // button goes on to the order and the positive one opens the task page.
        if (task != null) {
            if (task.alert != null && TextUtils.isEmpty(task.alert.alerttitle)) {
                title = "温馨提示";
            } else {
                title = task.alert.alerttitle;
            }
        }
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(RoadVoiceListActivity.this, 1, title, task.alert.alertmsg, "去看看", "不感兴趣", new DialogClickListener() {
                @Override
                public void onViewAttached(View view) {
                    switch (view.getId()) {
                        case R.id.tv_negative:
                            createOrder();
                            break;
                        case R.id.tv_positive:
                            openActiveTask();
                            break;
                    }
                }
            });
        }
        CommonUtils.showWrapContentDialog(alertDialog);
        prefs.putBoolean(dateAlertKey, true);
    }


    private void openActiveTask() {
        // Passes the task together with the road book's cover, thumbnail and title, so roadBook
        // must be set here.
        Intent intent = new Intent(RoadVoiceListActivity.this, ActiveTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", task);
        intent.putExtra("fromTag", "tripway");
        intent.putExtra("cover", roadBook.cover);
        intent.putExtra("detailid", "" + wayId);
        intent.putExtra("thumb", roadBook.tripthumb2);
        intent.putExtra("shareTitle", roadBook.title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onDownloadUpdate(BaseDownloadTask task) {
        // Runs for completed, error and warn alike, so each of those tasks advances the
        // percentage. Example: with 8 rows and 3 counted, 300/8 = 37.5 is truncated to 37.
        downloadedCount++;
        int progress = (int) (downloadedCount * 100.0f / routeList.size());

        Message msg = new Message();
        msg.what = 10001;
        msg.obj = progress;
        uiHandler.sendMessage(msg);

        String url = task.getUrl();
        for (int i = 0; i < routeList.size(); i++) {
            GetGpsRouteModel model = routeList.get(i);
            // The first row whose resid occurs in the task URL is marked downloaded with the
            // target path, and its redraw is sent to uiHandler.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(model.resid) && url.contains(model.resid)) {
                model.downstat = 1;
                model.cacheresid = task.getTargetFilePath();

                Message listViewMessage = new Message();
                listViewMessage.what = 10000;
                listViewMessage.obj = i;
                uiHandler.sendMessage(listViewMessage);
                break;
            }
        }
    }

    private void refreshDownloadState() {
        // Each row whose resid occurs in a cached file path is marked downloaded with that path;
        // every other row is cleared.
        List<String> allCached = listCachedFiles();
        for (GetGpsRouteModel model : routeList) {
            model.downstat = 0;
            if (allCached.size() > 0 && !TextUtils.isEmpty(model.resid)) {
                for (String path : allCached) {
                    if (CommonUtils.nullToEmpty(path).contains(model.resid)) {
                        model.cacheresid = CommonUtils.nullToEmpty(path);
                        model.downstat = 1;
                        break;
                    }
                }
            }
        }

        // Recounts from zero. Example: 2 of 5 rows cached gives 200/5 = 40 percent with the bar
        // shown. With no rows, downloadCompleted stays true and the completed label is shown.
        downloadedCount = 0;
        boolean downloadCompleted = true;
        for (GetGpsRouteModel model : routeList) {
            if (model.downstat < 1) {
                downloadCompleted = false;
            } else {
                downloadedCount++;
            }
        }
        // The bar is hidden unless the download is partial, so the division never runs on an empty
        // list.
        mProgress.setVisibility(View.GONE);
        if (downloadCompleted) {
            mTvOffline.setText("离线完成");
        } else {
            mTvOffline.setText("离线下载");
            if (downloadedCount > 0) {
                mProgress.setVisibility(View.VISIBLE);
                int progress = (int) (downloadedCount * 100.0f / routeList.size());
                mProgress.setProgress(progress);
            }
        }
        refreshAdapter();
    }


    private List<String> listCachedFiles() {
        // Returns absolute paths of the plain files in this route's cache directory; when the
        // directory is missing, listFiles returns null and the list stays empty.
        List<String> audioPaths = new ArrayList<>();
        try {
            File file = new File(StoragePaths.tripAudioCacheDir + wayId);
            File[] allFiles = file.listFiles();
            if (allFiles != null) {
                for (int i = 0; i < allFiles.length; i++) {
                    if (allFiles[i].isDirectory())  //判断是文件还是文件夹
                    {
                        continue;
                    } else {
                        audioPaths.add(allFiles[i].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioPaths;
    }

    /**
     * 停止并释放播放器
     */
    private void makeStatusBarTransparent() {
        // The playback state is cleared first, so playHandler and requestAudioFocus find nothing
        // to start. A playing clip is paused, stopped and its rows reset, and the player is then
        // released and nulled so a later playAudio builds a new one.
        playingUrl = null;
        playerPrepared = false;
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                player.stop();
                resetPlayingState();
            }
            player.release();
            player = null;
        }
    }


    private void loadScreenSize() {
        // Shows the loading overlay and requests the road book detail; the answer arrives in
        // onRoadBookDetailLoaded, which also reloads the point list.
        if (roadBookDetailPresenter == null) {
            roadBookDetailPresenter = new RoadBookPresenter(this);
        }
        mLlLoad.setVisibility(View.VISIBLE);
        roadBookDetailPresenter.loadRoadBook(wayId);
    }


    private void refreshAdapter() {
        // The first call builds the adapter over routeList itself, so later in-place changes show
        // after a notify; every call also ends a pending pull-to-refresh.
        if (adapter == null) {
            adapter = new RoadVoiceAdapter(this, routeList, true);
            adapter.setLayoutCallback(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mRefreshLayout.finishRefresh();
    }


    /**
     * Applies audio-focus changes on the main thread to the selectedIndex row. PLAY resumes only a
     * prepared clip with a URL, and PAUSE acts while playing or prepared; messages that change
     * nothing return before the adapter refresh.
     */
    @SuppressLint("HandlerLeak")
    Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int PLAY = 16;
            final int PAUSE = 17;
            switch (msg.what) {
                case PLAY:
                    if (player != null && playerPrepared && !TextUtils.isEmpty(playingUrl)) {
                        player.start();
                        routeList.get(selectedIndex).isplaying = true;
                    } else {
                        return;
                    }
                    break;
                case PAUSE:
                    if (player != null && (player.isPlaying() || playerPrepared)) {
                        player.pause();
                        routeList.get(selectedIndex).isplaying = false;
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }
            adapter.notifyDataSetChanged();
        }
    };

    private void callPhone(String eventLabels) {
        // Nothing is sent while roadBook is null; the detail is wayId and title joined by an
        // underscore.
        if (roadBook != null) {
            String detailName = wayId + "_" + roadBook.title;
            UploadTalkBean talkBean = new UploadTalkBean();
            talkBean.wayid = wayId;
            trackEvent(eventLabels, detailName, talkBean);
        }
    }

    private void requestAudioFocus() {
        try {
            // Focus gain and loss go to playHandler as messages 16 and 17. When requestFocus
            // returns 3, a prepared clip with a URL starts at once; exceptions are only logged.
            int ret = audioFocusHelper.requestFocus(new AudioFocusHelper.AudioFocusCallback() {
                @Override
                public void onFocusGain() {
                    playHandler.sendEmptyMessage(16);
                }

                @Override
                public void onFocusLoss() {
                    playHandler.sendEmptyMessage(17);
                }
            });

            if (ret == 3) {
                if (player != null && playerPrepared && !TextUtils.isEmpty(playingUrl)) {
                    player.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only completed, error and warn change state, each through onDownloadUpdate; progress, paused
     * and pending only log, so the bar moves once per finished task, not per byte.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.d("******************", "completed---url=" + task.getUrl());
            onDownloadUpdate(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("******************", "progress---soFarBytes=" + soFarBytes + "----totalBytes=" + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            onDownloadUpdate(task);
            Logger.d("******************", "error---url=" + task.getUrl());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("******************", "paused---url=" + task.getUrl());
            Logger.d("******************", "paused---soFarBytes=" + soFarBytes + "----totalBytes=" + totalBytes);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            onDownloadUpdate(task);
            Logger.d(task.getStatus());
            Logger.d("******************", "warn---url=" + task.getUrl());
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("******************", "pending---soFarBytes=" + soFarBytes + "----totalBytes=" + totalBytes);
        }
    };
}
