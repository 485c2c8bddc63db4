/*
 * Lists orders in a paged, pull-to-refresh recycler view and opens a road line's detail screen on
 * tap. onCreateView builds the view once and asks OrderPresenter for page 0 in batches of 20;
 * results come back through the OrderView callbacks. onOrderListSuccess either replaces or appends
 * to orders, depending on the shared page counter, and showOrders pushes the list to the adapter.
 * onRefresh resets the counter to 0, and onLoadMore advances it before each request.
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
import com.meldelix.roadbook.adapter.OrderListAdapter;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoadOrderFragment extends BaseFragment implements OrderView, SuperRecyclerView.LoadingListener {

    private View rootView;
    private View emptyView;
    private TextView emptyText;

    private OrderPresenter presenter;
    private OrderListAdapter adapter;

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    /**
     * Zero-based page index, read by onOrderListSuccess to decide between replacing and appending.
     */
    private int page = 0;

    private List<OrderModel> orders = new ArrayList<>();

    @Override
    public void onCreateOrderSuccess(CreateOrderResp orderResp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {
        // A batch of fewer than 10 orders ends paging until the next refresh, while a full batch
        // of 20 leaves it on.
        if (orderListResp.orderlist.size() < 10){
            mRecyclerView.setLoadMoreEnabled(false);
        }
        // Page 0 comes from the first load or a refresh, so earlier rows are cleared.
        if(page == 0){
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
        // Only shows the message; orders and the page counter keep their values.
        showToast(error);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Turns paging back on after a short batch disabled it.
        mRecyclerView.setLoadMoreEnabled(true);
        presenter.getOrderList(page, 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the first request happen once; later calls reuse the cached view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new OrderPresenter(this);
            readScreenSize();
            presenter.getOrderList(page, 20);
        }
        // Detaches a reused view from its previous container, since Android will not add a view
        // that still has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void readScreenSize() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        // Inflated for the list parent's layout params without attaching it; the adapter shows it
        // when the list is empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有任何订单哦！");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the page tracking opened in onResume under the same name.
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
        presenter.getOrderList(page, 20);
    }

    private void showOrders() {
        // The adapter is built on the first result; later results change orders and only refresh
        // it.
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), orders, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_item:
                            // The tapped position indexes the same orders list the adapter was
                            // given.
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
        // Both spinners are stopped since the result may follow either a refresh or a load-more.
        mRecyclerView.completeRefresh();
        mRecyclerView.completeLoadMore();
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Removing first avoids a duplicate empty view; it is added back only when no orders
        // remain.
        adapter.removeEmptyView();
        if (orders.size() == 0) {
            // With a screenHeight of 1920 and 120 dp converting to 360 px, the empty view gets
            // 1560 px.
            int height = screenHeight - CommonUtils.dpToPx(120, getActivity());
            adapter.addEmptyView(emptyView, height);
        }
        adapter.refresh();
    }

    private void openDetail(OrderModel order) {
        Intent intent = new Intent(getActivity(), RoadLineDetailActivity.class);
        // The detail screen receives the order's wid under the "wid" key.
        intent.putExtra("wid", order.wid);
        startActivity(intent);
    }

}
