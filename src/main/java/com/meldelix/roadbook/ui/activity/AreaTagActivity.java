/*
 * Shows a paged list of road packages for the typeid passed in the intent, with pull-to-refresh
 * and load-more. initView reads the extras, builds the toolbar, the lists and the inflated helper
 * views, then requests page pageIndex through RoadPackagePresenter. Each response replaces the
 * list on page 0 or appends to it on later pages. It also turns load-more off when fewer than ten
 * items come back, then updates the adapter and the empty view. Tapping an item opens
 * RoadLineDetailActivity for that item's id.
 */
package com.meldelix.roadbook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadPackageAdapter;
import com.meldelix.roadbook.presenter.RoadPackagePresenter;
import com.meldelix.roadbook.presenter.RoadPackageView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class AreaTagActivity extends BaseActivity implements View.OnClickListener, RoadPackageView, OnRefreshLoadmoreListener {
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private View headView, emptyView;
    private RecyclerView tagRecyclerView;
    private TextView emptyText, funView;
    private int typeId, pageIndex;
    private String title;
    private RoadPackageAdapter adapter;
    private RoadPackagePresenter roadLinePresenter;
    private List<RoadBookModel> roadBooks = new ArrayList<>();

    /**
     * Sends the request for the current typeId and pageIndex and turns load-more back on each
     * time, so a refresh after a short last page can page again; the presenter is created on first
     * use.
     */
    private void loadScreenSize() {
        if (roadLinePresenter == null)
            roadLinePresenter = new RoadPackagePresenter(this);
        mRefreshLayout.setEnableLoadmore(true);
        roadLinePresenter.loadRoadPackageList(0, typeId, pageIndex);
    }

    /**
     * Inflates the header and empty views against the list's parent without attaching them, and
     * sets up the toolbar with a fallback title when none was passed. It also sets the layout
     * managers: three staggered columns for the tag list and a vertical list for the main one.
     */
    private void makeStatusBarTransparent() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_area_tag, (ViewGroup) mRecyclerView
                .getParent(), false);
        tagRecyclerView = (RecyclerView) headView.findViewById(R.id.rv_tag);
        funView = (TextView) headView.findViewById(R.id.tv_fun);

        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView
                .getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据！");

        ToolbarHelper.setupToolbar(this, mToolbar);
        mTvTitle.setText(TextUtils.isEmpty(title) ? "地区" : title);

        mFlBack.setOnClickListener(this);

        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        tagRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Runs after every response: it creates the adapter the first time and only notifies it
     * afterwards, then ends both the refresh and load-more animations and updates the empty view.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new RoadPackageAdapter(this, roadBooks, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item:
                            // Any exception from the lookup or the launch is only logged.
                            try {
                                RoadBookModel data = roadBooks.get(position);
                                Intent intent = new Intent(AreaTagActivity.this, RoadLineDetailActivity.class);
                                intent.putExtra("wid", data.id);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            mRecyclerView.setAdapter(adapter);

        } else
            adapter.notifyDataChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        refreshEmptyView();
    }

    private void refreshEmptyView() {
        // Cleared first so that the empty view is set again only while the list is still empty.
        // Example: a 1920 px screen with a 168 px toolbar gives an empty view 1752 px high.
        adapter.clearEmptyView();
        if (roadBooks.size() == 0) {
            // 无数据时显示空视图，高度为屏幕高度减去标题栏高度
            int height = CommonUtils.getScreenHeight(AreaTagActivity.this) - mToolbar.getHeight();
            adapter.setEmptyView(emptyView, height);
        }
        adapter.notifyDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_tag;
    }

    /**
     * typeId and title must be read before the two setup calls, which use them for the title and
     * for the first request.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        typeId = getIntent().getIntExtra("typeid", 0);
        title = getIntent().getStringExtra("title");
        makeStatusBarTransparent();
        loadScreenSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    /**
     * Only hides the loading view; the list, the page index and the refresh layout's animations
     * are left as they are.
     */
    @Override
    public void onError2(String msg) {
        mLlLoad.setVisibility(View.GONE);
    }

    /**
     * A null waylist leaves the list unchanged but still stops the animations. Example: page 2
     * returning 6 items appends them and disables load-more, while page 0 returning 10 replaces
     * the list and keeps load-more on.
     */
    @Override
    public void onRoadPackageListLoaded(RoadLineResp resp) {
        mLlLoad.setVisibility(View.GONE);
        if (resp.waylist != null) {
            if (resp.waylist.size() < 10)
                mRefreshLayout.setEnableLoadmore(false);    // 禁止无限加载
            if (pageIndex == 0)
                roadBooks.clear();  // 清空集合，显示刷新
            roadBooks.addAll(resp.waylist);
        }
        setupAdapter();
    }

    // 加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageIndex++;
        loadScreenSize();
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        loadScreenSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TagSceneList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackPageEnd("TagSceneList");
    }
}
