/*
 * Shows the hotel order list in a paged, pull-to-refresh recycler view fed by ShopOrderPresenter.
 * onCreateView inflates once, binds views, registers on EventBus and requests page 0. onRefresh
 * resets page and onLoadMore advances it before each request. onOrderListSuccess clears orders on
 * page 0, appends the result and redraws through updateList, which creates the adapter on first
 * use. Item taps open order detail or start a permission-checked call flow, and a CancelHotelOrder
 * event triggers a refresh.
 */
package com.meldelix.roadbook.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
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
import com.meldelix.roadbook.adapter.HotelOrderAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.presenter.order.ShopOrderPresenter;
import com.meldelix.roadbook.presenter.order.ShopOrderView;
import com.meldelix.roadbook.ui.activity.shop.ShopOrderDetailActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Serves as both the presenter's view callback and the list's refresh and load-more listener.
 */
public class HotelOrderFragment extends BaseFragment implements ShopOrderView,SuperRecyclerView.LoadingListener {

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    private HotelOrderAdapter adapter;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    private ShopOrderPresenter presenter;

    private View rootView;

    private View emptyView;
    private TextView emptyText;
    /**
     * Zero-based page index sent with each request; when it is 0 the next response replaces orders
     * instead of appending.
     */
    private int page = 0;
    /**
     * Single backing list given to the adapter and changed in place, so notifyDataSetChanged sees
     * updates and click positions index straight into it.
     */
    private List<OrderModel> orders = new ArrayList<>();
    /**
     * Sets up the recycler (layout manager, this fragment as loading listener, progress styles)
     * and inflates the empty view unattached, using the recycler's parent only for layout params;
     * needs the views already bound.
     */
    private void readScreenSize() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(HotelOrderFragment.this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText=(TextView)emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有任何订单哦！");


    }

    /**
     * Builds the adapter over orders only once and afterwards just notifies it; either way it ends
     * both refresh and load-more indicators and recomputes the empty state.
     */
    private void updateList() {
        if (adapter == null) {
            adapter = new HotelOrderAdapter(getActivity(),orders,new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Dispatches on the tapped child's id: the call icon dials the order's
                    // manphone, the row opens detail by trade_no, and other ids are ignored.
                    switch (view.getId()) {
                        case R.id.iv_call:
                            callPhone(orders.get(position).manphone);
                            break;
                        case R.id.rl_item:
                            openOrderDetail(orders.get(position).trade_no);
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        updateEmptyState();
    }



    /**
     * Starts the detail screen with the trade number and a fromTag extra naming this fragment.
     */
    private void openOrderDetail( String tradeNo) {
        Intent intent = new Intent(getActivity(), ShopOrderDetailActivity.class);
        intent.putExtra("trade_no",tradeNo);
        intent.putExtra("fromTag","HotelOrderFragment");
        startActivity(intent);
    }


    /**
     * Removing first keeps the empty view from being added twice; it returns only when orders is
     * empty, sized to screenHeight minus 120dp.
     */
    private void updateEmptyState() {
        adapter.removeEmptyView();
        if (orders.size() == 0) {
            adapter.addEmptyView(emptyView, screenHeight - CommonUtils.dpToPx(120, getActivity()));
        }
        adapter.notifyDataSetChanged();
    }


    // Asks for the call permission, then confirms before dialing
    private void callPhone(final String phone) {
        if (getActivity() == null) {
            return;
        }

        new RxPermissions(getActivity()).request("android.permission.CALL_PHONE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // RxPermissions emits true only when the permission is granted.
                        if (result) {
                            showCallConfirm(phone);
                        } else {
                            showToast("");
                        }
                    }
                });

    }


    private void showCallConfirm(final String phone) {
        if(getActivity()==null){
            return;
        }
        // With setCancelable(false), back and outside taps do not close the dialog, so only its
        // buttons do.
        AlertDialog alertDialog=new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("" + phone)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On API 23 and above the permission is checked again at click time; if it
                        // is missing, a request is issued and the method returns without dialing,
                        // leaving the dialog open.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkPermission = ActivityCompat.checkSelfPermission(getActivity(),
                                    "android.permission.CALL_PHONE");
                            // call permission not granted yet
                            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{},
                                        1);
                                return;
                            }
                        }
                        Intent in = new Intent(Intent.ACTION_CALL);
                        in.setData(Uri.parse("" + phone));
                        startActivity(in);
                        // Dismissed only after the call intent has been started.
                        dialog.dismiss();
                    }
                }).setNegativeButton("", null).setCancelable(false).create();
        alertDialog.show();

        // The button can be fetched only after show(), since the dialog creates its buttons then.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(""));

    }


    @Override
    public void onCreateOrderSuccess(CreateOrderResp response) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp response) {
        mLlLoad.setVisibility(View.GONE);
        // Fewer than 10 orders is treated as the last page. Example: page 0 returning 4 orders
        // clears the list, adds 4 and disables load-more; page 2 returning 30 appends to what is
        // there.
        if(response.orderlist.size()<10){
            mRecyclerView.setLoadMoreEnabled(false);
        }
        if (page == 0) orders.clear();
        orders.addAll(response.orderlist);
        updateList();
    }

    @Override
    public void onOrderDetailSuccess(OrderModel order) {

    }



    @Override
    public void onError2(String error) {
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
    }


    @Override
    public void onRefresh() {
        // Page 0 makes the response replace the list, and load-more is re-enabled in case a short
        // page turned it off.
        page=0;
        mLlLoad.setVisibility(View.VISIBLE);
        presenter.loadShopOrderList(30,page);
        mRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached rootView means binding, EventBus registration and the first load happen only
        // on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
            ButterKnife.bind(this, rootView);

            EventBus.getDefault().register(this);
            presenter = new ShopOrderPresenter(this);
            readScreenSize();
            presenter.loadShopOrderList(30,page);
        }
        // Detaches the cached view from its old parent, since a view that still has a parent
        // cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onPageEnd("HotelOrderList");
        // Null-checked because the presenter is created only inside the first onCreateView.
        if (presenter != null) {
            presenter.setView(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Cancelling a hotel order reloads from page 0 so the list reflects the change.
        if (event.type == Event.EventType.CancelHotelOrder) {
            onRefresh();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        onPageStart("HotelOrderList");
    }


    @Override
    public void onLoadMore() {
        // Advancing page first makes onOrderListSuccess append rather than clear.
        page++;
        mLlLoad.setVisibility(View.VISIBLE);
        presenter.loadShopOrderList(30,page);
    }
}
