/*
 * Shows the user's custom trip requests in a paged list that supports pull-to-refresh and
 * load-more. initView sets up the header and the SuperRecyclerView, then asks PlanPresenter for
 * page 0 in pages of 10. The presenter answers through onMyPlansLoaded or onError2. The page
 * counter, the plans list and the lazily created adapter are shared by every callback: refresh
 * resets the page so the next response replaces the list, and load-more advances it so the
 * response is appended. Taps on a row's request, plan or hotel area open the status, detail or
 * hotel-list screen.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.DingZhiInfoAdapter;
import com.meldelix.roadbook.presenter.PlanPresenter;
import com.meldelix.roadbook.presenter.PlanView;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DingZhiPlanListActivity extends BaseActivity implements View.OnClickListener, PlanView, SuperRecyclerView.LoadingListener {

	@BindView(R.id.fl_back) FrameLayout mFlBack;
	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;
	@BindView(R.id.ll_load) LinearLayout mLlLoad;

	/**
	 * Zero-based page index sent with every load. onRefresh resets it to 0 and onLoadMore
	 * increments it, and onMyPlansLoaded clears the list only when it is 0.
	 */
	private int page;
	/**
	 * Mutated in place with clear and addAll, never reassigned, because the adapter is built with
	 * this list instance.
	 */
	private List<DingZhiInfo> plans = new ArrayList<>();

	private DingZhiInfoAdapter adapter;
	private PlanPresenter presenter;

	private void openHotelList(DingZhiInfo plan) {
		Intent intent = new Intent(DingZhiPlanListActivity.this, HotelListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", plan);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Type 1 opens the status screen and type 2 opens the detail screen; any other type returns
	 * without starting anything. The row's id travels under "reqid", the key DingZhiStatusActivity
	 * reads.
	 */
	private void openPage(int position, int type) {
		Intent intent = new Intent();
		Class<?> target = null;
		switch (type) {
			case 1:
				target = DingZhiStatusActivity.class;
				break;
			case 2:
				target = DingZhiDetailActivity.class;

				break;
		}
		if (target == null) {
			return;
		}
		intent.setClass(DingZhiPlanListActivity.this, target);
		intent.putExtra("reqid", plans.get(position).id);
		startActivity(intent);
	}

	/**
	 * The adapter is created on the first call and only notified afterwards. Both refresh and
	 * load-more spinners are stopped on every call, including after a response whose plans list is
	 * null.
	 */
	private void refreshList() {
		if (adapter == null) {
			adapter = new DingZhiInfoAdapter(this, plans, new OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					switch (view.getId()) {
						case R.id.rl_req:
							openPage(position, 1);
							break;
						case R.id.rl_plan:
							// The detail screen opens only once the plan reports isFinish; until
							// then a toast says the plan is still being made.
							if (!plans.get(position).isFinish()) {
								showToast("线路策划师正在加紧制作中...");
							} else {
								openPage(position, 2);
							}
							break;
						case R.id.rl_hotel:
							openHotelList(plans.get(position));
							break;
					}
				}
			});
			mRecyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		mRecyclerView.completeRefresh();
		mRecyclerView.completeLoadMore();
	}

	private void initRecyclerView() {
		mFlBack.setOnClickListener(this);
		mTvTitle.setText("我的定制行程");

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setRefreshEnabled(true);
		mRecyclerView.setLoadMoreEnabled(true);
		mRecyclerView.setLoadingListener(this);
		mRecyclerView.setRefreshProgressStyle(23);
		mRecyclerView.setLoadingMoreProgressStyle(23);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setupStatusBar();
		initRecyclerView();
		presenter = new PlanPresenter(this);
		// First request: page 0 with a page size of 10, matching the size check in
		// onMyPlansLoaded.
		presenter.loadMyPlans(page, 10);
	}

	@Override
	public void onError2(String msg) {
		// Hides the loading overlay; the list and the page counter are left as they are.
		showToast(msg);
		mLlLoad.setVisibility(View.GONE);
	}

	@Override
	public void onMyPlansLoaded(OrderResp orderResp) {
		mLlLoad.setVisibility(View.GONE);
		// A null plans list leaves the current rows untouched, but refreshList still runs so the
		// spinners stop.
		if (orderResp.plans != null) {
			// A short page means there are no more pages. For example, 7 items is fewer than 10,
			// so load-more is switched off until onRefresh turns it back on.
			if (orderResp.plans.size() < 10) {
				mRecyclerView.setLoadMoreEnabled(false);
			}
			// On page 0 the new results replace the old rows instead of being appended.
			if (page == 0) {
				plans.clear();
			}
			plans.addAll(orderResp.plans);
		}
		refreshList();
	}

	@Override
	public void onPlanDetailLoaded(OrderResp orderResp) {
	}

	@Override
	public void onPlanEdited(OrderResp orderResp) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_super_recycle;
	}

	@Override
	public void onRefresh() {
		// Load-more is re-enabled because an earlier short page may have disabled it.
		page = 0;
		mRecyclerView.setLoadMoreEnabled(true);
		mLlLoad.setVisibility(View.VISIBLE);
		presenter.loadMyPlans(page, 10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_back:
				finish();
				break;
		}
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request so the response is appended after the rows
		// already shown.
		page++;
		mLlLoad.setVisibility(View.VISIBLE);
		presenter.loadMyPlans(page, 10);
	}
}
