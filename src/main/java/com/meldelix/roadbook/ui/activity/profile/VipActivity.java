/*
 * Membership screen: on start it asks VipPresenter for the member's status and product list, and
 * TaskPresenter whether a task promotion applies. onVipInfoLoaded restyles the status card and
 * refills productList, which the adapter shares, preselecting the first item. Tapping the open
 * button creates an order through OrderPresenter when logged in, with the mLlLoad overlay shown
 * until onVipSuccess or onError2 hides it; a non-empty product list in that response opens
 * PayDialogActivity. A BaseResp with result ERR_OK arriving on EventBus reloads the status.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.VipProductAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.model.VipProdBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter2.TaskPresenter;
import com.meldelix.roadbook.presenter2.TaskView;
import com.meldelix.roadbook.account.VipPresenter;
import com.meldelix.roadbook.account.VipView;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.ui.activity.VipTaskActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity implements View.OnClickListener,OrderView,VipView,TaskView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.iv_task)
    ImageView mIvTask;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_open_vip)
    TextView mTvOpenVip;

    @BindView(R.id.tv_vip_type)
    TextView mTvVipType;

    @BindView(R.id.tv_vip_status)
    TextView mTvVipStatus;

    @BindView(R.id.iv_vip_type)
    ImageView mIvVipType;

    @BindView(R.id.rl_vip_layout)
    RelativeLayout mRlVip;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    private VipProductAdapter adapter;

    private VipPresenter presenter;

    private OrderPresenter orderRequest;

    private TaskPresenter vipRequest;

    private TaskResp taskResp;

    /**
     * Shared by reference with VipProductAdapter, so onVipInfoLoaded refills it in place with
     * clear and addAll instead of replacing it.
     */
    private List<VipProdBean> productList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent receives BaseResp posts for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        ToolbarHelper.setupToolbar(this,mToolbar);
        mFlBack.setOnClickListener(this);
        mTvOpenVip.setOnClickListener(this);
        mIvTask.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new VipPresenter(this);
        presenter.loadVipInfo();

        vipRequest = new TaskPresenter(this);
        vipRequest.checkTask("vip","0");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    private void updateVipStatus(VipResp.VipInfo vipInfo){
        String expireDateStr;
        // Only types of 10 or more with an expiry still in the future take the member branch;
        // lower types, or any type whose expiry has passed, fall through to the non-member
        // display.
        if(vipInfo.type >=10){
            expireDateStr = DateUtils.formatMillis(vipInfo.expiretime,DateUtils.FORMAT_DATE);

            long diffTime = vipInfo.expiretime - System.currentTimeMillis();

            if(diffTime > 0){
                // Days remaining round up: 1.5 days left is 129,600,000 ms, divided by 86,400,000
                // gives 1.5, shown as 2; even one millisecond left shows 1 day.
                int diffDay  = (int)Math.ceil(diffTime / (60 * 60 * 1000 * 24d));
                mTvVipStatus.setText(expireDateStr+ "到期\n还有"+diffDay+"天");
                mTvOpenVip.setText("立即续费");
                // Type 20 gets its own label, star icon, gradient background and text colour; any
                // other qualifying type gets the other set.
                if(vipInfo.type ==20){
                    mTvVipType.setText("年会员");
                    mIvVipType.setImageResource(R.mipmap.vip_star_active);
                    mRlVip.setBackground(getResources().getDrawable(R.drawable.gradient_vip_shape));
                    mTvVipStatus.setTextColor(Color.parseColor("#FFDFA5"));
                    mTvVipType.setTextColor(Color.parseColor("#FFDFA5"));
                }else{
                    mTvVipType.setText("普通会员");
                    mTvVipStatus.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvVipType.setTextColor(Color.parseColor("#FFFFFF"));
                    mIvVipType.setImageResource(R.mipmap.icon_normal_vip_star);
                    mRlVip.setBackground(getResources().getDrawable(R.drawable.gradient_normal_vip_shape));
                }
                return;
            }
        }
        // The non-member branch does not set mRlVip's background, so it keeps whatever the layout
        // or an earlier call set.
        mTvVipType.setText("非会员");
        mTvVipStatus.setText("尚未开通会员");
        mTvVipStatus.setTextColor(Color.parseColor("#FFFFFF"));
        mTvVipType.setTextColor(Color.parseColor("#FFFFFF"));
        mTvOpenVip.setText("立即开通");
        mIvVipType.setImageResource(R.mipmap.vip_disable);
    }

    private void setupAdapter(){
        // The adapter is built once; later loads reuse it and only call refresh, relying on
        // productList being the same list it was given.
        if(adapter == null){
            adapter = new VipProductAdapter(this, productList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()){
                        case R.id.sd_layout:
                            // Single selection: every item is unchecked before the tapped one is
                            // checked, then the list is redrawn.
                            clearSelection();
                            productList.get(position).isChecked = true;
                            adapter.refresh();
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        }else {
            adapter.refresh();
        }

    }

    private void clearSelection(){
        for(VipProdBean prodBean:productList){
            prodBean.isChecked = false;
        }
    }

    private void createOrder(){

        if(orderRequest == null){
            orderRequest = new OrderPresenter(this);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // The same value 25 goes both in the JSON body and as the first argument to getVip.
            jsonObject.put("type",25);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The overlay shown here is hidden by onVipSuccess or onError2; a JSONException from
            // put stops before it is shown.
            mTvLoad.setText("生成订单..");
            mLlLoad.setVisibility(View.VISIBLE);
            orderRequest.getVip(25,requestBody);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    private void openVipTask(){
        Intent intent = new Intent(this,VipTaskActivity.class);
        Bundle bundle = new Bundle();
        // taskResp is whatever the last onCheckTaskSuccess stored, and it is null until that
        // callback has run.
        bundle.putSerializable("data",taskResp);
        intent.putExtra("fromTag","vip");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_open_vip:
                if(appSession.isLoggedIn()){
                    createOrder();
                }else {
                    goToLogin();
                }
                break;
            case R.id.iv_task:
                openVipTask();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackPageEnd("OrderVip");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseResp baseResp){
        // Only a result code of ERR_OK triggers a reload; other codes are ignored.
        if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
            presenter.loadVipInfo();
        }
    }

    @Override
    public void onOrderListSuccess(OrderListResp orderListResp) {

    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp createOrderResp) {

    }

    @Override
    public void onCheckTaskSuccess(TaskResp taskResp) {

        this.taskResp = taskResp;
        // The task button is shown and loaded only when the response carries an alert with a
        // non-empty button image; otherwise its visibility is left untouched.
        if(taskResp.alert != null && !TextUtils.isEmpty(taskResp.alert.alertbtn)){
            mIvTask.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(CommonUtils.buildImageUrl(taskResp.alert.alertbtn,0)).into(mIvTask);
        }
    }

    @Override
    public void onVipSuccess(VipResp vipResp) {

        mLlLoad.setVisibility(View.GONE);
        // The overlay is hidden first, so it clears even when the product list is empty or null
        // and no payment screen opens.
        if(vipResp.prodlist !=null && vipResp.prodlist.size()>0){
            Intent intent = new Intent(this, PayDialogActivity.class);
            Bundle bundle = new Bundle();
            // The whole VipResp goes to PayDialogActivity under the data key, so it has to remain
            // Serializable.
            bundle.putSerializable("data",vipResp);
            intent.putExtras(bundle);

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
    }

    @Override
    public void onError2(String msg) {
        showToast(msg);
        mLlLoad.setVisibility(View.GONE);
    }

    @Override
    public void onDoneTaskSuccess(TaskResp taskResp) {

    }

    @Override
    public void onVipInfoLoaded(VipResp vipResp) {

        // vipinfo and prodlist are handled independently: a missing vipinfo leaves the card as it
        // was, and a null prodlist keeps the previous products, though the adapter is still set up
        // or refreshed.
        mLlLoad.setVisibility(View.GONE);

        if(vipResp.vipinfo !=null){
            updateVipStatus(vipResp.vipinfo);
        }

        if(vipResp.prodlist !=null){
            productList.clear();
            productList.addAll(vipResp.prodlist);
            if(productList.size()>0){
                // The first product is preselected on every load, replacing any earlier choice
                // since the list was just rebuilt from the response.
                productList.get(0).isChecked =true;
            }
        }
        setupAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("OrderVip");
    }
}
