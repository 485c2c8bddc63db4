/*
 * Shows a hotel merchant's page: a header with cover, name, intro, up to three photos, an options
 * list and a check-in/check-out bar, above a RecyclerView of room products. initView builds the
 * header and adapter, then asks MerchantPresenter for the detail from today to tomorrow, and the
 * presenter answers through showMerchantDetail or onError2. Each response with merchant info
 * refills the header through bindMerchantInfo until the user has picked dates, and the room list
 * is replaced whenever products arrive. Picking dates in HotelTimeDialog updates the labels and
 * reloads only when the dates changed. Tapping a room opens its detail, or for logged-in users the
 * order screen, with the chosen dates and night count.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.HotelRoomAdapter;
import com.meldelix.roadbook.adapter.MerchantImageAdapter;
import com.meldelix.roadbook.adapter.MerchantOptionsAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.presenter.shop.MerchantPresenter;
import com.meldelix.roadbook.presenter.shop.MerchantView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.shop.MerchantOptionsEntity;
import com.meldelix.roadbook.model.shop.MerchantResp;
import com.meldelix.roadbook.model.shop.ProductModel;
import com.meldelix.roadbook.model.shop.ShopModel;
import com.meldelix.roadbook.ui.activity.roadbook.RoadBookImageActivity;
import com.meldelix.roadbook.widget.MyGridView;
import com.meldelix.roadbook.widget.MyListView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.dialog.HotelTimeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店详细信息页面
 */
public class HotelDetailActivity extends BaseActivity implements View.OnClickListener, MerchantView, OnRefreshListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    /**
     * Header inflated in makeStatusBarTransparent and added to productAdapter as its header; all
     * the header views below are found inside it.
     */
    private View headView;

    private RelativeLayout rlCover;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvDesc;
    private MyGridView gvPhoto;
    private MyListView listOptions;
    private RelativeLayout rlTime;
    private TextView tvInHotel;
    private TextView tvOutHotel;
    private TextView tvCount;
    private TextView tvTips; // 入住提示
    private TextView tvChange;
    private TextView tvPhotoCount;

    /**
     * Created in initView before any request; onDestroy passes null to its setMerchantView.
     */
    private MerchantPresenter presenter;
    /**
     * Read from the "manid" extra, 0 when absent, and replaceable from the debug ID dialog.
     */
    private int merchantId;
    /**
     * Set only from resp.maninfo, so it stays null until the first detail response; the cover
     * click checks for that.
     */
    private ShopModel shop;
    /**
     * Cleared and refilled in place by showMerchantDetail, and handed to productAdapter when the
     * adapter is created.
     */
    private List<ProductModel> products = new ArrayList<>();
    /**
     * Rebuilt on every bindMerchantInfo and shown by optionsAdapter; its positions are the click
     * positions of listOptions.
     */
    private List<MerchantOptionsEntity> options = new ArrayList<>();
    private HotelRoomAdapter productAdapter;
    private MerchantOptionsAdapter optionsAdapter;
    private HotelTimeDialog timeDialog;
    /**
     * Check-in and check-out times in milliseconds as last given to updateDates; compared there to
     * decide on a reload, and forwarded to both order screens.
     */
    private long inTime;
    private long outTime;
    /**
     * Date strings sent to the presenter. initView sets them to today (FORMAT_DATE_DASH) and
     * tomorrow (FORMAT_DATE), and updateDates replaces them only when a dialog pick changes a
     * time.
     */
    private String fromDate;
    private String toDate;
    private boolean isEarlyCheckin = false; // 是否提早入住（6点前）
    private boolean hasSelectedDates = false; //是否已经选择日期
    /**
     * Number of nights, starting at 1 and set by updateDates; sent to the order screens as
     * "count".
     */
    private int count = 1;


    /**
     * The labels show each formatted date without its first five characters, plus the given
     * weekday, and the night count. With flag true (a dialog pick) and a time that differs from
     * the stored one, both times are reformatted to FORMAT_DATE, keeping the old string for a
     * non-positive time, and the detail is reloaded. With flag false, as from bindMerchantInfo,
     * only the labels and stored values change. The closing assignments keep inTime and outTime
     * current even when no reload happens.
     */
    private void updateDates(long inTime, long outTime, int count, String firstWeek, String secondWeek, boolean flag) {
        tvInHotel.setText(DateUtils.formatMillis(inTime, DateUtils.FORMAT_DATE_CN).substring(5) + " " + firstWeek);
        tvOutHotel.setText(DateUtils.formatMillis(outTime, DateUtils.FORMAT_DATE_CN).substring(5) + " " + secondWeek);
        tvCount.setText(count + "晚");
        this.count = count;
        if (flag) {
            String fromString = fromDate;
            String toString = toDate;
            if (inTime > 0) {
                fromString = DateUtils.formatMillis(inTime, DateUtils.FORMAT_DATE);
            }
            if (outTime > 0) {
                toString = DateUtils.formatMillis(outTime, DateUtils.FORMAT_DATE);
            }
            if (this.inTime != inTime || this.outTime != outTime) {
                //日期不一致才重新请求
                this.inTime = inTime;
                this.outTime = outTime;
                this.fromDate = fromString;
                this.toDate = toString;
                // The request reads the fields assigned just above, so the new dates are the ones
                // sent.
                presenter.loadMerchantDetail(merchantId, fromDate, toDate);
            }
        }
        this.inTime = inTime;
        this.outTime = outTime;
    }

    //操作类型：1：跳转详情，2：跳转下单
    private void startOrder(ProductModel model, int opType) {
        // Only the room detail screen (opType 1) receives the from/to strings. Both targets get
        // the millisecond times, the shop name and id, the product fields when prod is present,
        // and the first detail's pay type, id and price when details is non-empty.
        Intent intent = new Intent();
        if (opType == 1) {
            intent.setClass(this, HotelRoomDetailActivity.class);
            intent.putExtra("from", fromDate);
            intent.putExtra("to", toDate);
        } else {
            intent.setClass(this, ShopCreateOrderActivity.class);
        }
        intent.putExtra("inTime", inTime);
        intent.putExtra("outTime", outTime);
        intent.putExtra("shopname", shop.name);
        intent.putExtra("manid", shop.manid);
        if (model.prod != null) {
            intent.putExtra("prodid", model.prod.prodid);
            intent.putExtra("title", model.prod.title);
            intent.putExtra("subtitle", model.prod.subtitle);
        }
        if (model.details != null && model.details.size() > 0) {
            intent.putExtra("paytype", model.details.get(0).hint);
            intent.putExtra("detailid", model.details.get(0).detailid);
            intent.putExtra("price", model.details.get(0).price);
        }
        intent.putExtra("count", count);
        // The check-in rule is the "checkin" value of the JSON in shop.prodinfo. If parsing fails
        // or the key is absent, getString throws JSONException, which is logged, and the intent
        // goes out without "rule".
        if (shop != null && !TextUtils.isEmpty(shop.prodinfo)) {
            try {
                JSONObject json = new JSONObject(shop.prodinfo);
                String rule = json.getString("checkin");
                if (!TextUtils.isEmpty(rule)) {
                    intent.putExtra("rule", rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        startActivity(intent);
    }

    /**
     * Asks for CALL_PHONE through RxPermissions. A granted result leads to confirmCall with the
     * number; a refusal shows a toast asking the user to enable the permission.
     */
    private void callPhone(final String phone) {
        //请求运行时权限
        new com.tbruyelle.rxpermissions.RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            confirmCall(phone);
                        } else {
                            showToast("请打开拨打电话权限");
                        }
                    }
                });
    }

    //初始化头部布局及点击事件
    private void makeStatusBarTransparent() {
        // Passing the RecyclerView's parent with attachToRoot false gives the header layout params
        // without adding it there; it enters the list later as the adapter header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_shop_detail, (ViewGroup) mRecyclerView.getParent(), false);
        rlCover = (RelativeLayout) headView.findViewById(R.id.rl_cover);
        ivCover = (ImageView) headView.findViewById(R.id.iv_cover);
        tvChange = (TextView) headView.findViewById(R.id.tv_change);
        tvPhotoCount = (TextView) headView.findViewById(R.id.tv_photo_cnt);
        gvPhoto = (MyGridView) headView.findViewById(R.id.gv_photo);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvDesc = (TextView) headView.findViewById(R.id.tv_desc);
        listOptions = (MyListView) headView.findViewById(R.id.list_options);
        rlTime = (RelativeLayout) headView.findViewById(R.id.rl_time);
        tvInHotel = (TextView) headView.findViewById(R.id.tv_in_hotel);
        tvOutHotel = (TextView) headView.findViewById(R.id.tv_out_hotel);
        tvCount = (TextView) headView.findViewById(R.id.tv_count);
        tvTips = (TextView) headView.findViewById(R.id.tv_tips);
        // Shown here, but showMerchantDetail hides it again when a response has no products.
        rlTime.setVisibility(View.VISIBLE);
        listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Phone rows dial the stored value, and address rows open a map only when both
                // coordinates are positive; the star-rating row does nothing.
                MerchantOptionsEntity option = options.get(position);
                if (option.isPhone) {
                    callPhone(option.opvalaue);
                } else if (option.isAddress && option.lat > 0 && option.lon > 0) {
                    navigateToMap(option.lat, option.lon, shop.name);
                }
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFlBack.setOnClickListener(this);
        rlCover.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        // The merchant ID switch is reachable only in debug mode, by tapping tv_change twice.
        if (isDebugMode()) {
            tvChange.setVisibility(View.VISIBLE);
            tvChange.setOnClickListener(this);
        }
        // Runs while products is still empty, so the adapter and its header exist before any data
        // arrives.
        loadScreenSize();
    }

    //创建或刷新房型列表
    private void loadScreenSize() {
        // The first call creates HotelRoomAdapter with headView as header and installs it, so
        // headView must already be inflated; later calls only notify the adapter. Item clicks are
        // routed by the clicked view's id: ll_order shows confirmLogin when the user is logged
        // out, otherwise it opens the order screen, and rl_item opens the room detail.
        if (productAdapter == null) {
            productAdapter = new HotelRoomAdapter(this, products,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            int id = v.getId();
                            if (id == R.id.ll_order) {
                                if (!appSession.isLoggedIn()) {
                                    confirmLogin();
                                    return;
                                }
                                startOrder(products.get(position), 2);
                            } else if (id == R.id.rl_item) {
                                startOrder(products.get(position), 1);
                            }
                        }
                    });
            productAdapter.addHeaderView(headView);
            mRecyclerView.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering before the first request lets a LOGIN event trigger a reload; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        presenter = new MerchantPresenter(this);
        // Must run before any response arrives, because showMerchantDetail and bindMerchantInfo
        // write into the header views found here.
        makeStatusBarTransparent();
        merchantId = getIntent().getIntExtra("manid", 0);
        // The first range is one night, today to tomorrow, and the two strings use different
        // formats.
        fromDate = DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH);
        toDate = DateUtils.formatTomorrow(DateUtils.FORMAT_DATE);
        presenter.loadMerchantDetail(merchantId, fromDate, toDate);

    }


    @Override
    public void showMerchants(MerchantResp resp) {

    }

    @Override
    public void onError2(String msg) {
        // Hides the loading layout and stops the refresh indicator so neither stays visible after
        // a failure, then shows the message.
        mLlLoad.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        showToast(msg);
    }

    private void bindMerchantInfo() {
        // Both date strings lose their first five characters and get the current year as prefix,
        // then are parsed with FORMAT_DATE. On 31 December the check-out string gets the next year
        // instead, e.g. in year Y it becomes Y+1 plus the stored month-day. The times go to
        // updateDates with one night, today's and tomorrow's weekdays and flag false, so nothing
        // reloads; a ParseException leaves the date labels unchanged.
        String inTime = fromDate.substring(5);
        String outTime = toDate.substring(5);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        try {
            updateDates(DateUtils.parseToMillis(year + "-" + inTime, DateUtils.FORMAT_DATE),
                    (month == 12 && day == 31) ? DateUtils.parseToMillis((year + 1) + "-" + outTime, DateUtils.FORMAT_DATE) :
                            DateUtils.parseToMillis(year + "-" + outTime, DateUtils.FORMAT_DATE), 1, DateUtils.todayWeekday(), DateUtils.tomorrowWeekday(), false);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(shop.name)) {
            tvName.setText(shop.name);
        }
        if (!TextUtils.isEmpty(shop.intro)) {
            tvDesc.setText(shop.intro);
        }
        // The cover loads only when logoresid passes CommonUtils.isImageFile; the URL comes from
        // CommonUtils.buildImageUrl with 1080, and a colour placeholder shows while it loads.
        if (CommonUtils.isImageFile(shop.logoresid)) {
            GlideApp.with(this).load(CommonUtils.buildImageUrl(shop.logoresid, 1080))
                    .placeholder(R.color.random_1)
                    .centerCrop()
                    .into(ivCover);
        }

        if (!TextUtils.isEmpty(shop.resids)) { //单个店铺简介图片
            gvPhoto.setVisibility(View.VISIBLE);
            // resids is comma-separated; with five keys the loop below keeps only indexes 0 to 2,
            // and with three or fewer every key is kept.
            String[] arrays = shop.resids.split(",");

            //处理图片可能超过3张的情况，如果超过只显示前3张
            List<ImageEntity> allImgs = new ArrayList<>();
            if (arrays.length > 3) {
                for (int i = 0; i < 3; i++) {
                    ImageEntity entity = new ImageEntity();
                    entity.resid = arrays[i];
                    allImgs.add(entity);
                }
            } else {
                for (String key : arrays) {
                    ImageEntity entity = new ImageEntity();
                    entity.resid = key;
                    allImgs.add(entity);
                }
            }
            MerchantImageAdapter adapter = new MerchantImageAdapter(this, allImgs);
            gvPhoto.setAdapter(adapter);
        } else {
            gvPhoto.setVisibility(View.GONE);
        }
        // piccnt is shown as the photo total, separate from the at most three thumbnails in the
        // grid.
        tvPhotoCount.setText(shop.piccnt + "图");

        // Cleared first so that repeated responses don't duplicate rows. Each row is added only
        // when its shop field is non-empty, in the fixed order star rating, phone, address.
        options.clear();
        if (!TextUtils.isEmpty(shop.typename)) {
            MerchantOptionsEntity option = new MerchantOptionsEntity();
            option.opkey = "酒店星级";
            option.opvalaue = shop.typename;
            option.icon = R.mipmap.icon_hotel_star;
            options.add(option);
        }
        if (!TextUtils.isEmpty(shop.phone)) {
            MerchantOptionsEntity option = new MerchantOptionsEntity();
            option.opkey = "预定电话";
            option.opvalaue = shop.phone;
            option.icon = R.mipmap.icon_contact_phone;
            option.isPhone = true;
            options.add(option);
        }
        if (!TextUtils.isEmpty(shop.address)) {
            MerchantOptionsEntity option = new MerchantOptionsEntity();
            option.opkey = "详细地址";
            option.opvalaue = shop.address;
            option.icon = R.mipmap.icon_merchant_address;
            // Only the address row carries coordinates, which the listOptions click handler checks
            // before opening the map.
            option.isAddress = true;
            option.lat = shop.lat;
            option.lon = shop.lon;
            options.add(option);
        }
        refreshOptions();

    }

    private void refreshOptions() {
        // The first call creates the adapter over the options list; later calls only notify it of
        // the in-place changes.
        if (optionsAdapter == null) {
            optionsAdapter = new MerchantOptionsAdapter(this, options);
            listOptions.setAdapter(optionsAdapter);
        } else {
            optionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMerchantDetail(MerchantResp resp) {
        // Every response first clears the loading state and the early check-in flag, whatever it
        // contains.
        mLlLoad.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        isEarlyCheckin = false;
        if (resp.maninfo != null) {
            shop = resp.maninfo;
            // Once the user has picked dates, the header and date labels keep what the dialog set.
            if (!hasSelectedDates) {
                bindMerchantInfo();
            }
        }

        // A missing or empty prodlist hides the date bar and leaves the previous room list in
        // place.
        if (resp.prodlist != null && resp.prodlist.size() > 0) {
            rlTime.setVisibility(View.VISIBLE);

            //是否是提早入住酒店
            String today = DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Early check-in applies only when the requested from date equals today's date and the
            // local hour is below 6. At 03:00 the tip asks the guest to pick yesterday's date,
            // shown without its first five characters.
            if (fromDate.equals(today) && hour < 6) {
                tvTips.setVisibility(View.VISIBLE);
                String yesToday = DateUtils.formatYesterday(DateUtils.FORMAT_DATE);
                // Read only when the time dialog is first built, so HotelTimeDialog keeps the
                // value it had at first opening.
                isEarlyCheckin = true;
                tvTips.setText(String.format("%s%s%s", "今晨6点前入住，请选择", yesToday.substring(5), "入住"));
            } else {
                tvTips.setVisibility(View.GONE);
            }

            products.clear();
            products.addAll(resp.prodlist);
            loadScreenSize();
        } else {
            rlTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads with the current merchant id and dates; the refresh indicator stops in
        // showMerchantDetail or onError2.
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_cover:
                // The gallery needs the shop's name and id, so a tap before the first response
                // does nothing.
                if (shop == null) return;
                Intent intent = new Intent(this, RoadBookImageActivity.class);
                intent.putExtra("title", shop.name);
                intent.putExtra("typeid", shop.manid);
                intent.putExtra("imgtype", "shop");
                startActivity(intent);
                break;
            case R.id.rl_time:
                showTimeDialog();
                break;
            case R.id.tv_change:
                // The ID dialog opens on every second tap, because showIdInputDialog resets the
                // counter.
                clickCount++;
                if (clickCount == 2) {
                    showIdInputDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, matching the register call in initView, and gives the
        // presenter a null view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.setMerchantView(null);
        }
    }

    /**
     * Tap counter for tv_change; reset to 0 each time the ID dialog is shown.
     */
    int clickCount = 0;

    /**
     * 输入用于测试的商家ID
     */
    private void showIdInputDialog() {
        // Prefills the current merchant id and limits input to digits. On confirm an empty entry
        // only shows a toast; otherwise the parsed number replaces merchantId and requestData
        // reloads with the current dates.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_input_layout, null);
        final EditText editText = (EditText) v.findViewById(R.id.et_input);
        editText.setText(merchantId+"");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请输入商家ID")
                .setMessage("")
                .setView(v).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = editText.getText().toString();
                        if (s.length() == 0) {
                            showToast("请输入商家ID");
                            return;
                        }
                        merchantId = Integer.parseInt(s);
                        requestData();
                    }
                }).setNegativeButton("取消", null)
                .setCancelable(false).create();
        dialog.show();
        // AlertDialog creates its buttons only when shown, so the cancel button's colour is set
        // after show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.delete_red));
        clickCount = 0;
    }

    private void showTimeDialog() {
        // The dialog is built once and reused with the same listener. Each pick sets
        // hasSelectedDates and calls updateDates with flag true, which reloads only when a time
        // changed.
        if (timeDialog == null) {
            timeDialog = new HotelTimeDialog(this, isEarlyCheckin, new HotelTimeDialog.OnDatesSelectedListener() {
                @Override
                public void onDatesSelected(long inTime, long outTime, int count, String inWeek, String outWeek) {
                    //选择了日期后请求列表
                    hasSelectedDates = true;
                    updateDates(inTime, outTime, count, inWeek, outWeek, true);
                }
            });
        }
        CommonUtils.showBottomDialog(timeDialog);
    }

    private void requestData() {
        // Shows the loading layout, then requests the detail for the current merchantId, fromDate
        // and toDate.
        mLlLoad.setVisibility(View.VISIBLE);
        presenter.loadMerchantDetail(merchantId, fromDate, toDate);
    }

    @Subscribe
    public void onEvent(Event event) {
        //登录后重新请求
        if (event.type == Event.EventType.LOGIN) {
            // Unlike requestData, this reload does not show the loading layout.
            presenter.loadMerchantDetail(merchantId, fromDate, toDate);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tracking for ShopDetail ends on each pause and starts again on each resume.
        trackPageEnd("ShopDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("ShopDetail");
    }
}
