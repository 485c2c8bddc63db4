/*
 * Shows a list of hotels for the plan passed in as "data", loaded through HotelPresenter and
 * displayed in a SuperRecyclerView with refresh and load-more turned off. initView reads the plan,
 * sets up the list and starts the load. The presenter answers with showHotels or onError2, both of
 * which hide the loading panel. When no plan was passed, no request is made.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.HotelAdapter;
import com.meldelix.roadbook.model.HotelModel;
import com.meldelix.roadbook.model.HotelResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.presenter.shop.HotelPresenter;
import com.meldelix.roadbook.presenter.shop.HotelView;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotelListActivity extends BaseActivity implements View.OnClickListener, HotelView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Inflated against the list's parent to get layout params but not attached; the adapter shows
     * it when the list is empty.
     */
    private View emptyView;

    private DingZhiInfo info;
    private HotelPresenter presenter;
    private HotelAdapter adapter;
    private List<HotelModel> hotels = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        info = (DingZhiInfo) getIntent().getSerializableExtra("data");
        initViews();
        if (info != null) {
            presenter = new HotelPresenter(this);
            // The plan's id and user id decide which hotels are loaded.
            presenter.loadHotels(info.id, info.userid);
        }
    }

    private void initViews() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        mFlBack.setOnClickListener(this);
        mTvTitle.setText("酒店饭店");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void showHotels(HotelResp resp) {
        mLlLoad.setVisibility(View.GONE);
        // A null planlist keeps whatever hotels held before, and a new adapter is built on every
        // response instead of the old one being updated.
        if (resp.planlist != null) {
            hotels.clear();
            hotels.addAll(resp.planlist);
        }
        adapter = new HotelAdapter(this, hotels);
        if (hotels.size() == 0) {
            // The empty view is sized to fill the screen below the toolbar, that is, screenHeight
            // minus the toolbar's measured height.
            adapter.setEmptyView(emptyView, screenHeight - mToolbar.getHeight());
        }
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onError2(String error) {
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_recycle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

}
