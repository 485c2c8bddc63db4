/*
 * Lists orders in a paged, pull-to-refresh recycler view and opens a package screen on tap.
 * onCreateView builds the view once and asks OrderPresenter for page 0 in batches of 21. The
 * OrderView callbacks carry the results back: onOrderListSuccess replaces or appends to orders by
 * checking the shared page counter, and showOrders hands the list to the adapter. onRefresh resets
 * the counter and onLoadMore advances it, each before its request.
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
import com.meldelix.roadbook.ui.activity.roadbook.RoadPackageActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SceneListFragment extends BaseFragment implements OrderView, SuperRecyclerView.LoadingListener {

    private View rootView;
    private View emptyView;
    private TextView emptyText;

    private OrderPresenter presenter;
    private OrderListAdapter adapter;

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    /**
     * Zero-based page index, shared by the request methods and the success callback.
     */
    private int page = 0;
    private List<OrderModel> orders = new ArrayList<>();

    @Override
    public void onCreateOrderSuccess(CreateOrderResp orderResp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {
        // Fewer than 10 orders in a batch disables load-more until the next refresh; a full batch
        // of 21 keeps it enabled.
        if (orderListResp.orderlist.size() < 10){
            mRecyclerView.setLoadMoreEnabled(false);
        }
        // Page 0 means a first load or a refresh, so the old rows are dropped before adding the
        // new ones.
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
        // Shows the message only; orders and the page counter are not changed.
        showToast(error);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Restores paging that a short batch may have switched off.
        mRecyclerView.setLoadMoreEnabled(true);
        presenter.getOrderList(page, 21);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, bound and first requested only once; later calls return the
        // cached view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new OrderPresenter(this);
            readScreenSize();
            presenter.getOrderList(page, 21);
        }
        // A reused view may still have its old parent, and Android refuses to add such a view, so
        // it is removed first.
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
        // Inflated with the list parent's layout params but left unattached until the adapter adds
        // it.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有任何订单哦！");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onPageStart in onResume using the same page name.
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
        presenter.getOrderList(page, 21);
    }

    private void showOrders() {
        // The adapter is created on the first result only; afterwards orders is updated and the
        // adapter refreshed.
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), orders, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        // Only taps on the item row open the package, using the position to pick
                        // from orders.
                        case R.id.ll_item:
                            openDetail(orders.get(position));
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
        // Both spinners are stopped, as the result may answer either a refresh or a load-more.
        mRecyclerView.completeRefresh();
        mRecyclerView.completeLoadMore();
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Removed first so it is never shown twice, then added back only when orders is empty.
        adapter.removeEmptyView();
        if (orders.size() == 0) {
            // With a screenHeight of 1920 and dpToPx returning 360 for 120 dp, the empty view is
            // 1560 px tall.
            int height = screenHeight - CommonUtils.dpToPx(120, getActivity());
            adapter.addEmptyView(emptyView, height);
        }
        adapter.refresh();
    }

    private void openDetail(OrderModel order) {
        Intent intent = new Intent(getActivity(), RoadPackageActivity.class);
        // The package screen receives a type of 2 and the order's gid as typeid.
        intent.putExtra("type", 2);
        intent.putExtra("typeid", order.gid);
        startActivity(intent);
    }

}
