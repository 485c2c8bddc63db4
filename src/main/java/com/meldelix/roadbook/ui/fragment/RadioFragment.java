/*
 * Lists nearby radio programs and drives a mini player bar for the selected one. loadData asks
 * RadioPresenter for a page at the stored location, and onRadiosLoaded merges the result into
 * radioList and marks which entry is playing. Tapping a row makes it currentRadio, shows the
 * bottom bar and opens the detail screen. The voice button then plays, resumes or pauses through
 * the shared media player held by appComponent. EventBus events for login, pause, completion,
 * playing and payment keep the isplaying flags, the playing icon and the trial label in step with
 * playback.
 */
package com.meldelix.roadbook.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RadioListAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.model.radio.RadioResp;
import com.meldelix.roadbook.presenter.RadioPresenter;
import com.meldelix.roadbook.presenter.RadioView;
import com.meldelix.roadbook.ui.activity.radio.RadioDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.AutoPlayActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.CircleTransform;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class RadioFragment extends BaseFragment implements View.OnClickListener, RadioView, SuperRecyclerView.LoadingListener {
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
    private RadioPresenter presenter;
    private View rootView;
    private Animation rotateAnimation;
    private int pageIndex = 0;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * adapter sees every change after notifyDataSetChanged.
     */
    private List<RadioModel> radioList = new ArrayList<>();
    private RadioListAdapter adapter;
    /**
     * Snapshot of appComponent.getCurrentRadioUrl(), taken on each row tap and voice tap. It is
     * compared with resid or tryresid to choose between resuming and restarting.
     */
    private String currentResId;
    /**
     * Index into radioList of the last tapped row. The voice button flips isplaying on this entry,
     * and the index stays 0 until a row is tapped.
     */
    private int currentPosition;
    /**
     * Program shown in the bottom bar. A row tap sets it. onRadiosLoaded picks the first entry
     * when nothing is selected, and rebinds it to the fresh object with the same radioid while the
     * player is playing.
     */
    private RadioModel currentRadio;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // message 16 refreshes the list
            switch (msg.what) {
                case 16:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void loadData() {
        if (presenter == null) {
            presenter = new RadioPresenter(this);
        }
        // The loading panel stays visible until onRadiosLoaded or onError2 hides it.
        mLlLoad.setVisibility(View.VISIBLE);
        // Re-enabled on every load because a short page in onRadiosLoaded turns load-more off.
        mRecyclerView.setLoadMoreEnabled(true);
        presenter.loadRadioList(pageIndex, appComponent.getLocation().lat, appComponent.getLocation().lon);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mIvAutoPlay.setOnClickListener(this);
        mRlBottom.setOnClickListener(this);
        mLlVoice.setOnClickListener(this);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        adapter = new RadioListAdapter(getActivity(), radioList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        currentResId = appComponent.getCurrentRadioUrl();
                        currentRadio = radioList.get(position);
                        currentPosition = position;
                        // Every flag is cleared before this row is set, so only the tapped entry
                        // ends up flagged as playing.
                        clearPlayingState();
                        currentRadio.isplaying = true;
                        mRlBottom.setVisibility(View.VISIBLE);
                        updateRadioView();
                        mVicon.start();
                        openRadioDetail();
                        // The list refresh is posted as handler message 16 with a 2000 ms delay,
                        // after the detail screen has been launched, rather than run at once.
                        handler.sendEmptyMessageDelayed(16, 2000);
                        break;
                }
            }
        });
        // empty footer below the list
        TextView view = new TextView(getActivity());
        // 70dp converted to pixels for the current screen density.
        view.setHeight(CommonUtils.dpToPx(70, getActivity()));
        view.setWidth(screenWidth);
        adapter.addFooterView(view);
        mRecyclerView.setAdapter(adapter);
        if (getActivity() != null) {
            // The network callback is registered only when both network permissions are granted; a
            // denial leaves playback without the link-change restart.
            new RxPermissions(getActivity())
                    .request(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                requestNetwork();
                            }
                        }
                    });
        }
    }

    private void updateRadioView() {
        mTvTitle.setText(currentRadio.title);
        mTvAllDuring.setText(DateUtils.formatDuration(currentRadio.during));
        GlideApp.with(getActivity()).load(CommonUtils.buildImageUrl(currentRadio.cover, 320))
                .transforms(new Transformation[]{new CircleTransform(getActivity())}).into(mIvCover);
        // bought == 1 hides the trial label; any other value shows it.
        if (currentRadio.bought == 1) {
            mTvTry.setVisibility(View.GONE);
        } else {
            mTvTry.setVisibility(View.VISIBLE);
        }
    }

    private void clearPlayingState() {
        for (RadioModel radio : radioList) {
            radio.isplaying = false;
        }
    }

    // restarts the current radio when the network link changes
    private void requestNetwork() {
        // The callback API needs API level 21 or later; on older devices nothing is registered.
        if (Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
            if (cm == null) return;
            NetworkRequest request = new NetworkRequest.Builder().build();
            cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    // Replays currentRadio.resid, the full resource, whenever a player exists and
                    // a current URL is set.
                    if (appComponent.getMediaPlayer() != null && appComponent.getCurrentRadioUrl() != null) {
                        appComponent.playRadio(currentRadio.resid);
                    }
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    com.orhanobut.logger.Logger.d("网络丢失");
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    com.orhanobut.logger.Logger.d("网络丢失");
                }
            });
        }
    }

    @Override
    public void onRadiosLoaded(RadioResp resp) {
        mLlLoad.setVisibility(View.GONE);
        // Fewer than 10 results marks the last page and disables load-more until the next
        // loadData.
        if (resp.radioes.size() < 10) {
            mRecyclerView.setLoadMoreEnabled(false);
        }
        // Page 0 (first load, refresh, login, payment) replaces the list; later pages append to
        // it.
        if (pageIndex == 0) {
            radioList.clear();
        }
        radioList.addAll(resp.radioes);
        // While playing, the entry with the same radioid as currentRadio is flagged and becomes
        // currentRadio, so the bar points at an object in the adapter's list. Only the first match
        // is used.
        if (appComponent.getMediaPlayer().isPlaying()) {
            for (RadioModel radio : radioList) {
                if (currentRadio != null && TextUtils.equals(currentRadio.radioid, radio.radioid)) {
                    radio.isplaying = true;
                    currentRadio = radio;
                    break;
                }
            }
        } else {
            // When idle, the first program becomes the default selection, but only if none is
            // selected yet.
            if (radioList.size() > 0 && currentRadio == null) {
                currentRadio = radioList.get(0);
            }
        }
        mRecyclerView.completeRefresh();
        mRecyclerView.completeLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAutoRadiosLoaded(RadioResp resp) {
    }

    @Override
    public void onError2(String error) {
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                openRadioDetail();
                break;
            case R.id.iv_auto_play:
                Intent intent = new Intent(getActivity(), AutoPlayActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_voice:
                currentResId = appComponent.getCurrentRadioUrl();
                // Ignored until a program is selected and a player exists.
                if (currentRadio == null || appComponent.getMediaPlayer() == null) {
                    return;
                }
                if (!appComponent.isRadioPlaying()) {
                    // Bought programs play resid; others play the trial tryresid. If currentResId
                    // already matches, the paused player just resumes; otherwise it is reset and
                    // loaded fresh.
                    if (currentRadio.bought == 1) {
                        if (!TextUtils.isEmpty(currentResId) && currentResId.equals(currentRadio.resid)) {
                            appComponent.getMediaPlayer().start();
                        } else {
                            appComponent.getMediaPlayer().reset();
                            appComponent.playRadio(currentRadio.resid);
                        }
                    } else {
                        if (!TextUtils.isEmpty(currentResId) && currentResId.equals(currentRadio.tryresid)) {
                            appComponent.getMediaPlayer().start();
                        } else {
                            appComponent.getMediaPlayer().reset();
                            appComponent.playRadio(currentRadio.tryresid);
                        }
                    }
                    // The row flag and the bar icon are updated together so the list and the bar
                    // agree.
                    radioList.get(currentPosition).isplaying = true;
                    mVicon.start();
                } else {
                    // Pausing keeps the loaded source, so the next tap with a matching
                    // currentResId resumes with start() instead of reloading.
                    appComponent.getMediaPlayer().pause();
                    radioList.get(currentPosition).isplaying = false;
                    mVicon.stop();
                }
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Returns silently when the fragment is detached. Otherwise it passes only the radioid extra
     * and opens the screen with a cross-fade.
     */
    private void openRadioDetail() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), RadioDetailActivity.class);
        intent.putExtra("radioid", currentRadio.radioid);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so binding, EventBus registration, setup and the
        // first load run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_radio, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            initView();
            loadData();
        }
        // A retained rootView may still be attached to the previous container; Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops and releases the player held by appComponent. Any exception from the player is
            // caught and printed, so the page-end call and EventBus unregister still run.
            if (appComponent.getMediaPlayer() != null) {
                appComponent.getMediaPlayer().stop();
                appComponent.getMediaPlayer().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPageEnd("RadioMain");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Login and debug events reload from page 0.
        if (event.type == Event.EventType.LOGIN || event.type == Event.EventType.DEBUG) {
            pageIndex = 0;
            loadData();
        } else if (event.type == Event.EventType.RadioPause || event.type == Event.EventType.RadioComplete) {
            clearPlayingState();
            mVicon.stop();
            adapter.notifyDataSetChanged();
            // After completion, an unbought program triggers a spoken notice through
            // appComponent.speak.
            if (event.type == Event.EventType.RadioComplete) {
                if (currentRadio.bought == 0) {
                    appComponent.speak("试听已结束，收听完整版，请购买激活");
                }
            }
        } else if (event.type == Event.EventType.RadioPlaying) {
            currentRadio.isplaying = true;
            adapter.notifyDataSetChanged();
            mVicon.start();
        } else if (event.type == Event.EventType.PaySuccess) {
            // After payment the selected program is marked bought locally at once, then the list
            // is reloaded from page 0.
            if (currentRadio != null) {
                currentRadio.bought = 1;
                mTvTry.setVisibility(View.GONE);
            }
            pageIndex = 0;
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The auto-play icon spins only while the fragment is resumed; onResume starts it again.
        if (rotateAnimation != null) {
            mIvAutoPlay.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("RadioMain");
        if (rotateAnimation != null) {
            mIvAutoPlay.startAnimation(rotateAnimation);
        }
        // Redraws rows on return so flags changed while the fragment was in the background are
        // shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
