/*
 * Shows the user's orders in a paged, pull-to-refresh recycler view and opens an album detail
 * screen on tap. onCreateView inflates and binds the layout once, configures the list and asks
 * OrderPresenter for page 0. The presenter answers through the OrderView callbacks:
 * onOrderListSuccess merges each batch into orders, and showOrders pushes it to the adapter.
 * onRefresh and onLoadMore set the shared page counter before each request, and the success
 * callback reads that same counter to decide whether to replace or append. The loading panel is
 * shown before each request and hidden on success or error.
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
import com.meldelix.roadbook.adapter.RandomOrderListAdapter;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.ui.activity.roadbook.AlbumDetailActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RandomPointOrderFragment extends BaseFragment implements OrderView, SuperRecyclerView.LoadingListener {

    private View rootView;
    private View emptyView;
    private TextView emptyText;

    private OrderPresenter presenter;
    private RandomOrderListAdapter adapter;

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Zero-based page index; refresh resets it to 0 and each load-more adds one.
     */
    private int page = 0;
    private final int pageSize = 26;

    /**
     * Backing list for the adapter; the click handler also indexes into it by adapter position.
     */
    private List<OrderModel> orders = new ArrayList<>();

    @Override
    public void onCreateOrderSuccess(CreateOrderResp orderResp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {
        mLlLoad.setVisibility(View.GONE);
        // Load-more is switched off when a batch has fewer than 10 orders, so a 9-order batch ends
        // paging while a full 26-order batch keeps it on; only onRefresh turns it back on.
        if (orderListResp.orderlist.size() < 10) {
            mRecyclerView.setLoadMoreEnabled(false);
        }
        // Page 0 means a first load or a refresh, so old rows are dropped; any later page is
        // appended.
        if (page == 0) {
            orders.clear();
        }
        orders.addAll(orderListResp.orderlist);
        showOrders();
    }

    @Override
    public void onVipSuccess(VipResp vipResp) {

    }

    @Override
    public void onError2(String error) {
        // Only hides the panel and shows the message; the list and the page counter are left as
        // they were.
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
    }

    @Override
    public void onRefresh() {
        page = 0;
        mLlLoad.setVisibility(View.VISIBLE);
        // Re-enables paging that an earlier short batch may have turned off.
        mRecyclerView.setLoadMoreEnabled(true);
        presenter.getOrderList(page, pageSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first request sent only once; later calls reuse the cached
        // view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new OrderPresenter(this);
            readScreenSize();
            mLlLoad.setVisibility(View.VISIBLE);
            presenter.getOrderList(page, pageSize);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still sit in its old container, and Android refuses to add a view that
        // already has a parent, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void readScreenSize() {
        // Sets up a vertical list, routes refresh and load-more events to this fragment, and
        // prepares the empty-state view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        // Inflated against the list's parent to get layout params but not attached; it only
        // appears through the adapter.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有任何订单哦！");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with onPageStart in onResume under the same page name.
        onPageEnd("RoadOrderList");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("RoadOrderList");
    }

    @Override
    public void onLoadMore() {
        page += 1;
        mLlLoad.setVisibility(View.VISIBLE);
        presenter.getOrderList(page, pageSize);
    }

    private void showOrders() {
        // The adapter is created on the first result only; later results change orders in place
        // and just refresh it.
        if (adapter == null) {
            adapter = new RandomOrderListAdapter(getActivity(), orders, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_item:
                            openDetail(orders.get(position));
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
        // Both spinners are stopped because the batch may answer either a refresh or a load-more.
        mRecyclerView.completeRefresh();
        mRecyclerView.completeLoadMore();
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty view is removed first so it is never added twice, then added back only while
        // there are no orders.
        adapter.removeEmptyView();
        if (orders.size() == 0) {
            // Fills the screen minus a 120 dp band: with a screenHeight of 1920 and dpToPx
            // returning 360, the empty view is 1560 px tall.
            int height = screenHeight - CommonUtils.dpToPx(120, getActivity());
            adapter.addEmptyView(emptyView, height);
        }
        adapter.refresh();
    }

    private void openDetail(OrderModel order) {
        // Skips navigation when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
        // The album screen receives the order's prodid under the "prodid" key.
        intent.putExtra("prodid", order.prodid);
        startActivity(intent);
    }
}
