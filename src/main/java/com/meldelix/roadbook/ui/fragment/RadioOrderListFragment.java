/*
 * Shows a paged list of radio orders. onCreateView inflates once, binds views and asks the
 * presenter for page 0; the presenter answers through onRadioOrderListSuccess or onError2. Each
 * successful page appends to orderList, and page 0 replaces it. refreshAdapter creates the adapter
 * on the first result, then resets the refresh and load-more spinners and recomputes the empty
 * view. Pull-to-refresh and load-more only move pageIndex and reissue the request; tapping an item
 * opens its radio detail screen.
 */
package com.meldelix.roadbook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RadioOrderListAdapter;
import com.meldelix.roadbook.presenter.order.RadioPresenter;
import com.meldelix.roadbook.presenter.order.RadioView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.model.radio.RadioResp;
import com.meldelix.roadbook.ui.activity.radio.RadioDetailActivity;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RadioOrderListFragment extends BaseFragment implements RadioView, SuperRecyclerView.LoadingListener {
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    private RadioPresenter presenter;
    private View rootView;
    private RadioOrderListAdapter adapter;
    /**
     * Zero-based page sent to the presenter; reset to 0 on refresh and incremented on load-more.
     */
    private int pageIndex = 0;
    private View emptyView;
    private TextView emptyText;
    private List<RadioModel> orderList = new ArrayList<>();

    @Override
    public void onRadioOrderListSuccess(RadioResp resp) {
        // A page of fewer than 10 orders is treated as the last one, so load-more stays off until
        // the next refresh re-enables it.
        if (resp.orderlist.size() < 10) {
            mRecyclerView.setLoadMoreEnabled(false);
        }
        // On page 0 the old rows are dropped first, so a refresh replaces the list rather than
        // duplicating it.
        if (pageIndex == 0) {
            orderList.clear();
        }
        orderList.addAll(resp.orderlist);
        refreshAdapter();
    }

    @Override
    public void onError2(String error) {
        showToast(error);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Re-enables load-more that a short earlier page may have disabled.
        mRecyclerView.setLoadMoreEnabled(true);
        presenter.getRadioOrderList(pageIndex, 23);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        presenter.getRadioOrderList(pageIndex, 23);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflating, binding, creating the presenter
        // and the first request happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new RadioPresenter(this);
            initView();
            presenter.getRadioOrderList(pageIndex, 23);
        }
        // A retained rootView may still be attached to the previous container; detaching it avoids
        // adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onPageEnd("RoadOrderList");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("RoadOrderList");
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        // Inflated against the list's parent for its layout params but not attached;
        // updateEmptyView adds it to the adapter when needed.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有任何订单哦！");
    }

    /**
     * The empty view is cleared each time, and added again only when no orders exist, sized
     * to the screen height minus 120dp.
     */
    private void updateEmptyView() {
        adapter.removeEmptyView();
        if (orderList.size() == 0) {
            adapter.addEmptyView(emptyView, screenHeight - CommonUtils.dpToPx(120, getActivity()));
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshAdapter() {
        // The adapter is first created here, not in initView, so it exists only after the first
        // successful load; updateEmptyView relies on this order.
        if (adapter == null) {
            adapter = new RadioOrderListAdapter(getActivity(), orderList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_item:
                            openRadioDetail(orderList.get(position));
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        updateEmptyView();
    }

    private void openRadioDetail(RadioModel orderItem) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), RadioDetailActivity.class);
        intent.putExtra("radioid", orderItem.radioid);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
