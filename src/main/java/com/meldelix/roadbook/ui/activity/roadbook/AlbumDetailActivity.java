/*
 * Shows one album and pages through its road lines, and lets a logged-in user start buying the
 * album. initView registers with EventBus, reads the album id and builds the list header. It then
 * calls loadRoadLines, which requests the album detail and one page of lines in parallel. The
 * presenters call back into the view methods: onAlbumDetailLoaded fills the header, and
 * onRoadPackageListLoaded fills roadLines and redraws through updateAdapter. The buy button
 * requests purchase options via OrderPresenter and opens PayDialogActivity. A PaySuccess event
 * reloads from page 0 so the bought state updates.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadPackageAdapter;
import com.meldelix.roadbook.presenter.AlbumDetailPresenter;
import com.meldelix.roadbook.presenter.AlbumDetailView;
import com.meldelix.roadbook.presenter.RoadPackagePresenter;
import com.meldelix.roadbook.presenter.RoadPackageView;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.AlbumModel;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener, OrderView, AlbumDetailView, RoadPackageView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    private OrderPresenter orderPresenter;
    private AlbumDetailPresenter albumPresenter;
    private RoadPackagePresenter roadLinePresenter;

    /**
     * prodId comes from the "prodid" extra and defaults to 0 when absent. It is used both for
     * loading and for ordering.
     */
    private int prodId;
    /**
     * page is the zero-based page of road lines. onRefresh sets it to 0 and onLoadMore increments
     * it before loading.
     */
    private int page;
    private AlbumModel album;
    private RoadPackageAdapter adapter;
    private View headerView;
    private ImageView coverView;
    private TextView nameView;
    private TextView shortIntroView;
    private TextView introView;
    private TextView locationView;
    private TextView funView;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    /**
     * roadLines is the list handed to the adapter, so updates show after notification. The item
     * click handler reads rows from it by position.
     */
    private List<RoadBookModel> roadLines = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration happens before any load starts, so a PaySuccess event can arrive at any
        // time until onDestroy unregisters.
        EventBus.getDefault().register(this);

        prodId = getIntent().getIntExtra("prodid", 0);

        initHeader();

        roadLinePresenter = new RoadPackagePresenter(this);
        loadRoadLines();
    }

    private void initHeader() {
        // The header is inflated against the list's parent for its layout params but is not
        // attached. updateAdapter adds it to the adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_road_package, (ViewGroup) mRecyclerView.getParent(), false);
        coverView = (ImageView) headerView.findViewById(R.id.iv_cover);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        shortIntroView = (TextView) headerView.findViewById(R.id.tv_short_intro);
        introView = (TextView) headerView.findViewById(R.id.tv_intro);
        locationView = (TextView) headerView.findViewById(R.id.tv_location);
        funView = (TextView) headerView.findViewById(R.id.tv_fun);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);

        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        params.width = screenWidth;
        // The cover fills the screen width at a 36:57 ratio. For example, a width of 1080 gives
        // 1080 * 57 / 36 = 1710 pixels of height.
        params.height = screenWidth * 57 / 36;
        coverView.setLayoutParams(params);

        mFlBack.setOnClickListener(this);
        mTvActive.setOnClickListener(this);

        // Creates the adapter with the header and the still-empty list, so the header shows before
        // any data arrives.
        updateAdapter();
    }

    private void bindAlbum() {
        // Nothing is shown until onAlbumDetailLoaded has stored an album.
        if (album == null) {
            return;
        }
        nameView.setText(album.title);
        shortIntroView.setText(album.subtitle);

        locationView.setVisibility(View.VISIBLE);
        introView.setText("" + album.intro);

        // The cover is loaded only when coverresid passes isImageFile; otherwise the image view
        // keeps whatever it had.
        if (CommonUtils.isImageFile(album.coverresid)) {
            GlideApp.with(this)
                    .load(CommonUtils.buildImageUrl(album.coverresid, 0))
                    .placeholder(R.color.random_1)
                    .centerCrop()
                    .into(coverView);
        }
        // A bought value of 1 hides the unlock button. Any other value shows it as a clickable
        // button, so a reload after payment can hide it.
        if (album.bought == 1) {
            mTvActive.setVisibility(View.GONE);
        } else {
            mTvActive.setVisibility(View.VISIBLE);
            mTvActive.setText("解锁智能语音导游");
            mTvActive.setClickable(true);
            mTvActive.setBackground(getResources().getDrawable(R.color.main_color));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_package;
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp resp) {
    }

    @Override
    public void onOrderListSuccess(OrderListResp resp) {
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadRoadLines();
    }

    private void loadRoadLines() {
        // The album presenter is created lazily on the first load and reused afterwards.
        if (albumPresenter == null) {
            albumPresenter = new AlbumDetailPresenter(this);
        }
        mLlLoad.setVisibility(View.VISIBLE);
        // Load-more is re-enabled on every load because a short page may have turned it off.
        mRecyclerView.setLoadMoreEnabled(true);
        // Both requests run on every call, including load-more, so the album header is fetched
        // again with each page.
        albumPresenter.loadAlbumDetail(prodId);
        roadLinePresenter.loadRoadPackageList(10, prodId, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_active:
                // Users who are not logged in are sent to login and no order is created.
                if (!appSession.isLoggedIn()) {
                    goToLogin();
                    return;
                }
                createOrder();
                break;
        }
    }

    private void createOrder() {
        if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(this);
        }

        try {
            // The request body is JSON of the form {"albumids":[prodId]}. The loading layout stays
            // visible until onVipSuccess or onError2 hides it.
            JSONObject jsonObject = new JSONObject();

            JSONArray idsArray = new JSONArray();

            idsArray.put(prodId);
            jsonObject.put("albumids", idsArray);

            RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            mTvLoad.setText("生成订单..");
            mLlLoad.setVisibility(View.VISIBLE);

            orderPresenter.getVip(26, reqBody);

        } catch (JSONException e1) {
            // If building the JSON fails, the exception is only printed and no request is sent.
            e1.printStackTrace();
        }

    }

    @Override
    public void onAlbumDetailLoaded(RoadBookResp resp) {
        // A response without an album leaves the current header unchanged.
        if (resp.album != null) {
            album = resp.album;
            bindAlbum();
        }
    }

    @Override
    public void onRoadPackageListLoaded(RoadLineResp resp) {
        mLlLoad.setVisibility(View.GONE);
        if (resp.waylist != null) {
            // Pages hold 10 lines, so fewer than 10 marks the end. For example, 4 lines on page 3
            // turn load-more off.
            if (resp.waylist.size() < 10) {
                mRecyclerView.setLoadMoreEnabled(false);
            }
            // Page 0 replaces the list, and later pages append to it. A null waylist leaves the
            // list unchanged, but the adapter is still refreshed below.
            if (page == 0) {
                roadLines.clear();
            }
            roadLines.addAll(resp.waylist);
        }
        updateAdapter();
    }

    private void updateAdapter() {
        if (adapter == null) {
            adapter = new RoadPackageAdapter(this, roadLines, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item:
                            try {
                                // A FinishDetail event is posted before the line detail screen
                                // opens. Any exception during the tap is caught and printed.
                                Event event1 = new Event();
                                event1.type = Event.EventType.FinishDetail;
                                EventBus.getDefault().post(event1);

                                RoadBookModel model = roadLines.get(position);
                                // 跳转到路线详情页
                                Intent intent1 = new Intent(AlbumDetailActivity.this, RoadLineDetailActivity.class);
                                intent1.putExtra("wid", model.id);
                                startActivity(intent1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                }
            });
            adapter.addHeaderView(headerView);
            mRecyclerView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        // Both indicators are ended on every update, because this method serves the initial build,
        // refresh and load-more alike.
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();

        // The tv_fun header view is shown only while at least one road line is loaded.
        funView.setVisibility(roadLines.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVipSuccess(VipResp resp) {
        mLlLoad.setVisibility(View.GONE);
        // The payment dialog opens only when the response lists at least one product. It receives
        // the whole response, serialized under "data".
        if (resp.prodlist != null && resp.prodlist.size() > 0) {
            Intent vipIntent = new Intent(AlbumDetailActivity.this, PayDialogActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("data", resp);
            vipIntent.putExtras(data);
            startActivity(vipIntent);

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onError2(String message) {
        mLlLoad.setVisibility(View.GONE);
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in initView.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final Event event) {
        // Only PaySuccess events are handled; they reload from page 0 so bindAlbum can update the
        // bought state.
        if (event.type == Event.EventType.PaySuccess) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced first, because loadRoadLines passes the current page to the road
        // line presenter.
        page++;
        loadRoadLines();
    }

}
