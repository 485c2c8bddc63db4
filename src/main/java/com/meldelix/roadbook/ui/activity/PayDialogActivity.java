/*
 * Shows the products from a VipResp passed in the intent, lets the user pick one product and a
 * payment channel, and pays in stages. Pressing pay builds a JSON body and asks OrderPresenter to
 * create an order. onCreateOrderSuccess then asks PaymentPresenter for a sign on the chosen
 * channel. On the Alipay path, PayTask runs on a worker thread and its result returns through the
 * handler, which submits it. The Wx path sends the request and closes. A successful result posts a
 * PaySuccess event on EventBus, which this activity also receives in order to close.
 */
package com.meldelix.roadbook.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.ActiveRoadPayAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.PaySignBean;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.VipProdBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.WxSignResp;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.payment.PaymentPresenter;
import com.meldelix.roadbook.payment.PaymentView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDialogActivity extends BaseActivity implements View.OnClickListener, OrderView, PaymentView {

  @BindView(R.id.fl_close) FrameLayout mFlBack;
  @BindView(R.id.rv_road_line) ListView mListView;

  @BindView(R.id.rl_ali) RelativeLayout mRlAli;
  @BindView(R.id.iv_select_1) ImageView mIvSelect1;
  @BindView(R.id.rl_wx) RelativeLayout mRlWx;
  @BindView(R.id.iv_select_2) ImageView mIvSelect2;

  @BindView(R.id.tv_pay) TextView mTvPay;

  /**
   * Switched between 1 and 2 by the channel rows in onClick and read in onCreateOrderSuccess to
   * pick the sign request.
   */
  private int payType = 1; //1 支付宝  2 微信
  /**
   * Indexes prodList; reset to 0 in initView, changed on item click, and read both when the order
   * body is built and when the payment subject is set.
   */
  private int selectedIndex = 0;
  private VipResp vipInfo;
  private ActiveRoadPayAdapter adapter;
  private List<VipProdBean> prodList;
  private PaymentPresenter payHelper;
  private OrderPresenter orderPresenter;

  /**
   * Wraps the product's iosprodid in an UploadTalkBean and hands it to trackEvent under the key
   * iosprodid.
   */
  private void recordPayEvent(String event, String iosprodid) {
    UploadTalkBean uploadTalkBean = new UploadTalkBean();
    uploadTalkBean.iosprodid = iosprodid;

    trackEvent(event, "iosprodid", uploadTalkBean);
  }

  //-----------------------------支付宝支付-----------------------------------------
  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    // Receives the what 16 message sent by the Alipay worker thread, so the result is handled on
    // the thread that created this handler. Status 9000 submits the result through payHelper; 4000
    // shows an install prompt; any other status shows the memo from the result.
    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 16:
          // msg.obj is the map returned by payV2, so the unchecked cast matches what the worker
          // sends.
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultInfo = payResult.getResultStatus();
          if (TextUtils.equals(resultInfo, "9000")) {
            payHelper.submitAliPayResult(payResult);
          } else {
            if (TextUtils.equals(resultInfo, "4000")) {
              showToast("请确认安装了支付宝客户端再来支付");
            } else {
              showToast(payResult.getMemo());
            }
          }
          break;
      }
    }
  };

  /**
   * Called once from initView, after prodList is filled and the views are bound.
   */
  private void setupViews() {
    mFlBack.setOnClickListener(this);

    mRlAli.setOnClickListener(this);
    mRlWx.setOnClickListener(this);

    mTvPay.setOnClickListener(this);

    // 商品列表，如果大于三个，就显示三个的高度
    if (prodList.size() > 3) {
      // With more than three products, the list gets a fixed 240dp height and a width of the
      // screen width minus 80dp. For example, five products keep a 240dp-high list that scrolls
      // instead of growing.
      ViewGroup.LayoutParams lp = mListView.getLayoutParams();
      lp.width = screenWidth - CommonUtils.dpToPx(80, this);
      lp.height = CommonUtils.dpToPx(240, this);
      mListView.setLayoutParams(lp);
    }

    refreshProdList();
  }

  private void refreshProdList() {
    // The adapter is created once around prodList; later calls only notify it, so prodList must
    // stay the same list object.
    if (adapter == null) {
      adapter = new ActiveRoadPayAdapter(this, prodList, new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          switch (view.getId()) {
            case R.id.ll_item:
              selectedIndex = position;
              VipProdBean item = prodList.get(position);
              // Keeps exactly one product checked: clicking the checked item returns early, and
              // any other item clears every flag before checking itself.
              if (item.isChecked) {//当前被选中，什么都不做
                return;
              }

              clearSelection();
              item.isChecked = true;
              adapter.notifyDataSetChanged();
              break;
          }
        }
      });
      mListView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  private void clearSelection() {
    for (VipProdBean bean : prodList) {
      bean.isChecked = false;
    }
  }

  /**
   * Closes with no enter animation and a fade-out for this screen.
   */
  private void closeDialog() {
    finish();
    overridePendingTransition(0, android.R.anim.fade_out);
  }

  /**
   * This activity is registered on EventBus, so its own onEvent also receives the posted event.
   */
  private void notifyPaySuccess() {
    Event event = new Event();
    event.type = Event.EventType.PaySuccess;
    EventBus.getDefault().post(event);

    closeDialog();
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_road_line_pay;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Registration here pairs with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    // The intent must carry a VipResp under data with a non-null prodlist.
    vipInfo = (VipResp) getIntent().getSerializableExtra("data");

    prodList = new ArrayList<>();
    //vipInfo对商品可购买数量进行处理
    for (VipProdBean bean : vipInfo.prodlist) {
      // 可购买数量
      if (bean.countable == 1 && bean.count < 1) {
        bean.count = 1;
      }
    }
    prodList.addAll(vipInfo.prodlist);
    // Preselects the first product so the pay button always has a selection when the list is not
    // empty.
    if (prodList.size() > 0) {
      selectedIndex = 0;
      prodList.get(0).isChecked = true;
    }

    setupViews();
  }

  //------------------支付-------------------------------------
  @Override
  public void onCreateOrderSuccess(CreateOrderResp data) {
    // Created lazily. The Alipay handler uses payHelper only after requestAliSign has run here, so
    // it exists by then.
    if (payHelper == null) {
      payHelper = new PaymentPresenter(this);
    }

    PaySignBean paySignBean = new PaySignBean();
    // The payment sign uses the order's total cost as a string, its trade number, a fixed type of
    // 20, and the selected product's title.
    paySignBean.amount = String.valueOf(data.totalcost);
    paySignBean.bisid = data.trade_no;
    paySignBean.type = 20;
    paySignBean.subject = prodList.get(selectedIndex).title;

    if (payType == 1) {
      payHelper.requestAliSign(paySignBean);
    } else {
      payHelper.requestWxSign(paySignBean);
    }
  }

  @Override
  public void onAliSignResult(final AliSignResp data) {
    // payV2 returns only when the payment ends, so it runs on a new thread and posts its result
    // map to the handler.
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(PayDialogActivity.this);
        Map<String, String> result = alipay.payV2(data.sign, true);


        Message msg = new Message();
        msg.obj = result;
        msg.what = 16;

        handler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override
  public void onWxSignResult(WxSignResp data) {
    // When the Wx app is installed, the dialog closes right after sending the request; only a
    // refused send shows a toast.
    if (appSession.getWxApi().isWXAppInstalled()) {
      boolean success = appSession.getWxApi().sendReq(buildPayRequest(data));
      closeDialog();
      if (!success) {
        showToast("支付失败！");
      }
    }
  }

  @Override
  public void onPayResult(Object data) {
    if (data == null) {
      showToast("支付失败");
      return;
    }

    notifyPaySuccess();

    Log.e("tag", "支付成功");
  }

  @Override
  public void onError2(String msg) {
    showToast(msg);
  }

  @Override
  public void onVipSuccess(VipResp data) {

  }

  @Override
  public void onOrderListSuccess(OrderListResp data) {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fl_close:
        closeDialog();
        break;

      case R.id.rl_ali:
        payType = 1;
        // The two channel rows act as a toggle: the chosen row gets the stroke background and
        // tick, and the other row loses both.
        mRlAli.setBackground(getResources()
            .getDrawable(R.drawable.main_stroke_3dp));
        mIvSelect1.setVisibility(View.VISIBLE);

        mRlWx.setBackground(null);
        mIvSelect2.setVisibility(View.GONE);
        break;

      case R.id.rl_wx:
        payType = 2;
        mRlWx.setBackground(getResources().getDrawable(R.drawable.main_stroke_3dp));
        mIvSelect2.setVisibility(View.VISIBLE);

        mRlAli.setBackground(null);
        mIvSelect1.setVisibility(View.GONE);
        break;

      case R.id.tv_pay:
        // With no products there is nothing to order, so the click is ignored.
        if (prodList.size() == 0) {
          return;
        }

        VipProdBean product = prodList.get(selectedIndex);
        try {
          // The body carries type, prodid, detailid, code and count of the selected product. For a
          // countable product, count is at least 1 because of initView.
          JSONObject postData = new JSONObject();
          postData.put("type", product.type);
          postData.put("prodid", product.prodid);
          postData.put("detailid", product.detailid);
          postData.put("code", product.code);
          postData.put("count", product.count);

          RequestBody body = RequestBody.create(
              MediaType.parse("application/json; charset=utf-8"),
              postData.toString());

          // The tracking event is recorded before the order request is made.
          recordPayEvent("线路商品列表-支付", product.iosprodid);

          if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(this);
          }
          orderPresenter.createOrder(body);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Closes on any PaySuccess event, whoever posts it.
   */
  @Subscribe
  public void onEvent(Event event) {
    if (event.type == Event.EventType.PaySuccess) {
      closeDialog();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed so it closes with the same fade as the close button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      closeDialog();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }
}
