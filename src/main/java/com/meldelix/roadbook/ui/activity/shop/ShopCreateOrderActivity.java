/*
 * Shows a room booking form for a shop, built from intent extras, and submits it as an order
 * through ShopOrderPresenter. initView sets up the toolbar and then calls
 * makeStatusBarTransparent, which reads the extras into fields, wires the listeners and calls
 * loadScreenSize to fill the texts. Those fields later feed both the price display and the post
 * body. A tap on tv_order validates the contact fields, shows the loading layout and posts the
 * order. The presenter answers through onCreateOrderSuccess or onError2, each of which hides the
 * loading layout again.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.presenter.order.ShopOrderPresenter;
import com.meldelix.roadbook.presenter.order.ShopOrderView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.shop.AddInfo;
import com.meldelix.roadbook.model.shop.ShopOrderPostBody;
import com.meldelix.roadbook.model.shop.SubOrder;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCreateOrderActivity extends BaseActivity implements View.OnClickListener, ShopOrderView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvShopName;
    @BindView(R.id.tv_room_title)
    TextView mTvRoomTitle;
    @BindView(R.id.tv_room_subtitle)
    TextView mTvRoomSubtitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.av_adult)
    AmountView mAvAdult;
    @BindView(R.id.av_child)
    AmountView mAvChild;
    @BindView(R.id.av_rooms)
    AmountView mAvRooms;
    @BindView(R.id.tv_money)
    CustomFontTextView mTvMoney;
    @BindView(R.id.et_contact_name)
    EditText mEtContactName;
    @BindView(R.id.et_contact_phone)
    EditText mEtContactPhone;
    @BindView(R.id.tv_order)
    TextView mTvOrder;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    private CustomAlertDialog alertDialog;
    private int prodId;
    private int detailId;
    private int manId;
    /**
     * Number of nights from the "count" extra; it multiplies the price in both money texts and
     * ends the time line.
     */
    private int count;
    /**
     * inTime and outTime are epoch milliseconds from the extras, and they default to 0 when
     * absent.
     */
    private long inTime;
    private long outTime;
    private String shopName;
    private String roomTitle;
    private String roomSubtitle;
    private double price;
    private ShopOrderPresenter orderPresenter;

    /**
     * Opens ShopOrderDetailActivity for the new trade number and tags the launch with this class
     * name, so the detail screen's hotel row finishes instead of opening HotelDetailActivity. It
     * then posts SHOPORDERSUCCESS on the default EventBus and closes this screen.
     */
    private void callPhone(final String tradeNo) {
        Intent intent = new Intent(ShopCreateOrderActivity.this, ShopOrderDetailActivity.class);
        intent.putExtra("trade_no", tradeNo);
        intent.putExtra("fromTag", "ShopCreateOrderActivity");
        startActivity(intent);

        Event event = new Event();
        event.type = Event.EventType.SHOPORDERSUCCESS;
        EventBus.getDefault().post(event);
        finish();
    }

    private void makeStatusBarTransparent() {
        // Missing extras fall back to 0 for the numbers and null for the three strings, which then
        // reach setText unchanged.
        manId = getIntent().getIntExtra("manid", 0);
        prodId = getIntent().getIntExtra("prodid", 0);
        detailId = getIntent().getIntExtra("detailid", 0);
        count = getIntent().getIntExtra("count", 0);
        inTime = getIntent().getLongExtra("inTime", 0);
        outTime = getIntent().getLongExtra("outTime", 0);
        shopName = getIntent().getStringExtra("shopname");
        roomTitle = getIntent().getStringExtra("title");
        roomSubtitle = getIntent().getStringExtra("subtitle");
        price = getIntent().getDoubleExtra("price", 0);

        // Hides the loading layout up front; it is shown again only while an order request is in
        // flight.
        mLlLoad.setVisibility(View.GONE);

        mAvRooms.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {

                // Total is nightly price times rooms times nights, e.g. price 199.00, 2 rooms and
                // count 3 gives ￥1194.00.
                mTvMoney.setText(String.format("￥%.2f", price * amount * count));
            }
        });

        mFlBack.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        // Must run after the fields above are filled, since it renders them.
        loadScreenSize();
    }

    private void loadScreenSize() {
        mTvTitle.setText("预定信息");
        mTvShopName.setText(shopName);
        mTvRoomTitle.setText(roomTitle);
        mTvRoomSubtitle.setText(roomSubtitle);
        // substring(5) keeps the formatted date from its sixth character on; a formatted result
        // shorter than five characters would throw.
        String inDate = DateUtils.formatMillis(inTime, DateUtils.FORMAT_DATE_CN).substring(5);
        String outDate = DateUtils.formatMillis(outTime, DateUtils.FORMAT_DATE_CN).substring(5);
        mTvTime.setText("入住：" + inDate + "  离店：" + outDate + "  " + count + "晚");
        // The first total leaves out the room count, e.g. price 199.00 and count 3 shows ￥597.00
        // until the room AmountView reports a change.
        mTvMoney.setText(String.format("￥%.2f", price * count));
        // loadLoginResp() is dereferenced without a null check; the phone is prefilled only when a
        // profile with a non-empty phone exists.
        if (appSession.loadLoginResp().profile != null && !TextUtils.isEmpty(appSession.loadLoginResp().profile.phone)) {
            mEtContactPhone.setText(appSession.loadLoginResp().profile.phone);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setupToolbar(this, mToolbar);
        makeStatusBarTransparent();
    }

    @Override
    public void onCreateOrderSuccess(final CreateOrderResp resp) {
        mLlLoad.setVisibility(View.GONE);
        // Only a totalcost of zero or less leads to the confirmation dialog; any positive cost
        // ends with a toast and no navigation.
        if (resp.totalcost > 0) {
            showToast("请下载最新版本");
        } else {
            // The dialog is built on the first success and reused on later ones; its tv_positive
            // button triggers callPhone with the trade number.
            if (alertDialog == null) {
                alertDialog = new CustomAlertDialog(this, R.style.MyDialogStyle, 4, "订单已提交",
                        "您的酒店预约订单已提交，商家会尽快与您电话联系！","我知道了",null
                        , new DialogClickListener() {
                    @Override
                    public void onViewAttached(View v) {
                        switch (v.getId()) {
                            case R.id.tv_positive:
                                callPhone(resp.trade_no);
                                break;

                        }
                    }
                });
            }
            CommonUtils.showFullWidthDialog(alertDialog);
        }
    }

    @Override
    public void onOrderListSuccess(OrderListResp resp) {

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
    public int getLayoutId() {
        return R.layout.activity_shop_create_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_order:
                String contact = mEtContactName.getText().toString();
                String phone = mEtContactPhone.getText().toString();
                // The name is checked before the phone, so with both empty only the contact prompt
                // appears; whitespace-only text passes, since isEmpty checks only for null or zero
                // length.
                if (TextUtils.isEmpty(contact)) {
                    showToast("请输入联系人！");
                } else if (TextUtils.isEmpty(phone)) {
                    showToast("请输入联系电话！");
                } else {

                    // The presenter is created on the first valid submit and reused after that.
                    if (orderPresenter == null) {
                        orderPresenter = new ShopOrderPresenter(this);
                    }
                    ShopOrderPostBody orderPostBody = new ShopOrderPostBody();
                    // Both times are moved forward by 14 hours, 50,400,000 ms. The product fits in
                    // an int and is widened when added to the long.
                    orderPostBody.expiretime = outTime + 14 * 60 * 60 * 1000;
                    orderPostBody.ordertime = inTime + 14 * 60 * 60 *1000;
                    orderPostBody.name = contact;
                    orderPostBody.phone = phone;
                    AddInfo addInfo = new AddInfo();
                    addInfo.adultcnt = mAvAdult.getAmount();
                    addInfo.childcnt = mAvChild.getAmount();
                    // Adult and child counts travel as a JSON string inside the body, not as
                    // separate fields.
                    orderPostBody.addinfo = new Gson().toJson(addInfo);
                    List<SubOrder> subOrders = new ArrayList<>();
                    // The body always carries exactly one sub-order, with the room count read at
                    // submit time.
                    SubOrder subOrder = new SubOrder();
                    subOrder.count = mAvRooms.getAmount();
                    subOrder.prodid = prodId;
                    subOrder.detailid = detailId;
                    subOrders.add(subOrder);
                    orderPostBody.manid = manId;
                    orderPostBody.suborders = subOrders;
                    mTvLoad.setText("下单中...");
                    mLlLoad.setVisibility(View.VISIBLE);
                    orderPresenter.createShopOrder(orderPostBody);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking for "OrderVC" starts in onResume and ends here.
        super.trackPageEnd("OrderVC");
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.trackPageStart("OrderVC");

    }
}
