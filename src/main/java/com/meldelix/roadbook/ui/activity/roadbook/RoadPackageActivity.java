/*
 * Shows a list of road books for one category, under a header with the category's cover, name,
 * features, city and intro. The category comes from the launching intent's type and typeid extras.
 * An optional serialized model fills the header at once, and for type 2 a point detail request can
 * replace it. List pages are requested through RoadPackagePresenter and arrive in
 * onRoadPackageListLoaded, which appends to or replaces roadBooks before refreshList redraws;
 * pull-to-refresh and load-more drive the page counter. The tv_active button asks OrderPresenter
 * for VIP products and opens the payment dialog when any come back.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.PointDetailResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.presenter.PointDetailPresenter;
import com.meldelix.roadbook.presenter.PointDetailView;
import com.meldelix.roadbook.presenter.RoadPackagePresenter;
import com.meldelix.roadbook.presenter.RoadPackageView;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RoadPackageActivity extends BaseActivity implements View.OnClickListener, OrderView, PointDetailView, RoadPackageView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    private RoadPackageAdapter adapter;

    private RoadPackagePresenter roadLinePresenter;
    private PointDetailPresenter pointPresenter;
    private OrderPresenter orderPresenter;

    /**
     * Passed to the adapter when it is created and never reassigned; it is only cleared and
     * refilled in place.
     */
    private List<RoadBookModel> roadBooks = new ArrayList<>();
    /**
     * Zero-based page index sent with each list request: it starts at 0, onRefresh resets it and
     * onLoadMore raises it.
     */
    private int page;

    /**
     * Read from the type and typeid extras and 0 when absent. Type 2 adds a point detail request,
     * and typeId is sent with list requests and as groupid in the VIP request body.
     */
    private int type;
    private int typeId;

    private View headView;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvShortIntro;
    private TextView tvIntro;
    private TextView tvLocation;
    private TextView tvFun;

    private RoadBookModel roadBook;

    /**
     * The extras are read before initViews because its bindHeader uses roadBook. initViews runs
     * before loadData, so the header and an empty adapter are on screen before the first page
     * arrives.
     */
    private void initData() {
        roadLinePresenter = new RoadPackagePresenter(this);
        type = getIntent().getIntExtra("type", 0);
        typeId = getIntent().getIntExtra("typeid", 0);
        roadBook = (RoadBookModel) getIntent().getSerializableExtra("data");
        initViews();
        loadData();
    }

    private void loadData() {
        // For type 2 the header is also refreshed from a point detail request, whose result
        // replaces roadBook in onPointDetailLoaded.
        if (type == 2) {
            if (pointPresenter == null)
                pointPresenter = new PointDetailPresenter(this);
            pointPresenter.loadPointDetail(typeId, 0, 0);
        }

        if (roadLinePresenter == null)
            roadLinePresenter = new RoadPackagePresenter(this);
        mLlLoad.setVisibility(View.VISIBLE);
        // Load-more is switched back on for every request, so a refresh after a short last page
        // makes further pages reachable again.
        mRecyclerView.setLoadMoreEnabled(true);
        roadLinePresenter.loadRoadPackageList(type, typeId, page);
    }

    private void initViews() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_road_package, (ViewGroup) mRecyclerView.getParent(), false);
        ivCover = (ImageView) headView.findViewById(R.id.iv_cover);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvShortIntro = (TextView) headView.findViewById(R.id.tv_short_intro);
        tvIntro = (TextView) headView.findViewById(R.id.tv_intro);
        tvLocation = (TextView) headView.findViewById(R.id.tv_location);
        tvFun = (TextView) headView.findViewById(R.id.tv_fun);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);

        // cover is shown at full screen width with a fixed aspect ratio
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.width = screenWidth;
        // Integer math multiplies first: a 1080-pixel-wide screen gives 1080 * 57 / 36 = 1710
        // pixels of height.
        layoutParams.height = screenWidth * 57 / 36;
        ivCover.setLayoutParams(layoutParams);

        mFlBack.setOnClickListener(this);
        mTvActive.setOnClickListener(this);
        bindHeader();
        refreshList();
    }

    /**
     * Does nothing without a model. An empty or null city hides the location text with INVISIBLE,
     * which keeps its space in the header layout.
     */
    private void bindHeader() {
        if (roadBook == null)
            return;
        tvName.setText(roadBook.name);
        tvShortIntro.setText(roadBook.features);
        if (TextUtils.isEmpty(roadBook.city)) {
            tvLocation.setVisibility(View.INVISIBLE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(roadBook.city);
        }
        tvIntro.setText(roadBook.intro + "");

        // Non-image covers are not loaded, so the view keeps whatever it showed before.
        if (CommonUtils.isImageFile(roadBook.cover))
            GlideApp.with(this).load(CommonUtils.buildImageUrl(roadBook.cover, 0)).placeholder(R.color.random_1).centerCrop().into(ivCover);
    }

    /**
     * The first call builds the adapter, attaches the header and sets the adapter on the list;
     * later calls only ask the adapter to refresh. Both branches stop the refresh and load-more
     * indicators, so every result that ends here also clears the spinners.
     */
    private void refreshList() {
        if (adapter == null) {

            adapter = new RoadPackageAdapter(this, roadBooks, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pistion) {
                    switch (v.getId()) {
                        case R.id.rl_item:
                            // An event of type FinishDetail is posted on the EventBus before the
                            // detail screen opens. Any exception, such as a bad position, is only
                            // printed, so a tap never crashes the screen.
                            try {
                                Event event = new Event();
                                event.type = Event.EventType.FinishDetail;
                                EventBus.getDefault().post(event);

                                RoadBookModel item = roadBooks.get(pistion);
                                Intent intent = new Intent(RoadPackageActivity.this, RoadLineDetailActivity.class);
                                intent.putExtra("wid", item.id);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
            adapter.addHeaderView(headView);
            mRecyclerView.setAdapter(adapter);
        } else
            adapter.refresh();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        // The tv_fun header label appears only when at least one road book is listed.
        tvFun.setVisibility(roadBooks.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, and onEvent depends on it.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_package;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_active:
                // Without a session the user is asked to log in, and no request is sent.
                if (!appSession.isLoggedIn()) {
                    confirmLogin();
                    return;
                }
                // Body sent with the VIP request: for typeId 7 it reads {'wayid':0,'groupid':7}.
                String json = "{'wayid':0,'groupid':" + typeId + "}";
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                mLlLoad.setVisibility(View.VISIBLE);
                // The button stays unclickable until onVipSuccess turns it back on, so no repeat
                // request starts while one is pending.
                mTvActive.setClickable(false);
                mTvLoad.setText("加载中...");
                if (orderPresenter == null)
                    orderPresenter = new OrderPresenter(this);
                orderPresenter.getVip(21, body);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed to trackPageStart in onResume.
        trackPageEnd("TripPackage");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes this screen when FinishPackAge is posted; the FinishDetail event this class posts
     * does not match this check.
     */
    @Subscribe
    public void onEvent(Event event) {
        if (event.type == Event.EventType.FinishPackAge){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TripPackage");
    }

    @Override
    public void onPointDetailLoaded(PointDetailResp pointDetailResp) {
        // A response without a scene leaves the current header as it is.
        if (pointDetailResp.scene != null) {
            this.roadBook = pointDetailResp.scene;
            bindHeader();
        }
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp createOrderResp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {

    }

    @Override
    public void onRoadPackageListLoaded(RoadLineResp roadLineResp) {
        mLlLoad.setVisibility(View.GONE);
        // A page with fewer than 10 entries is treated as the last, so 7 items disable load-more.
        // Page 0 replaces the list and later pages append to it. A null waylist changes nothing,
        // but refreshList still runs to stop the indicators.
        if (roadLineResp.waylist != null) {
            if (roadLineResp.waylist.size() < 10)
                mRecyclerView.setLoadMoreEnabled(false);
            if (page == 0)
                roadBooks.clear();
            roadBooks.addAll(roadLineResp.waylist);
        }
        refreshList();
    }

    @Override
    public void onVipSuccess(VipResp vipResp) {
        mLlLoad.setVisibility(View.GONE);
        mTvActive.setClickable(true);
        // The payment dialog opens only for a non-empty product list, and the whole response is
        // passed to it under data. Otherwise only the loading state is cleared.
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
    public void onError2(String info) {
        showToast(info);
        mLlLoad.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 0, so the next result replaces the list instead of appending to
        // it.
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so after two load-mores page 2 is requested.
        page++;
        loadData();
    }
}
