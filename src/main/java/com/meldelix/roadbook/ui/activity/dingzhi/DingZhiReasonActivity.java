/*
 * Introduces the custom trip service as a grid of fifteen fixed DingZhiLayout entries and starts
 * the request form. initView registers with EventBus, reads an optional RoadBookModel from the
 * "data" extra, builds the entries and attaches DingZhiReasonAdapter to a six-span grid. It then
 * calls loadPlanIntro, which writes the server's daily price into the second entry. Tapping begin
 * opens DingZhiInfoActivity for a result; the form that comes back is kept in formInfo and passed
 * in again on the next tap. A DingZhiFinish event closes the screen, and onDestroy unregisters
 * from EventBus.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.DingZhiReasonAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.dingzhi.DingZhiDetailResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.model.dingzhi.DingZhiLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DingZhiReasonActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.fl_back) FrameLayout mFlBack;
	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.tv_begin) TextView mTvBegin;
	@BindView(R.id.ll_load) LinearLayout mLlLoad;

	private List<DingZhiLayout> layouts = new ArrayList<>();
	private DingZhiReasonAdapter adapter;

	private RoadBookModel sourceModel;
	private DingZhiInfo formInfo;
	/**
	 * Kept final so it can serve as a case label in onActivityResult.
	 */
	private final int requestCode = 1000;

	/**
	 * The DingZhiLayout constructor takes the image before the price, so the argument order is
	 * swapped here. Callers pass 0 when an entry has no price or no image.
	 */
	private DingZhiLayout createLayout(String subTitle, String title, String desc, float price, int imgRes) {
		DingZhiLayout layout = new DingZhiLayout(subTitle, title, desc, imgRes, price);
		return layout;
	}

	/**
	 * Requires layouts to be filled and the adapter attached first, because the success branch
	 * writes into index 1 and notifies the adapter. Success and error both hide the loading
	 * overlay.
	 */
	private void loadPlanIntro() {
		api.loadPlanIntro(appSession.getUserId())
				.map(new ApiClient.ResultUnwrapFunc<DingZhiDetailResp>())
				.compose(new ApiClient.SchedulerTransformer<DingZhiDetailResp>())
				.subscribe(new CallbackSubscriber<DingZhiDetailResp>(new ResultCallback<DingZhiDetailResp>() {
					@Override
					public void onSuccess(DingZhiDetailResp resp) {
						mLlLoad.setVisibility(View.GONE);
						if (resp.intro != null) {
							// the second entry shows the daily custom price
							layouts.get(1).setCustomPrice(resp.intro.priceday);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Throwable e) {
						mLlLoad.setVisibility(View.GONE);
					}
				}));
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);

		setupStatusBar();
		// Null when the screen was opened without a "data" extra; the form then starts with an
		// empty selection.
		sourceModel = (RoadBookModel) getIntent().getSerializableExtra("data");

		layouts.add(createLayout("服务提供方：", null, null, 0, 0));
		layouts.add(createLayout(null, "让自驾出行更简单", "提供高品质个性化自驾游定制服务", 0, 0));
		layouts.add(createLayout("将为您提供：", null, null, 0, 0));
		layouts.add(createLayout(null, "行前咨询", "出行相关问题咨询", 0, R.mipmap.icon_dingzhi_support_1));
		layouts.add(createLayout(null, "行程设计", "1对1定制行程方案", 0, R.mipmap.icon_dingzhi_support_2));
		layouts.add(createLayout(null, "线路导航", "科技让旅行更简单", 0, R.mipmap.icon_dingzhi_support_3));
		layouts.add(createLayout(null, "语音讲解", "边听边玩，旅途难忘", 0, R.mipmap.icon_dingzhi_support_4));
		layouts.add(createLayout(null, "全程预订", "落实景酒玩乐预订", 0, R.mipmap.icon_dingzhi_support_5));
		layouts.add(createLayout(null, "全程保障", "售后权益平台全保障", 0, R.mipmap.icon_dingzhi_support_6));
		layouts.add(createLayout("服务流程：", null, null, 0, 0));
		layouts.add(createLayout(null, "选择线路", null, 0, R.mipmap.icon_step_1));
		layouts.add(createLayout(null, "提交需求", null, 0, R.mipmap.icon_step_2));
		layouts.add(createLayout(null, "定制沟通", null, 0, R.mipmap.icon_step_3));
		layouts.add(createLayout(null, "落实预订", null, 0, R.mipmap.icon_step_4));
		layouts.add(createLayout(null, "导航出行", null, 0, R.mipmap.icon_step_5));

		// The grid has six spans; how many spans each entry takes is not set here.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
		adapter = new DingZhiReasonAdapter(this, layouts);
		mRecyclerView.setAdapter(adapter);

		loadPlanIntro();

		mTvTitle.setText("为什么选择我们");
		mFlBack.setOnClickListener(this);
		mTvBegin.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_dingzhi_reason;
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// Any result that carries data replaces the saved form, whatever its result code;
		// returning without data keeps the previous form.
		if (data != null) {
			switch (reqCode) {
				case requestCode:
					formInfo = (DingZhiInfo) data.getSerializableExtra("infoModel");
					break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_back:
				finish();
				break;
			case R.id.tv_begin:
				trackEvent("定制1-开始定制", "", null);
				Intent intent = new Intent(this, DingZhiInfoActivity.class);
				Bundle bundle = new Bundle();
				// The form is built only on the first tap, and only then is the source route added
				// to selectList. Later taps reuse the returned form, so the route is not added a
				// second time.
				if (formInfo == null) {
					formInfo = new DingZhiInfo();
					if (sourceModel != null) {
						formInfo.selectList.add(sourceModel);
					}
				}
				bundle.putSerializable("data", formInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, requestCode);
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(Event event) {
		// Other event types are ignored; DingZhiFinish closes this screen.
		if (event.type == Event.EventType.DingZhiFinish) {
			finish();
		}
	}
}
