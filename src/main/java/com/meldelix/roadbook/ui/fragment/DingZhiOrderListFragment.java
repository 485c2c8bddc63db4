/*
 * Shows a paged list of custom orders and opens an order's status screen when its row is tapped.
 * onCreateView builds the view once, binds it, creates the presenter, configures the recycler and
 * requests page 0. Pull-to-refresh resets the page to 0, while load-more increments it; both go
 * through the presenter. Results come back in onOrderListSuccess, which replaces or extends the
 * shared orders list before refreshList redraws it. The loading overlay is shown before each
 * request and hidden by either callback.
 */
package com.meldelix.roadbook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.OrderAdapter;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.ui.activity.dingzhi.DingZhiStatusActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制订单列表
 */

public class DingZhiOrderListFragment extends BaseFragment implements OrderView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    private View rootView;
    private OrderPresenter presenter;
    private View emptyView;
    private TextView emptyTextView;
    private OrderAdapter adapter;

    /**
     * This same list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private List<OrderModel> orders = new ArrayList<>();
    /**
     * Zero-based page index. A result arriving while it is 0 replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    private final int pageSize = 40;

    private void openOrderDetail(OrderModel order) {
        Intent intent = new Intent(getActivity(), DingZhiStatusActivity.class);
        // The order's prodid is passed under the key "reqid".
        intent.putExtra("reqid", order.prodid);
        startActivity(intent);
    }

    /**
     * Wires the recycler's layout manager, refresh/load-more listener and progress styles, and
     * prepares the empty-state view.
     */
    private void readScreenSize() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(this);

        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The parent is passed only so layout parameters resolve; the view is not attached here
        // but later through the adapter.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTextView.setText("还没有任何订单哦！");
    }

    private void refreshList() {
        // The adapter is created on the first result and merely notified afterwards, since it
        // already reads from orders.
        if (adapter == null) {
            adapter = new OrderAdapter(getActivity(), orders, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_item:
                            // The adapter position is used directly as the index into orders.
                            OrderModel order = orders.get(position);
                            openOrderDetail(order);
                            break;
                    }
                }
            });

            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Both indicators are ended, whichever of refresh or load-more triggered the request.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        updateEmptyView();
    }

    private void updateEmptyView() {
        // Removing first keeps at most one empty view, and clears it once orders arrive.
        adapter.removeEmptyView();

        if (orders.size() == 0) {
            // The empty view fills the screen height less 120 dp. For example, with screenHeight
            // 1920 and 120 dp converting to 360 px, it gets 1560.
            adapter.addEmptyView(emptyView, screenHeight - CommonUtils.dpToPx(120, getActivity()));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp createOrderResp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {
        mLlLoad.setVisibility(View.GONE);

        // A short page turns load-more off. With 25 items it stays on, with 5 it goes off, even
        // though 40 are requested per page.
        if (orderListResp.orderlist.size() < 10) {
            mRecyclerView.setLoadMoreEnabled(false);
        }

        // Page 0 means a first load or a refresh, so older rows are discarded before the new ones
        // are added.
        if (page == 0) {
            orders.clear();
        }

        orders.addAll(orderListResp.orderlist);

        refreshList();
    }

    @Override
    public void onVipSuccess(VipResp vipResp) {

    }

    @Override
    public void onError2(String msg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on because a short page may have disabled it earlier.
        page = 0;

        mLlLoad.setVisibility(View.VISIBLE);
        mRecyclerView.setLoadMoreEnabled(true);

        presenter.getOrderList(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the result appends to orders.
        page++;

        mLlLoad.setVisibility(View.VISIBLE);
        presenter.getOrderList(page, pageSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // The view is built and the first request made only once per fragment instance; later
        // calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
            ButterKnife.bind(this, rootView);

            presenter = new OrderPresenter(this);

            readScreenSize();

            mLlLoad.setVisibility(View.VISIBLE);
            presenter.getOrderList(page, pageSize);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view may still sit in its old container, and a view can have only one parent,
        // so it is detached before being returned.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Page tracking starts on each resume but ends only once, when the fragment is destroyed.
        onPageEnd("RoadOrderList");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("RoadOrderList");
    }
}
