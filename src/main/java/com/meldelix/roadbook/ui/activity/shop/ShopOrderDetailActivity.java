/*
 * Loads one shop order by trade number and shows it, with options to cancel, to call the shop and
 * to open the hotel. initView reads the trade_no and fromTag extras, wires the click listeners,
 * then asks ShopOrderPresenter for the detail. onOrderDetailSuccess stores the order and fills the
 * views, and the cancel and call paths read that stored order later. Cancelling goes through a
 * lazily built CancelOrderPresenter and a confirmation dialog. A successful cancel disables the
 * button and posts CancelHotelOrder on EventBus.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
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
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.presenter.order.CancelOrderPresenter;
import com.meldelix.roadbook.presenter.order.CancelOrderView;
import com.meldelix.roadbook.presenter.order.ShopOrderPresenter;
import com.meldelix.roadbook.presenter.order.ShopOrderView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.shop.AddInfo;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class ShopOrderDetailActivity extends BaseActivity implements View.OnClickListener, CancelOrderView, ShopOrderView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_room_title)
    TextView mTvRoomTitle;
    @BindView(R.id.tv_room_subtitle)
    TextView mTvRoomSubTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_hotel)
    RelativeLayout mRlHotel;
    @BindView(R.id.iv_hotel)
    ImageView mIvHotel;
    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.tv_room_num)
    TextView mTvRoomNum;
    @BindView(R.id.et_contact_name)
    TextView mTvContaceName;
    @BindView(R.id.et_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.tv_money)
    CustomFontTextView mTvMoney;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancel;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    private String tradeNo;
    /**
     * Null until onOrderDetailSuccess runs; the dialog, call and hotel handlers all dereference
     * it.
     */
    private OrderModel order;
    private CancelOrderPresenter cancelPresenter;
    private ShopOrderPresenter orderPresenter;
    private CustomAlertDialog cancelDialog;
    /**
     * Launch origin. ShopCreateOrderActivity passes its class name here, which makes the hotel row
     * close this screen.
     */
    private String fromTag;

    private void makeStatusBarTransparent() {
        ToolbarHelper.setupToolbar(this, mToolbar);
        mTvTitle.setText("预定信息");
        mFlBack.setOnClickListener(this);
        mRlHotel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvCall.setOnClickListener(this);
    }

    private void loadScreenSize() {
        // Requests CALL_PHONE at runtime on every tap of the call button. When granted,
        // confirmCall receives the shop phone from the loaded order; otherwise a toast asks the
        // user to enable the permission.
        new com.tbruyelle.rxpermissions.RxPermissions(this)
                .request("android.permission.CALL_PHONE")
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        if (b) {
                            confirmCall(order.manphone);
                        } else {
                            showToast("请打开拨打电话权限");
                        }
                    }
                });
    }

    private void showCancelDialog() {
        // Built once and reused. Its positive button calls cancelPresenter.cancelOrder, so onClick
        // creates that presenter before showing the dialog.
        if (cancelDialog == null) {
            cancelDialog = new CustomAlertDialog(this, R.style.MyDialogStyle, 1, "取消订单",
                    "是否取消该订单？","确定", "取消", new DialogClickListener() {
                @Override
                public void onViewAttached(View v) {
                    switch (v.getId()) {
                        case R.id.tv_positive:
                            cancelPresenter.cancelOrder(order);
                            break;

                    }
                }
            });
        }
        CommonUtils.showFullWidthDialog(cancelDialog);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tradeNo = getIntent().getStringExtra("trade_no");
        fromTag = getIntent().getStringExtra("fromTag");
        // Created before the detail request below, which is the only call this screen makes on it.
        orderPresenter = new ShopOrderPresenter(this);
        makeStatusBarTransparent();
        // The loading layout is not hidden during setup, so it stays visible until the detail or
        // an error arrives.
        orderPresenter.loadOrderDetail(tradeNo);
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResp resp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp resp) {

    }

    @Override
    public void onOrderDetailSuccess(OrderModel order) {
        this.order = order;
        mLlLoad.setVisibility(View.GONE);
        mTvRoomTitle.setText(order.prodname);
        // Everything below is filled only when addinfo is non-empty; with empty addinfo, only the
        // room title and the hidden loading layout from above take effect.
        if (!TextUtils.isEmpty(order.addinfo)) {
            AddInfo addInfo = new Gson().fromJson(order.addinfo, AddInfo.class);
            mTvRoomSubTitle.setText(addInfo.subtitle);
            // The child count is shown only when it is above zero.
            if (addInfo.childcnt > 0) {
                mTvPeopleNum.setText(addInfo.adultcnt + "成人" + addInfo.childcnt + "儿童");
            } else {
                mTvPeopleNum.setText(addInfo.adultcnt + "成人");
            }
            // Room count and dates come from the first sub-order, so an empty list throws.
            if (order.suborders != null) {
                //房间数量
                mTvRoomNum.setText(order.suborders.get(0).count + "间");
                //时间
                long startDate = order.suborders.get(0).ordertime;
                long endDate = order.suborders.get(0).expiretime;
                String inDate = DateUtils.formatMillis(startDate, DateUtils.FORMAT_DATE_CN).substring(5);
                String outDate = DateUtils.formatMillis(endDate, DateUtils.FORMAT_DATE_CN).substring(5);
                // Nights are the whole days between the two times, truncated: 172,800,000 ms apart
                // gives 2, and one and a half days gives 1.
                int count = (int) ((endDate - startDate) / 3600 / 24 / 1000);
                mTvTime.setText("入住：" + inDate + "  离店：" + outDate + "  " + count + "晚");
            }

            mTvContaceName.setText(order.name);
            mTvContactPhone.setText(order.phone);
            mTvMoney.setText(String.format("￥%.2f", order.amount));
            mTvOrderTime.setText(DateUtils.formatMillis(order.createtime, DateUtils.FORMAT_DATETIME));
            mTvHotelName.setText(order.manname);
            mTvAddress.setText(order.manaddr);
            GlideApp.with(this)
                    .load(CommonUtils.buildImageUrl(order.logoresid, 320))
                    .placeholder(R.mipmap.placeholder_room)
                    .error(R.mipmap.placeholder_room)
                    .centerCrop()
                    .into(mIvHotel);
            // The cancel button is active only for a valid order whose cancelable flag is
            // non-zero; otherwise it shows the cancelled label and ignores taps.
            if (order.isValid() && order.cancelable != 0) {
                mTvCancel.setBackground(getResources().getDrawable( R.color.yellow_color));
                mTvCancel.setText("取消订单");
                mTvCancel.setClickable(true);
            } else {
                mTvCancel.setBackground(getResources().getDrawable( R.color.content_color));
                mTvCancel.setText("已取消");
                mTvCancel.setClickable(false);
            }
        }
    }

    @Override
    public void onCancelOrderSuccess(Object respModel) {
        // Puts the button in the same disabled state the detail view uses for an order that cannot
        // be cancelled.
        mTvCancel.setBackground(getResources().getDrawable( R.color.content_color));
        mTvCancel.setText("已取消");
        mTvCancel.setClickable(false);
        Event event = new Event();
        event.type = Event.EventType.CancelHotelOrder;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError2(String error) {
        showToast(error);
        mLlLoad.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_cancel_order:
                if (cancelPresenter == null) {
                    cancelPresenter = new CancelOrderPresenter(this);
                }
                showCancelDialog();
                break;
            case R.id.rl_hotel:
                // A null or empty fromTag, or one equal to "HotelOrderFragment", opens
                // HotelDetailActivity for the order's shop. Any other tag, such as the one
                // ShopCreateOrderActivity sets, finishes this screen instead.
                if ((TextUtils.isEmpty(fromTag))|| fromTag.equals("HotelOrderFragment")) {
                    Intent intent = new Intent(this, HotelDetailActivity.class);
                    intent.putExtra("manid", order.manid);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.tv_call:
                // Starts the permission request that leads to the call.
                loadScreenSize();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking for "OrderDetail" starts in onResume and ends here.
        super.trackPageEnd("OrderDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.trackPageStart("OrderDetail");

    }
}
