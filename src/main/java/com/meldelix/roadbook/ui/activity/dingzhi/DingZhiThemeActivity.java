/*
 * Lets the user pick a theme and head counts for a plan request, submits it, then creates an order
 * and pays for it through Alipay or WeChat. Control runs from the tv_begin click to
 * PlanPresenter.editPlan, then to onPlanEdited, which shows a confirm dialog whose pay button
 * calls createOrder. onCreateOrderSuccess shows a pay dialog, startPay asks PaymentPresenter for a
 * sign, and onAliSignResult or onWxSignResult launches the payment. Success, reported by
 * onPayResult or by a WeChat BaseResp over EventBus, ends in openStatusPage. The DingZhiInfo field
 * info is the shared state: the steps read or replace it, and going back returns it to the caller.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.ThemeAdapter;
import com.meldelix.roadbook.app.bean.LayoutItem;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.PaySignBean;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.WxSignResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.payment.PaymentPresenter;
import com.meldelix.roadbook.payment.PaymentView;
import com.meldelix.roadbook.presenter.PlanPresenter;
import com.meldelix.roadbook.presenter.PlanView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.MyGridView;
import com.meldelix.roadbook.widget.dialog.ConfirmReqDialog;
import com.meldelix.roadbook.widget.dialog.OnlyPayDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DingZhiThemeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OrderView, PaymentView, PlanView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.gv_theme)
    MyGridView mGvTheme;
    @BindView(R.id.av_adult)
    AmountView mAvAdult;
    @BindView(R.id.av_child)
    AmountView mAvChild;
    @BindView(R.id.av_car)
    AmountView mAvCar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_begin)
    TextView mTvBegin;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    private ThemeAdapter adapter;
    private DingZhiInfo info;
    /**
     * Theme choices shown in the grid; exactly one has checked set at a time, starting with the
     * first.
     */
    private List<LayoutItem> themeItems = new ArrayList<>();
    /**
     * Local copy of the incoming selection list, kept so it can be put back onto info after the
     * server returns a fresh plan in onPlanEdited.
     */
    private List<RoadBookModel> selectedList = new ArrayList<>();

    /**
     * Created lazily on the first submit and reused afterwards.
     */
    private PlanPresenter submitPresenter;
    private OrderPresenter orderPresenter;
    /**
     * Both dialogs are built once and reused; later calls only refresh their content.
     */
    private ConfirmReqDialog confirmDialog;
    private PaymentPresenter payPresenter;
    private OnlyPayDialog onlyPayDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_dingzhi_theme;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; this is what lets the WeChat payment
        // response posted on EventBus reach onEvent.
        EventBus.getDefault().register(this);
        setupStatusBar();
        // The caller must pass a DingZhiInfo under "data" with a non-null selectList, because
        // initViews dereferences both without checks.
        info = (DingZhiInfo) getIntent().getSerializableExtra("data");
        initViews();
        orderPresenter = new OrderPresenter(this);
        payPresenter = new PaymentPresenter(this);
    }

    /**
     * Appends a grid entry; call order decides grid position, and initViews relies on the first
     * entry being the default.
     */
    private void addTheme(String name, int id, boolean select) {
        LayoutItem item = new LayoutItem();
        item.iconRes = id;
        item.title = name;
        item.checked = select;
        themeItems.add(item);
    }

    private void initViews() {
        mFlBack.setOnClickListener(this);
        mTvBegin.setOnClickListener(this);
        mGvTheme.setOnItemClickListener(this);
        mLlLoad.setVisibility(View.GONE);

        mTvTitle.setText("选择定制主题");
        addTheme("家庭出游", R.mipmap.icon_theme_family, true);
        addTheme("朋友约伴", R.mipmap.icon_theme_friends, false);
        addTheme("车队出游", R.mipmap.icon_theme_team, false);
        // The default theme is written into info right away, so a submit that never touches the
        // grid still carries a topic.
        info.topic = themeItems.get(0).title;
        mTvTheme.setText(themeItems.get(0).title);

        selectedList.clear();
        selectedList.addAll(info.selectList);
        // Phone prefill prefers a phone already in info; only when that is empty does the session
        // phone fill both the field and info.
        if (!TextUtils.isEmpty(info.phone)) {
            mEtPhone.setText(info.phone);
        } else if (appSession.getPhone().length() > 0) {
            mEtPhone.setText(appSession.getPhone());
            info.phone = appSession.getPhone();
        }
        adapter = new ThemeAdapter(this, themeItems);
        mGvTheme.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (LayoutItem mixItem : themeItems) {
            mixItem.checked = false;
        }
        themeItems.get(position).checked = true;
        mTvTheme.setText(themeItems.get(position).title);
        info.topic = themeItems.get(position).title;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finishWithResult();
                break;
            case R.id.tv_begin:
                // When not logged in, this prompts for login and stops without validating or
                // submitting.
                if (!appSession.isLoggedIn()) {
                    confirmLogin();
                    return;
                }
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else {

                    UploadTalkBean bean = new UploadTalkBean();
                    bean.topic = info.topic;

                    trackEvent("定制4-完成", "", bean);

                    // Form values are copied into info only after validation passes, so a rejected
                    // attempt leaves info unchanged.
                    info.phone = phone;
                    info.adultcnt = mAvAdult.getAmount();
                    info.childcnt = mAvChild.getAmount();
                    info.carcnt = mAvCar.getAmount();
                    info.note = mEtNote.getText().toString();

                    mTvLoad.setText("正在提交...");
                    mLlLoad.setVisibility(View.VISIBLE);
                    // The begin button stays unclickable until onPlanEdited or onError2 re-enables
                    // it, which blocks a second submit while one is in flight.
                    mTvBegin.setClickable(false);

                    // The request is sent from a clone with selectList cleared, so the list is
                    // left out of the submitted plan while info itself keeps it.
                    DingZhiInfo copy = (DingZhiInfo) info.clone();
                    copy.selectList = null;

                    if (submitPresenter == null) {
                        submitPresenter = new PlanPresenter(this);
                    }
                    submitPresenter.editPlan(copy);
                }
                break;
        }
    }

    /**
     * Returns info to the caller under "infoModel" with RESULT_OK, so changes made here, such as
     * the chosen theme, reach the caller when the user goes back.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("infoModel", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseResp resp) {
        if (resp.errCode == 0) {
            openStatusPage();
        }
    }

    /**
     * The listener reads the info field at click time, so a reused dialog pays for the plan most
     * recently returned by the server; bindInfo refreshes the details the dialog displays.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmReqDialog(this, info, view -> {
                switch (view.getId()) {
                    case R.id.view:
                    case R.id.iv_close:
                        confirmDialog.dismiss();
                        break;
                    case R.id.tv_pay:
                        UploadTalkBean bean = new UploadTalkBean();
                        bean.reqid = info.id;
                        trackEvent("定制确认-支付", info.id + "", bean);
                        createOrder();
                        break;
                }
            });
        } else {
            confirmDialog.bindInfo(info);
        }
        CommonUtils.showBottomDialog(confirmDialog);
    }

    @Override
    public void onPlanEdited(OrderResp resp) {
        mLlLoad.setVisibility(View.GONE);
        mTvBegin.setClickable(true);
        if (resp.plan != null) {
            info = resp.plan;
            info.selectList = selectedList;
            showConfirmDialog();
        }
    }


    @Override
    public void onError2(String error) {
        mLlLoad.setVisibility(View.GONE);
        mTvBegin.setClickable(true);
        showToast(error);
    }

    /**
     * Sends a JSON body with type 40 and the plan id as prodid. If building the JSON throws, the
     * loading panel is never shown and no request is sent.
     */
    private void createOrder() {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 40);
            object.put("prodid", info.id);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, object.toString());
            mTvLoad.setText("生成订单..");
            mLlLoad.setVisibility(View.VISIBLE);
            orderPresenter.createOrder(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOrderSuccess(final CreateOrderResp resp) {
        mLlLoad.setVisibility(View.GONE);
        if (onlyPayDialog == null) {
            onlyPayDialog = new OnlyPayDialog(this, resp.totalcost, view -> {
                UploadTalkBean bean = new UploadTalkBean();
                bean.tradeno = resp.trade_no;
                switch (view.getId()) {
                    case R.id.ll_wx_pay:
                        trackEvent("支付-微信", info.id + "", bean);
                        startPay(2, resp);
                        break;
                    case R.id.ll_ali_pay:
                        trackEvent("支付-支付宝", info.id + "", bean);
                        startPay(1, resp);
                        break;
                }
            });
        } else {
            onlyPayDialog.setPrice(resp.totalcost);
        }
        CommonUtils.showFullWidthDialog(onlyPayDialog);
    }


    /**
     * Payment type 1 selects Alipay signing and any other value selects WeChat. The order's trade
     * number becomes bisid, and its total cost is sent as a string amount.
     */
    private void startPay(int type, CreateOrderResp resp) {
        PaySignBean bean = new PaySignBean();
        bean.amount = String.valueOf(resp.totalcost);
        bean.bisid = resp.trade_no;
        bean.type = 20;
        bean.subject = "线路定制";
        if (type == 1) {
            payPresenter.requestAliSign(bean);
        } else {
            payPresenter.requestWxSign(bean);
        }
    }

    // Receives the Alipay SDK result posted from the payment thread (what == 16)
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        // The handler is created on the main thread together with the activity, so this runs on
        // the UI thread and may touch views and show toasts.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" is passed to the presenter for submission; "4000" gets an
                    // install prompt; any other status shows the SDK's memo text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payPresenter.submitAliPayResult(payResult);
                    } else {
                        if (TextUtils.equals(resultStatus, "4000")) {
                            showToast("请确认安装了支付宝客户端再来支付");
                        } else {
                            showToast(payResult.getMemo());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onAliSignResult(final AliSignResp resp) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(DingZhiThemeActivity.this);
            Map<String, String> result = alipay.payV2(resp.sign, true);
            Message msg = new Message();
            msg.obj = result;
            msg.what = 16;
            payHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPayResult(Object result) {
        if (result == null) {
            showToast("支付失败");
            return;
        }
        openStatusPage();
    }

    @Override
    public void onWxSignResult(WxSignResp wxSign) {
        if (appSession.getWxApi().isWXAppInstalled() && !appSession.getWxApi().sendReq(buildPayRequest(wxSign))) {
            showToast("支付失败！");
        }
    }

    @Override
    public void onVipSuccess(VipResp vipResp) {
    }

    @Override
    public void onMyPlansLoaded(OrderResp orderResp) {
    }

    @Override
    public void onPlanDetailLoaded(OrderResp orderResp) {

    }

    @Override
    public void onOrderListSuccess(OrderListResp resp) {

    }

    /**
     * Opens the status screen for this plan id, posts a DingZhiFinish event on EventBus, and
     * closes this screen without setting a result.
     */
    private void openStatusPage() {
        Intent intent = new Intent(this, DingZhiStatusActivity.class);
        intent.putExtra("reqid", info.id);
        startActivity(intent);

        Event event = new Event();
        event.type = Event.EventType.DingZhiFinish;
        EventBus.getDefault().post(event);
        finish();
    }

}
