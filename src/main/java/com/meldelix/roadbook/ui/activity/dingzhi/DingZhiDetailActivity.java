/*
 * Shows the detail of one plan, fetched by the request id passed in the intent, as a
 * pull-to-refresh list of day plans under a header with cover, title, date range and a horizontal
 * strip of selected points. initView builds the header and list, then asks PlanDetailPresenter to
 * load, and the presenter answers through onPlanDetailLoaded or onError2. A successful load stores
 * the plan info, builds an off-screen share card, fills the header and refills the list. Pulling
 * to refresh repeats the same request. The share button captures that card as a bitmap and shares
 * a mini-program page that carries the plan id and the user id.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.Transformation;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.GpsRouteAdapter2;
import com.meldelix.roadbook.adapter.PlanAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.presenter.PlanDetailPresenter;
import com.meldelix.roadbook.presenter.PlanDetailView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.dingzhi.DingZhiDetailResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.model.dingzhi.PlanModel;
import com.meldelix.roadbook.ui.activity.roadbook.PointDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.UseRoadBookActivity;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingZhiDetailActivity extends BaseActivity implements View.OnClickListener, PlanDetailView, OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.iv_share)
    ImageView mIvShare;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    private View headerView;
    private RelativeLayout coverLayout;
    private TextView titleText, dateText;
    private ImageView coverImage;
    private RecyclerView pointRecycler;
    private TextView tipsText;

    private List<PlanModel> planList = new ArrayList<>();
    private List<GetGpsRouteModel> pointList = new ArrayList<>();

    private PlanAdapter planAdapter;
    private GpsRouteAdapter2 pointAdapter;

    private PlanDetailPresenter presenter;

    private DingZhiInfo info;
    private int reqId;

    private View shareView;

    @Override
    public void initView(Bundle savedInstanceState) {
        // reqid defaults to 0 when the extra is missing, and every refresh reuses this same id.
        reqId = getIntent().getIntExtra("reqid", 0);

        // Must run before the first load, so the header views, list adapter and refresh listener
        // already exist when onPlanDetailLoaded fills them.
        makeStatusBarTransparent();

        presenter = new PlanDetailPresenter(this);
        presenter.loadPlanDetail(reqId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dingzhi_detail;
    }

    /**
     * offline 1 opens RoadLineDetailActivity and any other value opens UseRoadBookActivity; both
     * get the plan's typeid as the "wid" extra. The click handler passes 1 for plans whose day is
     * above 0 and 2 otherwise.
     */
    private void openPlan(int offline, PlanModel model) {
        Intent intent = new Intent();
        intent.setClass(this, offline == 1 ? RoadLineDetailActivity.class : UseRoadBookActivity.class);
        intent.putExtra("wid", model.typeid);
        startActivity(intent);
    }

    private void openPoint(GetGpsRouteModel model) {
        Intent intent = new Intent(this, PointDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Despite its name, this inflates the list header and wires the screen: back and share clicks,
     * pull-to-refresh without load-more, a square cover, and layout managers for the vertical plan
     * list and the horizontal point strip.
     */
    private void makeStatusBarTransparent() {

        // Inflating against the list's parent without attaching gives the header proper layout
        // params while leaving it free for the adapter to host.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_ding_zhi_detail, (ViewGroup) mRecyclerView.getParent(), false);

        coverLayout = headerView.findViewById(R.id.rl_cover);
        titleText = headerView.findViewById(R.id.tv_dz_title);
        dateText = headerView.findViewById(R.id.tv_time);
        coverImage = headerView.findViewById(R.id.iv_dz_cover);
        pointRecycler = headerView.findViewById(R.id.rv_point);
        tipsText = headerView.findViewById(R.id.tv_tips);

        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(this);

        // The cover area is forced to screenWidth by screenWidth, for example 1080 x 1080 px on a
        // screen 1080 px wide.
        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        coverLayout.setLayoutParams(layoutParams);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pointRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        loadScreenSize();
    }

    /**
     * The first call creates the plan adapter over planList with the header attached. Later calls
     * only refresh it, because planList is refilled in place and the adapter keeps the same list
     * instance. Either way the refresh spinner is stopped, which is how a pull-to-refresh ends
     * after a successful load.
     */
    private void loadScreenSize() {
        if (planAdapter == null) {
            planAdapter = new PlanAdapter(this, planList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    openPlan(planList.get(position).day > 0 ? 1 : 2, planList.get(position));
                }
            });
            planAdapter.setHeaderView(headerView);
            mRecyclerView.setAdapter(planAdapter);
        } else {
            planAdapter.refresh();
        }

        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onPlanDetailLoaded(DingZhiDetailResp resp) {
        // This runs first, so the loading overlay disappears even when the response holds neither
        // a plan nor a route list.
        mLlLoad.setVisibility(View.GONE);

        if (resp.plan != null) {
            this.info = resp.plan;

            createShareView();

            bindHeader(resp);
        }

        if (resp.waylist != null) {
            // Records each plan id already seen so that repeats can be flagged. For ids 5, 5, 7 in
            // that order, only the second 5 gets sameday = true, and the first keeps whatever
            // value it had.
            HashMap<Object, Object> map = new HashMap<>();

            for (PlanModel planModel : resp.waylist) {
                if (map.containsKey(planModel.id)) {
                    planModel.sameday = true;
                } else {
                    map.put(planModel.id, planModel.title);
                }

                if (planModel.pointlist != null) {
                    // The counter restarts for every plan. In a plan whose points have types 1, 2,
                    // 1, the two type-1 points receive padZero(1) and padZero(2), and the type-2
                    // point keeps its bigIndex.
                    int bigIndex = 1;

                    for (GetGpsRouteModel model : planModel.pointlist) {
                        if (model.type == 1) {
                            model.bigIndex = CommonUtils.padZero(bigIndex);

                            bigIndex++;
                        }
                    }
                }
            }

            planList.clear();
            planList.addAll(resp.waylist);
        }

        loadScreenSize();
    }

    @Override
    public void onError2(String errMsg) {
        mLlLoad.setVisibility(View.GONE);

        showToast(errMsg);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Shows the overlay again; a successful reply hides it and stops the spinner.
        mLlLoad.setVisibility(View.VISIBLE);

        presenter.loadPlanDetail(reqId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                try {
                    // The bitmap is kept in a field so onDestroy can recycle it. Any exception
                    // while capturing or sharing is only printed.
                    shareBitmap = captureView(shareView);

                    shareMiniProgram(info.title, "", "/pages/dingzhi/dingzhidetail?reqid=" + info.id + "&uid=" + appSession.getUserId(), shareBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 生成分享用的封面视图
     */
    private void createShareView() {
        // Inflated with no parent and never added to the window; it exists only to be captured
        // when sharing.
        shareView = LayoutInflater.from(this).inflate(R.layout.layout_to_wx, null);

        ImageView coverView = shareView.findViewById(R.id.iv_cover);

        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // Fixed at 300 x 240 in pixels rather than dp, so the captured card has the same pixel
        // size on every screen.
        layoutParams.width = 300;
        layoutParams.height = 240;
        coverView.setLayoutParams(layoutParams);

        ImageView thumbView = shareView.findViewById(R.id.iv_thumb);
        thumbView.setVisibility(View.GONE);

        GlideApp.with(this).load(CommonUtils.buildImageUrl(info.cover, 1080)).transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop()})
                .into(coverView);
    }

    private void bindHeader(DingZhiDetailResp resp) {
        if (info != null) {
            titleText.setText(info.title);

            // When dayduring is above 1, the end date is startday plus dayduring − 1 days in
            // milliseconds. For example, dayduring 3 adds 2 × 86,400,000 = 172,800,000 ms, so the
            // range ends two days after the start. For dayduring 0 or 1, both ends show the start
            // day.
            String sDate = DateUtils.formatMillis(info.startday, "yyyy.MM.dd");
            String eDate = "";

            if (info.dayduring > 1) {
                eDate = DateUtils.formatMillis(info.startday + (info.dayduring - 1) * 3600 * 24 * 1000L, "yyyy.MM.dd");
            } else {
                eDate = sDate;
            }

            dateText.setText(sDate + "\u2014" + eDate);

            GlideApp.with(this).load(CommonUtils.buildImageUrl(info.cover, 0)).transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop()})
                    .placeholder(R.mipmap.placeholder).into(coverImage);
        }

        // If the response has no route list, the previous strip and its visibility are left as
        // they were.
        if (resp.waylist != null) {
            pointList.clear();

            for (PlanModel planModel : resp.waylist) {
                if (planModel.pointlist != null) {
                    for (GetGpsRouteModel model : planModel.pointlist) {
                        // Only points with subtype 10, taken from all plans in plan order, go into
                        // the horizontal strip.
                        if (model.subtype == 10) {
                            pointList.add(model);
                        }
                    }
                }
            }

            if (pointList.size() == 0) {
                tipsText.setVisibility(View.GONE);
                pointRecycler.setVisibility(View.GONE);
            } else {
                tipsText.setVisibility(View.VISIBLE);
                pointRecycler.setVisibility(View.VISIBLE);

                refreshPointList();
            }
        }
    }

    /**
     * Uses the same pattern as the plan list: the adapter is created once over pointList, and
     * because that list is cleared and refilled in place, later calls only refresh it.
     */
    private void refreshPointList() {
        if (pointAdapter == null) {
            pointAdapter = new GpsRouteAdapter2(this, pointList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    openPoint(pointList.get(position));
                }
            });

            pointRecycler.setAdapter(pointAdapter);
        } else {
            pointAdapter.refresh();
        }
    }

    Bitmap shareBitmap = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled check keeps recycle from running twice on the same bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }
}
