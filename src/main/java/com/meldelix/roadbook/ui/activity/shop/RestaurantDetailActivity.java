/*
 * Shows one merchant's page: a header with a cover, up to three photos, the name, an intro and an
 * info list, above a list of the merchant's products, with pull-to-refresh. initView creates
 * MerchantPresenter, builds the header and the product adapter, then requests the merchant by the
 * intent's id for today and tomorrow. showMerchantDetail fills the header through bindShop and
 * refills the products list. Pull-to-refresh and the debug id dialog both reload through
 * loadMerchant, which shows the loading overlay first.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.HotelRoomAdapter;
import com.meldelix.roadbook.adapter.MerchantImageAdapter;
import com.meldelix.roadbook.adapter.MerchantOptionsAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.shop.MerchantOptionsEntity;
import com.meldelix.roadbook.model.shop.MerchantResp;
import com.meldelix.roadbook.model.shop.ProductModel;
import com.meldelix.roadbook.model.shop.ShopModel;
import com.meldelix.roadbook.presenter.shop.MerchantPresenter;
import com.meldelix.roadbook.presenter.shop.MerchantView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.MyGridView;
import com.meldelix.roadbook.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RestaurantDetailActivity extends BaseActivity implements View.OnClickListener,MerchantView,OnRefreshListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    private TextView nameText;
    /**
     * The id sent to the presenter; it starts as the intent's manid (0 if absent) and can be
     * replaced through the debug dialog.
     */
    private int merchantId;

    private HotelRoomAdapter productAdapter;
    private MerchantPresenter presenter;
    /**
     * The last merchant info received; bindShop reads it and does nothing while it is null.
     */
    private ShopModel shopModel;
    private MerchantOptionsAdapter optionsAdapter;
    /**
     * Formatted once in initView, together with endDate, and reused by every reload, so the screen
     * keeps requesting the dates it opened with.
     */
    private String startDate;
    private String endDate;
    private View headView;
    private ImageView coverView;
    private MyGridView photoGrid;
    private TextView changeText;
    private TextView photoCountText;
    private TextView descText;
    private MyListView optionsListView;

    /**
     * Handed to the adapters at construction; they are cleared and refilled in place, then the
     * adapters are notified.
     */
    private List<ProductModel> products = new ArrayList<>();
    private List<MerchantOptionsEntity> options = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_detail;
    }

    private void setupHeader() {
        // Inflated with the recycler's parent only for layout params and not attached;
        // productAdapter shows it as its header row.
        headView = LayoutInflater.from(this).inflate(R.layout.head_shop_detail, (ViewGroup) mRecyclerView.getParent(), false);
        coverView = (ImageView) headView.findViewById(R.id.iv_cover);
        photoCountText = (TextView) headView.findViewById(R.id.tv_photo_cnt);
        changeText = (TextView) headView.findViewById(R.id.tv_change);
        photoGrid = (MyGridView) headView.findViewById(R.id.gv_photo);
        nameText = (TextView) headView.findViewById(R.id.tv_name);
        descText = (TextView) headView.findViewById(R.id.tv_desc);
        optionsListView = (MyListView) headView.findViewById(R.id.list_options);

        // Registers this activity as the refresh listener; onRefresh below is the callback that
        // reloads the merchant.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFlBack.setOnClickListener(this);

        // 调试模式下可切换商家ID
        if (isDebugMode()) {
            // Outside debug mode changeText gets no listener here, so the id dialog cannot be
            // opened.
            changeText.setVisibility(View.VISIBLE);
            changeText.setOnClickListener(this);
        }
        // setupProductAdapter attaches headView, so it must run after the inflation above.
        setupProductAdapter();
    }

    private void setupProductAdapter() {
        if (productAdapter == null) {
            productAdapter = new HotelRoomAdapter(this, products);
            productAdapter.addHeaderView(headView);
            mRecyclerView.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts taps on changeText since the last dialog; the dialog opens when the count reaches 2,
     * and showMerchantIdDialog resets it to 0.
     */
    int clickCount = 0;
    private void showMerchantIdDialog() {
        View inputView = LayoutInflater.from(this).inflate(R.layout.dialog_input_layout, null);
        final EditText editText = (EditText) inputView.findViewById(R.id.et_input);
        // Prefilled with the current id and limited to numeric input; confirming 1024, for
        // example, sets merchantId to 1024 and reloads.
        editText.setText("" + merchantId);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle("请输入商家ID")
                .setMessage("")
                .setView(inputView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String manid = editText.getText().toString();
                        // An empty entry only shows a toast, keeping the old id and skipping the
                        // load.
                        if (manid.length() == 0) {
                            showToast("请输入商家ID");
                            return;
                        }

                        merchantId = Integer.parseInt(manid);
                        loadMerchant();
                    }

                }).setNegativeButton("取消", null)
                .setCancelable(false).create();

        dlg.show();
        // The negative button can be fetched only after show(), so its color is set afterwards.
        Button button = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(getResources().getColor(R.color.delete_red));
        clickCount = 0;
    }

    private void loadMerchant() {
        // Shows the overlay before the request; showMerchantDetail and onError2 both hide it and
        // end any refresh.
        mLlLoad.setVisibility(View.VISIBLE);
        presenter.loadMerchantDetail(merchantId,startDate,endDate);
    }

    private void bindShop() {
        // Each text and the cover are set only when present, so missing fields keep what the
        // previous merchant showed.
        if (shopModel != null) {
            if (!TextUtils.isEmpty(shopModel.name)) {
                nameText.setText(shopModel.name);
            }

            if (!TextUtils.isEmpty(shopModel.intro)) {
                descText.setText(shopModel.intro);
            }

            // The logo loads into the cover, centre-cropped with a color placeholder, from a URL
            // that CommonUtils builds with 1080, and only when CommonUtils accepts it as an image
            // file.
            if (CommonUtils.isImageFile(shopModel.logoresid)) {
                String url = CommonUtils.buildImageUrl(shopModel.logoresid, 1080);
                GlideApp.with(this).load(url)
                        .placeholder(R.color.random_1)
                        .centerCrop().into(coverView);
            }

            if (!TextUtils.isEmpty(shopModel.resids)) {
                photoGrid.setVisibility(View.VISIBLE);
                String[] resources = shopModel.resids.split(",");

                List<ImageEntity> items = new ArrayList<>();
                // At most the first three ids become grid items ("a,b,c,d" gives a, b, c), while
                // the count text below shows piccnt rather than the number of ids.
                if (resources.length>3){
                    for (int i=0;i<3;i++){
                        ImageEntity en = new ImageEntity();
                        en.resid = resources[i];
                        items.add(en);
                    }
                }else {
                    for (String resid : resources) {
                        ImageEntity en = new ImageEntity();
                        en.resid = resid;
                        items.add(en);
                    }
                }
                MerchantImageAdapter imageAdapter = new MerchantImageAdapter(this,items);
                photoGrid.setAdapter(imageAdapter);
            }else {
                photoGrid.setVisibility(View.GONE);
            }
            photoCountText.setText(shopModel.piccnt + "图");

            // The info list is rebuilt on each bind from up to five rows in a fixed order; each
            // row is added only when its source field is non-empty, and the price row only when
            // refprice exceeds zero.
            options.clear();

            if (!TextUtils.isEmpty(shopModel.typename)) {
                MerchantOptionsEntity entity = new MerchantOptionsEntity();
                entity.opkey = "菜品类型";
                entity.opvalaue = shopModel.typename;
                entity.icon = R.mipmap.icon_food;
                options.add(entity);
            }

            if (shopModel.refprice > 0) {
                MerchantOptionsEntity entity = new MerchantOptionsEntity();
                entity.opkey = "消费金额";
                entity.opvalaue = "￥" + shopModel.refprice + "/人";
                entity.icon = R.mipmap.icon_ref_price;
                options.add(entity);
            }

            if (!TextUtils.isEmpty(shopModel.typename)) {
                MerchantOptionsEntity entity = new MerchantOptionsEntity();
                entity.opkey = "营业时间";
                entity.opvalaue = shopModel.typename;
                entity.icon = R.mipmap.icon_sale_time;
                options.add(entity);
            }

            if (!TextUtils.isEmpty(shopModel.phone)) {
                MerchantOptionsEntity entity = new MerchantOptionsEntity();
                entity.opkey = "咨询电话";
                entity.opvalaue = shopModel.phone;
                entity.icon = R.mipmap.icon_contact_phone;
                // isPhone and isAddress are set here only for the phone and address rows, marking
                // them for MerchantOptionsAdapter.
                entity.isPhone = true;
                options.add(entity);
            }

            if (!TextUtils.isEmpty(shopModel.address)) {
                MerchantOptionsEntity entity = new MerchantOptionsEntity();
                entity.opkey = "详细地址";
                entity.opvalaue = shopModel.address;
                entity.icon = R.mipmap.icon_merchant_address;
                entity.isAddress = true;
                options.add(entity);
            }

            setupOptionsAdapter();
        }
    }

    private void setupOptionsAdapter() {
        if (optionsAdapter==null){
            optionsAdapter = new MerchantOptionsAdapter(this, options);
            optionsListView.setAdapter(optionsAdapter);
        }else {
            optionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter must exist before setupHeader, since the refresh listener registered there
        // calls loadMerchant, which uses it.
        presenter = new MerchantPresenter(this);
        setupHeader();

        merchantId = getIntent().getIntExtra("manid", 0);
        startDate = DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH);
        endDate = DateUtils.formatTomorrow(DateUtils.FORMAT_DATE);

        // This first request bypasses loadMerchant, so the overlay is not shown here; whichever
        // reply arrives hides it.
        presenter.loadMerchantDetail(merchantId,startDate,endDate);
    }

    @Override
    public void showMerchants(MerchantResp merchantResp) {

    }

    @Override
    public void onError2(String error_msg) {
        mLlLoad.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        showToast(error_msg);
    }

    @Override
    public void showMerchantDetail(MerchantResp merchantDetail) {
        mLlLoad.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        // maninfo and prodlist are applied independently, so a null part leaves its section as it
        // was.
        if (merchantDetail.maninfo!=null) {
            shopModel = merchantDetail.maninfo;
            bindShop();
        }
        // Refilled in place because the adapter holds this same list, as in HotelDetail.
        if (merchantDetail.prodlist != null) {
            products.clear();
            products.addAll(merchantDetail.prodlist);
            setupProductAdapter();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadMerchant();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_change:
                // 连续点击两次弹出输入框
                clickCount++;
                // Because showMerchantIdDialog resets the count, every second tap opens the
                // dialog, however far apart the taps are.
                if (clickCount==2){
                    showMerchantIdDialog();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking under the name ShopDetail ends on pause and starts on resume, so it
        // brackets each span while the screen is in the foreground.
        trackPageEnd("ShopDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("ShopDetail");
    }

}
