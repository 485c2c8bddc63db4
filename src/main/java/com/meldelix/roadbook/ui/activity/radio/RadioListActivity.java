/*
 * Shows a paged list of radio items for the user's location, lets the user open an item, and
 * drives play and pause through the session's shared media player. loadData passes the page and
 * location to the presenter, which answers through onRadiosLoaded or onError2. pageIndex decides
 * whether a result replaces the list or is appended to it. Item taps, the voice button and
 * EventBus events all update currentRadio, playingPosition and the isplaying flags in radioList,
 * then have the adapter redraw. initView(Bundle) registers with EventBus and builds the adapter
 * that these later callbacks use.
 */
package com.meldelix.roadbook.ui.activity.radio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RadioListAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.presenter.RadioPresenter;
import com.meldelix.roadbook.presenter.RadioView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.model.radio.RadioResp;
import com.meldelix.roadbook.ui.activity.roadbook.AutoPlayActivity;
import com.meldelix.roadbook.widget.CircleTransform;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class RadioListActivity extends BaseActivity implements View.OnClickListener, RadioView, SuperRecyclerView.LoadingListener {
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.iv_auto_play)
    ImageView mIvAutoPlay;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_all_during)
    TextView mTvAllDuring;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.vpi_voice)
    VoicePlayingIcon mVicon;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.tv_try)
    TextView mTvTry;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Created on the first loadData call and reused for every later page.
     */
    private RadioPresenter radioPresenter;
    /**
     * Zero-based page sent to the presenter. A value of 0 makes onRadiosLoaded replace the list
     * instead of appending to it.
     */
    private int pageIndex;
    /**
     * The session's current radio URL, read again just before each comparison with currentRadio's
     * ids.
     */
    private String currentResid;
    /**
     * The item shown in the bottom bar and targeted by play and pause. It stays null until a tap
     * or a load picks one.
     */
    private RadioModel currentRadio;
    /**
     * Index in radioList of the last tapped item, used by the voice button to flip that row's
     * flag. Only an item tap sets it, so it starts at 0.
     */
    private int playingPosition;
    private RadioListAdapter adapter;

    private Animation rotateAnimation;
    /**
     * This list is shared with the adapter and changed in place, so notifyDataSetChanged is enough
     * to show edits.
     */
    private List<RadioModel> radioList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radio;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering before the first load lets events raised during loading reach onEvent.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    private void loadData() {
        if (radioPresenter == null) {
            radioPresenter = new RadioPresenter(this);
        }
        // The loading overlay is hidden again by onRadiosLoaded or onError2.
        mLlLoad.setVisibility(View.VISIBLE);
        // Load-more is turned back on for each request, because onRadiosLoaded turns it off after
        // a short page.
        mRecyclerView.setLoadMoreEnabled(true);
        radioPresenter.loadRadioList(pageIndex, appSession.getLocation().lat, appSession.getLocation().lon);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        // Change animations are turned off so rows redrawn after playing-state updates are not
        // cross-faded.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }

        mFlBack.setVisibility(View.VISIBLE);
        mFlBack.setOnClickListener(this);
        mIvAutoPlay.setOnClickListener(this);
        mRlBottom.setOnClickListener(this);
        mLlVoice.setOnClickListener(this);
        // The linear interpolator keeps the rotation at a steady speed. onResume starts it and
        // onPause clears it.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        adapter = new RadioListAdapter(this, radioList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        // A tap reads the session URL, selects the item, and clears every flag
                        // before setting only this one. It then fills and shows the bottom bar and
                        // opens the detail screen.
                        currentResid = appSession.getCurrentRadioUrl();
                        currentRadio = radioList.get(position);
                        playingPosition = position;
                        resetPlayingState();
                        currentRadio.isplaying = true;
                        mRlBottom.setVisibility(View.VISIBLE);
                        updateRadioInfo();
                        mVicon.start();
                        openRadioDetail();
                        // Posts a PlayingRefresh message to the handler, so the list redraws 2000
                        // ms later.
                        handler.sendEmptyMessageDelayed(PlayingRefresh, 2000);
                        break;
                    default:
                        break;
                }
            }
        });

        // blank footer below the last item
        TextView textView = new TextView(this);
        textView.setHeight(CommonUtils.dpToPx(70, this));
        textView.setWidth(screenWidth);
        adapter.addFooterView(textView);
        mRecyclerView.setAdapter(adapter);

        if (this != null) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // The network callback is registered only when both permissions are granted; a denial
            // leaves no callback registered.
            rxPermissions.request(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        registerNetworkCallback();
                    }
                }
            });
        }
    }

    /**
     * Fills the bottom bar from currentRadio. The cover URL is built with a size argument of 320
     * and cropped to a circle. The trial label is hidden only when bought equals 1, and any other
     * value shows it.
     */
    private void updateRadioInfo() {
        mTvTitle.setText(currentRadio.title);
        mTvAllDuring.setText(DateUtils.formatDuration(currentRadio.during));
        GlideApp.with(this)
                .load(CommonUtils.buildImageUrl(currentRadio.cover, 320))
                .transforms(new CircleTransform(this))
                .into(mIvCover);
        if (currentRadio.bought == 1) {
            mTvTry.setVisibility(View.GONE);
        } else {
            mTvTry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every item's flag, so afterwards at most the one the caller sets is true.
     */
    private void resetPlayingState() {
        for (RadioModel radioModel : radioList) {
            radioModel.isplaying = false;
        }
    }

    /**
     * The what-code that handleMessage matches to redraw the list.
     */
    private final int PlayingRefresh = 0x10;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PlayingRefresh:
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

    };

    private void registerNetworkCallback() {
        // ConnectivityManager.NetworkCallback requires API level 21, so older devices skip
        // registration.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // The request adds no capability or transport criteria.
                NetworkRequest request = new NetworkRequest.Builder()
                        .build();

                android.net.ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    //网络可用的回调
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                    }

                    //网络丢失的回调
                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        Logger.d("网络丢失");
                    }

                    //当建立网络连接时，回调连接的属性
                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        // When link properties change and the session has a player and a current
                        // URL, playback restarts with currentRadio's resid.
                        if (appSession.getMediaPlayer() != null && appSession.getCurrentRadioUrl() != null) {
                            appSession.playRadio(currentRadio.resid);
                        }
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        Logger.d("网络丢失");
                    }
                };
                cm.requestNetwork(request, networkCallback);
            }
        }
    }

    private void openRadioDetail() {
        Intent intent = new Intent(RadioListActivity.this, RadioDetailActivity.class);
        // The detail screen receives only the radio id, under the key "radioid".
        intent.putExtra("radioid", currentRadio.radioid);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the next onRadiosLoaded clear the list.
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so after page 0 the next call asks for page
        // 1.
        pageIndex++;
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_auto_play:
                startActivity(new Intent(RadioListActivity.this, AutoPlayActivity.class));
                break;
            case R.id.rl_bottom:
                openRadioDetail();
                break;
            case R.id.ll_voice:
                // The voice button resumes or starts playback when the session is not playing. The
                // id is resid when bought equals 1 and tryresid otherwise. If the session URL
                // matches that id, the player resumes with start; otherwise it is reset and the
                // new id is played. For example, with bought 0 and the session holding the full
                // resid, the ids differ, so the trial is played from the start.
                currentResid = appSession.getCurrentRadioUrl();
                if (currentRadio != null && appSession.getMediaPlayer() != null) {
                    if (!appSession.isRadioPlaying()) {
                        if (currentRadio.bought == 1) {
                            if (TextUtils.isEmpty(currentResid) || !currentResid.equals(currentRadio.resid)) {
                                appSession.getMediaPlayer().reset();
                                appSession.playRadio(currentRadio.resid);
                            } else {
                                appSession.getMediaPlayer().start();
                            }
                        } else {
                            if (TextUtils.isEmpty(currentResid) || !currentResid.equals(currentRadio.tryresid)) {
                                appSession.getMediaPlayer().reset();
                                appSession.playRadio(currentRadio.tryresid);
                            } else {
                                appSession.getMediaPlayer().start();
                            }
                        }
                        radioList.get(playingPosition).isplaying = true;
                        mVicon.start();
                    } else {
                        // When the session is already playing, the same button pauses it and
                        // clears the flag of the row at playingPosition.
                        appSession.getMediaPlayer().pause();
                        radioList.get(playingPosition).isplaying = false;
                        mVicon.stop();
                    }
                    // Redraws after either branch so the row icon matches the player.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MediaPlayer.stop throws IllegalStateException in some player states. The catch prints
        // the trace so page tracking and unregistering still run.
        try {
            if (appSession.getMediaPlayer() != null) {
                appSession.getMediaPlayer().stop();
                appSession.getMediaPlayer().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackPageEnd("RadioMain");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Events with no type are ignored.
        if (event.type == null) {
            return;
        }
        switch (event.type) {
            // Login and debug events reload the list from the first page.
            case LOGIN:
            case DEBUG:
                pageIndex = 0;
                loadData();
                break;
            case PaySuccess:
                // The current item is marked bought locally, which hides the trial label at once.
                // The list is then reloaded from page 0.
                if (currentRadio != null) {
                    currentRadio.bought = 1;
                    mTvTry.setVisibility(View.GONE);
                }
                pageIndex = 0;
                loadData();
                break;
            case RadioPlaying:
                currentRadio.isplaying = true;
                adapter.notifyDataSetChanged();
                mVicon.start();
                break;
            case RadioPause:
            case RadioComplete:
                // Pause and completion both clear every flag and stop the icon. Only completion
                // with bought equal to 0 also speaks a prompt.
                resetPlayingState();
                mVicon.stop();
                adapter.notifyDataSetChanged();
                if (event.type == Event.EventType.RadioComplete) {
                    if (currentRadio.bought == 0) {
                        appSession.speak("试听已结束，收听完整版，请购买激活");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRadiosLoaded(RadioResp radioResp) {
        mLlLoad.setVisibility(View.GONE);
        // A page with fewer than 10 items counts as the last one. For example, a page of 7 items
        // turns off load-more until the next loadData turns it back on.
        if (radioResp.radioes.size() < 10) {
            mRecyclerView.setLoadMoreEnabled(false);
        }
        if (pageIndex == 0) {
            radioList.clear();
        }
        radioList.addAll(radioResp.radioes);

        // While the player is playing, the item with currentRadio's radioid is flagged and becomes
        // currentRadio. That way later flag changes hit the object the adapter displays. When
        // nothing is playing, the first item becomes currentRadio if none is chosen.
        if (appSession.getMediaPlayer().isPlaying()) {
            for (RadioModel radioModel : radioList) {
                if (currentRadio != null && TextUtils.equals(currentRadio.radioid, radioModel.radioid)) {
                    radioModel.isplaying = true;
                    currentRadio = radioModel;
                    break;
                }
            }
        } else {
            if (radioList.size() > 0 && currentRadio == null) {
                currentRadio = radioList.get(0);
            }
        }

        // Both refresh and load-more states are ended, whichever of the two started the request.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError2(String str) {
        // Hides the overlay and shows the presenter's message; the list and pageIndex stay as they
        // were.
        mLlLoad.setVisibility(View.GONE);
        showToast(str);
    }

    @Override
    public void onAutoRadiosLoaded(RadioResp radioResp) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while the screen is paused.
        if (rotateAnimation != null) {
            mIvAutoPlay.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageStart("RadioMain");
        if (rotateAnimation != null) {
            mIvAutoPlay.startAnimation(rotateAnimation);
        }
        // Redraws on return so playing flags changed by events while away are shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
