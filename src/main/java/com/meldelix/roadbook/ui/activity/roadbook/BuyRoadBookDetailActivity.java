/*
 * Shows a purchasable road-book group with its cover, title, price and sales count, a list of
 * items whose audio can be played, and two tabs that scroll the page. initView reads the group id,
 * asks the detail presenter to load it and builds the views. The result comes back through
 * showRoadBookDetail, which fills the roadBooks list the adapter displays. Tapping an item's cover
 * drives one shared MediaPlayer through startPlay and stopPlay, with a Timer prompting
 * progressHandler every 500 ms so the list redraws while audio plays.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.BuyRoadBookAdapter;
import com.meldelix.roadbook.mvp.roadbook.RoadBookDetailPresenter;
import com.meldelix.roadbook.mvp.roadbook.RoadBookDetailView;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.BuyRoadResp;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.TabEntity;
import com.meldelix.roadbook.model.WxSignResp;
import com.meldelix.roadbook.payment.PaymentPresenter;
import com.meldelix.roadbook.payment.PaymentView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.meldelix.roadbook.widget.tablayout.listener.TabEntityInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BuyRoadBookDetailActivity extends BaseActivity implements View.OnClickListener, RoadBookDetailView, PaymentView, OnTabSelectListener {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.fl_back)
    LinearLayout mLlBack;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_sale_cnt)
    TextView mTvSaleCnt;

    @BindView(R.id.com_tab_layout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Created once in initAdapter and backed directly by roadBooks, so changes to that list show
     * after notifyDataSetChanged.
     */
    private BuyRoadBookAdapter adapter;

    private String[] tabTitles = {"套餐详情", "使用说明"};
    private ArrayList<TabEntityInterface> tabEntities = new ArrayList<>();
    private List<RoadBookModel> roadBooks = new ArrayList<>();

    private RoadBookDetailPresenter presenter;
    private PaymentPresenter payPresenter;

    /**
     * Read from the "groupid" intent extra, and 0 when that extra is absent.
     */
    private int groupId;
    private Timer timer;
    private MediaPlayer player;
    /**
     * Index of the item last tapped for playback. The starting value of -1 matches no position, so
     * the first tap always counts as a new item.
     */
    private int playingPosition = -1;

    // Refreshes the list while audio is playing, triggered by the timer every 500 ms
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // stopPlay nulls player, so a message still queued after playback stopped causes no
            // refresh.
            if (player == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    };
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 16 carries a result. The text of msg.obj is parsed into a PayResult whose
            // status picks the action: "9000" submits it to the payment presenter, "4000" shows a
            // toast, and any other status is ignored.
            switch (msg.what) {
                case 16:
                    PayResult payResult = new PayResult(msg.obj.toString());
                    String status = payResult.getResultStatus();
                    if (TextUtils.equals(status, "9000")) {
                        payPresenter.submitAliPayResult(payResult);
                    } else if (TextUtils.equals(status, "4000")) {
                        showToast("请确认安装了支付宝客户端再来支付");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_road_book_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter = new RoadBookDetailPresenter(this);
        payPresenter = new PaymentPresenter(this);
        groupId = getIntent().getIntExtra("groupid", 0);
        // showRoadBookDetail uses adapter, which initViews creates.
        presenter.loadDetail(groupId);
        initViews();
    }

    private void initViews() {
        ToolbarHelper.setup(this, mToolBar);
        // Leaves all scrolling to the outer NestedScrollView, so the list moves with the cover and
        // tabs as one page.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Cover spans the screen width with a 375:330 aspect ratio
        ViewGroup.LayoutParams params = mIvCover.getLayoutParams();
        params.width = screenWidth;
        // Multiplying before dividing keeps precision: a 1080 px screen gives 1080 * 330 / 375 =
        // 950 px after integer division.
        params.height = screenWidth * 330 / 375;
        mIvCover.setLayoutParams(params);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLlBack.setOnClickListener(this);
        mLlBottom.setOnClickListener(this);
        // One entity per title, in order, so tab indexes 0 and 1 match tabTitles and the positions
        // onTabSelect tests.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(this);
        initAdapter();
    }

    @Override
    public void showRoadBookDetail(BuyRoadResp data) {
        if (data != null) {
            if (data.details != null) {
                // Details are appended to the list the adapter already holds rather than replacing
                // it; the header fields below are set only when group is present.
                roadBooks.addAll(data.details);
            }
            adapter.notifyDataSetChanged();
            if (data.group != null) {
                Glide.with(this).load(CommonUtils.buildImageUrl(data.group.cover, 1080))
                        .apply(new RequestOptions().placeholder(R.color.line_color).centerCrop()).into(mIvCover);
                mTvTitle.setText(data.group.title);
                mTvPrice.setText(data.group.price+"");
                mTvSaleCnt.setText("已售" + data.group.salecnt);
            }
        }
    }

    @Override
    public void onPayResult(Object order) {
        // Success is announced only when the presenter hands back a non-null order.
        if (order != null) {
            showToast("支付成功");
        }
    }

    @Override
    public void onAliSignResult(AliSignResp aliSignResp) {
    }

    @Override
    public void onWxSignResult(WxSignResp wxSignResp) {
    }

    @Override
    public void onError2(String msg) {
        showToast(msg);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new BuyRoadBookAdapter(this, roadBooks, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Only taps on the cover view start or toggle playback; taps on other views in
                    // the row match no case.
                    RoadBookModel model = roadBooks.get(position);
                    switch (view.getId()) {
                        case R.id.iv_cover:
                            // Picking a different item releases the current player first, so
                            // startPlay builds a fresh one. Tapping the same item again goes
                            // straight to startPlay, which stops playback if it is running.
                            if (playingPosition != position) {
                                playingPosition = position;
                                model.isplaying = false;
                                stopPlay();
                            }
                            startPlay(model);
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void startPlay(final RoadBookModel model) {
        // A new MediaPlayer is created on demand, after stopPlay has released and nulled the
        // previous one.
        if (player == null) {
            player = new MediaPlayer();
        }
        // A playing player makes this call a toggle-off: it stops playback and returns without
        // loading anything.
        if (player.isPlaying()) {
            stopPlay();
            return;
        }
        try {
            // The stream URL is MEDIA_HOST followed by the item's resid. Preparation is
            // asynchronous, so playback starts only in onPrepared.
            player.setDataSource(ResourceUrls.MEDIA_HOST + model.resid);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//异步准备监听器回调
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The adapter is given the player only once it is ready to start.
                    adapter.setMediaPlayer(player);
                    player.start();
                    model.isplaying = true;
                    timer = new Timer();
                    // Runs on the Timer's background thread, first immediately and then every 500
                    // ms. Each tick posts what 16 to progressHandler so the redraw happens on the
                    // main thread, and the task cancels its own timer once player has been nulled.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (player == null) {
                                try {
                                    timer.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            progressHandler.sendEmptyMessage(16);
                        }
                    }, 0, 500);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showToast("音频加载失败！");
                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which releases the player through stopPlay.
                    return false;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopPlay() {
        if (player == null) {
            return;
        }
        // Releasing frees the native player. Nulling the field afterwards is what stops the timer
        // task and progressHandler, and the adapter is cleared and redrawn so no row still shows
        // playback.
        player.pause();
        player.release();
        player = null;
        adapter.setMediaPlayer(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabSelect(int position) {
        // Both scrolls are offsets from the current position. Tab 1 moves down by one viewport
        // height. Any other tab moves by the list height minus the viewport height: with a 2000 px
        // list in a 1200 px viewport, that is 800 px.
        if (position == 1) {
            mScrollView.smoothScrollBy(0, mScrollView.getHeight());
        } else {
            mScrollView.smoothScrollBy(0, mRecyclerView.getHeight() - mScrollView.getHeight());
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled here, and it closes the activity.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
