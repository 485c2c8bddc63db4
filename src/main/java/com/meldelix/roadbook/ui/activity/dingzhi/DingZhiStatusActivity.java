/*
 * Shows the progress and submitted details of one custom trip request. The lifecycle initView
 * reads "reqid" (0 if absent), sets up the header and asks PlanPresenter for that request's
 * detail. onPlanDetailLoaded keeps the returned plan, picks the status banner, and fills
 * label/value rows that DingZhiInfoDetailAdapter shows in the MyListView. The remaining PlanView
 * callbacks do nothing.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.DingZhiInfoDetailAdapter;
import com.meldelix.roadbook.app.bean.LayoutItem;
import com.meldelix.roadbook.presenter.PlanPresenter;
import com.meldelix.roadbook.presenter.PlanView;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DingZhiStatusActivity extends BaseActivity implements View.OnClickListener, PlanView {

	@BindView(R.id.fl_back) FrameLayout mFlBack;
	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.iv_status) ImageView mIvStatus;
	@BindView(R.id.tv_status) TextView mTvStatus;
	@BindView(R.id.tv_status_hint) TextView mTvHint;
	@BindView(R.id.listView) MyListView listView;

	private DingZhiInfoDetailAdapter adapter;
	private List<LayoutItem> items = new ArrayList<>();

	private DingZhiInfo plan;
	private PlanPresenter presenter;

	private int requestId;

	private void addInfoItem(String label, String value) {
		LayoutItem item = new LayoutItem();
		item.title = label;
		item.subtitle = value;
		items.add(item);
	}

	/**
	 * A private overload with no arguments, called from the lifecycle initView to set up the
	 * header.
	 */
	private void initView() {
		mFlBack.setOnClickListener(this);
		mTvTitle.setText("定制详情");
	}

	/**
	 * The checks run in order and the first match wins. Status 100 is tested first because it
	 * would also pass the 20-or-more test. For example, status 0 with paystatus 1 shows "order
	 * submitted", while status 0 with paystatus 0 shows "unpaid".
	 */
	private void showStatus() {
		if (plan.status == 100) {
			mIvStatus.setImageResource(R.mipmap.icon_plan_stat_payed);
			mTvStatus.setText("线路制作完成");
			mTvHint.setText("线路已经制作完成，您可以去我的行程查看并使用该线路");
		} else if (plan.status >= 20) {
			mIvStatus.setImageResource(R.mipmap.icon_plan_stat_making);
			mTvStatus.setText("线路制作中");
			mTvHint.setText("我们线路师努力制作中，请耐心等待哦");
		} else if (plan.status >= 1) {
			mIvStatus.setImageResource(R.mipmap.icon_plan_stat_contact);
			mTvStatus.setText("线路定制沟通中");
			mTvHint.setText("有什么需求随时跟我们沟通");
		} else if (plan.paystatus > 0) {
			mIvStatus.setImageResource(R.mipmap.icon_plan_stat_payed);
			mTvStatus.setText("订单提交成功！");
			mTvHint.setText("提交成功，稍后会与你电话联系");
		} else {
			mIvStatus.setImageResource(R.mipmap.icon_plan_stat_contact);
			mTvStatus.setText("订单尚未支付");
			mTvHint.setText("请返回重新下单");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setupStatusBar();
		requestId = getIntent().getIntExtra("reqid", 0);
		initView();
		presenter = new PlanPresenter(this);
		presenter.loadPlanRequestDetail(requestId);
	}

	@Override
	public void onError2(String msg) {
	}

	@Override
	public void onPlanDetailLoaded(OrderResp orderResp) {
		// A response without a plan leaves only the header on screen.
		if (orderResp.plan != null) {
			plan = orderResp.plan;
			showStatus();
			// TextUtils.isEmpty treats null and "" alike, so the plan title is used whenever the
			// route titles are missing.
			addInfoItem("定制线路", TextUtils.isEmpty(plan.refwaytitles) ? plan.title : plan.refwaytitles);
			// Gives, for example, "5天" when dayduring is 5; %d requires dayduring to be an
			// integral type.
			addInfoItem("出行时间", String.format("%d%s", plan.dayduring, "天"));
			// A startday of 0 or less counts as "not decided"; otherwise it is formatted with the
			// yyyy.MM.dd pattern.
			addInfoItem("出发日期", plan.startday > 0 ? DateUtils.formatMillis(plan.startday, "yyyy.MM.dd") : "未确定");
			addInfoItem("定制主题", plan.topic);
			addInfoItem("出行人数", plan.adultcnt + "成人，" + plan.childcnt + "儿童");
			addInfoItem("出行车辆", plan.carcnt + "辆");
			addInfoItem("联系方式", plan.phone);
			addInfoItem("出发位置", plan.startaddr);
			addInfoItem("备注", TextUtils.isEmpty(plan.note) ? "无" : plan.note);
			// The adapter is built only after every row has been added, so the list shows all of
			// them at once.
			adapter = new DingZhiInfoDetailAdapter(this, items);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onPlanEdited(OrderResp orderResp) {
	}

	@Override
	public void onMyPlansLoaded(OrderResp orderResp) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_dingzhi_status;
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
