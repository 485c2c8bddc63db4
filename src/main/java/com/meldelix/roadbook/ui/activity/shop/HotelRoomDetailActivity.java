/*
 * Shows one hotel room's detail: a horizontally paged image banner with a page counter, the room's
 * attributes as list rows under that header, the price of the first detail entry, and an order
 * button. initView reads the room ids, the dates and the booking values from the launching intent.
 * setupHeader then inflates the header, wires both adapters around the shared images and options
 * lists, and asks RoomDetailPresenter for the detail. showRoomDetail refills those lists in place
 * and notifies the adapters. Ordering opens ShopCreateOrderActivity with the booking values passed
 * on unchanged; an order-success event closes the screen and a login event reloads the detail.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoomBannerAdapter;
import com.meldelix.roadbook.adapter.RoomOptionsAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.shop.MerchantOptionsEntity;
import com.meldelix.roadbook.model.shop.ProductModel;
import com.meldelix.roadbook.model.shop.RoomDetail;
import com.meldelix.roadbook.model.shop.RoomModel;
import com.meldelix.roadbook.model.shop.RoomOptionsLayout;
import com.meldelix.roadbook.model.shop.RoomParam;
import com.meldelix.roadbook.presenter.shop.RoomDetailPresenter;
import com.meldelix.roadbook.presenter.shop.RoomDetailView;
import com.meldelix.roadbook.widget.ViewPagerLayoutManager;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.listener.OnPageChangeListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotelRoomDetailActivity extends BaseActivity implements View.OnClickListener,RoomDetailView {


    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Inflated in setupHeader and given to roomAdapter as its header, so the banner, counter, rule
     * and pay-type views scroll as the first row of mRecyclerView.
     */
    private View headView;
    private RecyclerView bannerView;
    private TextView pageText;
    private TextView ruleText;
    private TextView payTypeText;
    private ImageView emptyImage;
    private RoomDetailPresenter presenter;
    private int prodId;
    /**
     * Together with prodId, fromDate and toDate this forms the request sent to the presenter on
     * start and on every LOGIN event; each is 0 or null when the intent lacks it.
     */
    private int detailId;

    /**
     * These booking values come only from the intent and are forwarded unchanged to
     * ShopCreateOrderActivity; price here is not the value shown in mTvPrice, which comes from the
     * loaded detail.
     */
    private int manId;
    private int roomCount;
    private long checkInTime;
    private long checkOutTime;
    private String shopName;
    private String title;
    private String subtitle;
    private double price;

    private RoomBannerAdapter bannerAdapter;
    private RoomOptionsAdapter roomAdapter;
    private String fromDate;
    private String toDate;

    /**
     * Passed to the adapters once at construction; showRoomDetail clears and refills these lists
     * rather than replacing them, then only notifies the adapters.
     */
    private List<ImageEntity> images = new ArrayList<>();
    private List<RoomOptionsLayout> options = new ArrayList<>();

    private String rule;
    private String payType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_room_detail;
    }

    /**
     * Wraps one resource id with the room placeholder and appends it, so it counts toward both the
     * banner and the page counter's total.
     */
    private void addImage(String resid) {
        ImageEntity en = new ImageEntity();
        en.resid = resid;
        en.placeholder = R.mipmap.placeholder_room;
        images.add(en);
    }

    private void setupHeader() {
        // Inflated against the recycler's parent only for layout params and not attached (false);
        // it appears on screen through roomAdapter.addHeaderView.
        headView = LayoutInflater.from(this).inflate(R.layout.head_hotel_room_detail, (ViewGroup) mRecyclerView.getParent(), false);
        bannerView = (RecyclerView) headView.findViewById(R.id.banner);
        pageText = (TextView) headView.findViewById(R.id.tv_page);
        ruleText = (TextView) headView.findViewById(R.id.tv_rule);
        payTypeText = (TextView) headView.findViewById(R.id.tv_pay_type);
        emptyImage = (ImageView) headView.findViewById(R.id.iv_empty);

        // Rule and pay type come from the intent, not the presenter, so they are set once here and
        // keep the layout's default text when empty or absent.
        if (!TextUtils.isEmpty(rule)){
            ruleText.setText(rule);
        }

        if (!TextUtils.isEmpty(payType)){
            payTypeText.setText(payType);
        }

        ViewPagerLayoutManager pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        bannerView.setLayoutManager(pagerLayoutManager);
        // Only page selection updates the counter, as the 1-based position over the image count;
        // for example, selecting index 2 of five images shows 3/5.
        pagerLayoutManager.setPageListener(new OnPageChangeListener() {
            @Override
            public void onScrollStarted() {

            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                pageText.setText(String.format("%d%s%d", position + 1, "/", images.size()));
            }

            @Override
            public void onPageScrolled(boolean isNext, int position) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFlBack.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        // Order matters: both adapters need headView and bannerView from above, and they exist
        // before loadRoomDetail, so a reply only has to refill the lists and notify.
        setupBannerAdapter();
        setupRoomAdapter();
        presenter = new RoomDetailPresenter(this);
        presenter.loadRoomDetail(prodId, detailId,fromDate,toDate);
    }

    private void setupRoomAdapter() {
        // The first call builds the adapter over options with headView as its header; later calls
        // only notify, because the options list object never changes.
        if (roomAdapter==null){
            roomAdapter = new RoomOptionsAdapter(this,options);
            roomAdapter.addHeaderView(headView);
            mRecyclerView.setAdapter(roomAdapter);
        }else {
            roomAdapter.notifyDataSetChanged();
        }
    }


    private void setupBannerAdapter() {
        if (bannerAdapter == null) {
            // A tap opens the image viewer over the whole images list at the tapped index.
            bannerAdapter = new RoomBannerAdapter(this, images, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openImageViewer(images, position);
                }
            });
            bannerView.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Missing extras fall back to 0, 0.0 or null; setupHeader runs last because it reads rule,
        // payType and the request values set here.
        prodId = getIntent().getIntExtra("prodid", 0);
        detailId =getIntent().getIntExtra("detailid",0);
        fromDate =  getIntent().getStringExtra("from");
        toDate =  getIntent().getStringExtra("to");

        payType = getIntent().getStringExtra("paytype");
        rule = getIntent().getStringExtra("rule");
        manId = getIntent().getIntExtra("manid",0);
        roomCount =  getIntent().getIntExtra("count", 0);
        checkInTime =  getIntent().getLongExtra("inTime", 0);
        checkOutTime =  getIntent().getLongExtra("outTime", 0);
        shopName =  getIntent().getStringExtra("shopname");
        title =  getIntent().getStringExtra("title");
        subtitle =  getIntent().getStringExtra("subtitle");
        price =  getIntent().getDoubleExtra("price", 0.0);

        setupHeader();
    }

    @Override
    public void showRoomDetail(ProductModel detail) {
        // The loading overlay hides before anything else, so it disappears even when prod is null.
        mLlLoad.setVisibility(View.GONE);
        RoomModel roomModel = detail.prod;
        // images is cleared before the null check; when prod is null, only this clear and the
        // price and order updates below take effect.
        images.clear();
        if (roomModel!=null){
            // The cover comes first, so banner position 0 and the counter's 1/n refer to it; the
            // comma-separated resids follow in order, so a cover plus "a,b" yields three images.
            if (!TextUtils.isEmpty(roomModel.coverresid)){
                addImage(roomModel.coverresid);
            }

            if (!TextUtils.isEmpty(roomModel.resids)){
                String[] resids = roomModel.resids.split(",");
                for (String resid : resids) {
                    addImage(resid);
                }
            }

            // With no images, the counter and banner hide and the empty placeholder shows.
            // Otherwise the banner returns to its first page and the counter restarts at 1/n,
            // since apart from here only the page listener sets it.
            if (images.size()==0){
                pageText.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            }else {
                pageText.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                bannerView.scrollToPosition(0);
                pageText.setText(String.format("%s%d","1/",images.size()));
                setupBannerAdapter();
            }

            options.clear();
            if (!TextUtils.isEmpty(roomModel.params)){
                // params is JSON parsed into RoomParam. The base entries become one key/value
                // block with layoutType 1 under a fixed title, and each fac entry becomes its own
                // row with a title and subtitle. fac rows are added only when base is non-empty.
                RoomParam param = new Gson().fromJson(roomModel.params, RoomParam.class);
                if (param.base!=null &&param.base.size()>0){
                    RoomOptionsLayout layout = new RoomOptionsLayout();
                    layout.title = "房型信息";
                    List<MerchantOptionsEntity> items = new ArrayList<>();
                    for (RoomParam.RoomBase base : param.base) {
                        MerchantOptionsEntity item = new MerchantOptionsEntity();
                        item.opkey = base.name;
                        item.opvalaue = base.val;

                        items.add(item);
                    }
                    layout.options = items;
                    layout.layoutType = 1;
                    options.add(layout);
                    for (RoomParam.RoomBase roomBase : param.fac) {
                        RoomOptionsLayout optionsLayout = new RoomOptionsLayout();
                        optionsLayout.title = roomBase.name;
                        optionsLayout.subtitle = roomBase.val;
                        options.add(optionsLayout);
                    }
                }
            }
        }
        // Called whatever prod holds, so the list is notified even when options was not refilled.
        setupRoomAdapter();

        // Only the first detail entry drives price and ordering: its price shows with two decimals
        // (299.5 becomes 299.50), and disable equal to 1 makes the button unclickable with the
        // content color. With no details, the price reads -- and ordering is off.
        if (null!=detail.details && detail.details.size()>0){
            mTvPrice.setText(String.format("%.2f",detail.details.get(0).price));
            if (detail.details.get(0).disable==1){
                mTvOrder.setClickable(false);
                mTvOrder.setBackground(getResources().getDrawable(R.color.content_color));
                mTvOrder.setTextColor(Color.parseColor("#ffffff"));
            }else {
                mTvOrder.setClickable(true);
                mTvOrder.setBackground(getResources().getDrawable(R.color.main_color));
                mTvOrder.setTextColor(Color.parseColor("#ffffff"));
            }
        }else {
            mTvPrice.setText("--");
            mTvOrder.setClickable(false);
            mTvOrder.setBackground(getResources().getDrawable(R.color.content_color));
            mTvOrder.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onError2(String msg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_order:
                // A user who is not logged in gets the login prompt instead; after login, a LOGIN
                // event reloads the detail in onEvent.
                if (!appSession.isLoggedIn()){
                    confirmLogin();
                    return;
                }
                // The values travel under the same extra keys this screen read them from.
                Intent intent = new Intent(this,ShopCreateOrderActivity.class);
                intent.putExtra("manid", manId);
                intent.putExtra("prodid", prodId);
                intent.putExtra("detailid",detailId);
                intent.putExtra("count", roomCount);
                intent.putExtra("inTime", checkInTime);
                intent.putExtra("outTime", checkOutTime);
                intent.putExtra("shopname", shopName);
                intent.putExtra("title", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra("price", price);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match the register in initView, and clears the presenter's
        // view reference.
        EventBus.getDefault().unregister(this);
        if (presenter!=null){
            presenter.setRoomView(null);
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        // SHOPORDERSUCCESS closes this screen; LOGIN repeats the initial request with the same ids
        // and dates; other event types are ignored.
        if (event.type==Event.EventType.SHOPORDERSUCCESS){
            finish();
        }else if (event.type==Event.EventType.LOGIN){
            presenter.loadRoomDetail(prodId, detailId,fromDate,toDate);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking under the name RoomDetail ends on pause and starts on resume, so it
        // brackets each span while the screen is in the foreground.
        trackPageEnd("RoomDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("RoomDetail");
    }

}
