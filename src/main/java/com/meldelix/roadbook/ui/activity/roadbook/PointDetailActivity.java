/*
 * Shows the details of one scenic point: cover photo, photo count, name, suggested visit length,
 * price, opening hours, address and intro. initView reads the route entry from the intent and asks
 * a PointDetailPresenter to load the detail; the presenter answers through onPointDetailLoaded or
 * onError2, and both hide the loading layout. The loaded scene is kept in a field so that tapping
 * the cover can open the image gallery for it. The activity is registered on the default EventBus
 * from initView until onDestroy, and closes itself when a POINTDETAIL event arrives.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.presenter.PointDetailPresenter;
import com.meldelix.roadbook.presenter.PointDetailView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.PointDetailResp;
import com.meldelix.roadbook.model.RoadBookModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PointDetailActivity extends BaseActivity implements View.OnClickListener, PointDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.rl_cover)
    RelativeLayout mRlCover;
    @BindView(R.id.tv_pic_cnt)
    TextView mTvPicCnt;
    @BindView(R.id.tv_point_title)
    TextView mTvPointTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.tv_play_during)
    TextView mTvPlayDuring;
    @BindView(R.id.tv_price_info)
    TextView mTvPriceInfo;
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Stays null until a load succeeds with a scene, and onClick relies on that to ignore cover
     * taps before then.
     */
    private RoadBookModel scene;
    private PointDetailPresenter presenter;

    /**
     * Fades the image in over a solid colour placeholder and center-crops it to fill the view.
     */
    private void loadCover(String url, ImageView imageView) {
        GlideApp.with(this)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.color.random_1)
                .transform(new CenterCrop())
                .into(imageView);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, mToolbar);
        // Needed for onEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mFlBack.setOnClickListener(this);
        mRlCover.setOnClickListener(this);
        // The intent must carry a GetGpsRouteModel under "data", since its fields are read on the
        // next lines without a null check.
        GetGpsRouteModel getGpsRouteModel = (GetGpsRouteModel) getIntent().getSerializableExtra("data");
        presenter = new PointDetailPresenter(this);
        presenter.loadPointDetail(getGpsRouteModel.sceneid, getGpsRouteModel.parentid, getGpsRouteModel.cityid);
    }

    @Override
    public void onPointDetailLoaded(PointDetailResp data) {
        // The loading layout is hidden before the null check, so it disappears even when no scene
        // came back.
        mLlLoad.setVisibility(View.GONE);
        scene = data.scene;
        if (scene != null) {
            // the cover goes first in the comma-separated picture list
            if (!TextUtils.isEmpty(scene.cover)) {
                // Puts the cover in front of the other pictures: cover "a.jpg" with pic
                // "b.jpg,c.jpg" gives "a.jpg,b.jpg,c.jpg", and an empty pic gives just "a.jpg".
                scene.pic = TextUtils.isEmpty(scene.pic) ? scene.cover : scene.cover + "," + scene.pic;
            }
            String[] arr = scene.pic.split(",");
            if (arr.length > 0) {
                // Only the first entry, which is the cover whenever one was set, is shown,
                // requested at width 1080.
                loadCover(CommonUtils.buildImageUrl(arr[0], 1080), mIvCover);
                ViewGroup.LayoutParams layoutParams = mRlCover.getLayoutParams();
                // The cover container becomes a square whose side is screenWidth.
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
                mRlCover.setLayoutParams(layoutParams);
            }
            mTvPicCnt.setText(scene.piccnt + "张照片");
            mTvPointTitle.setText(scene.name);
            // Durations under 60 show as minutes; otherwise the value is divided by 60 and rounded
            // half up, so 90 shows 2 hours and 60 shows 1 hour.
            if (scene.playduring < 60) {
                mTvPlayDuring.setText(String.format("建议游玩%s分钟", scene.playduring));
            } else
                mTvPlayDuring.setText(String.format("建议游玩%s小时", Math.round(scene.playduring / 60.0)));
            mTvPriceInfo.setText(scene.priceinfo);
            mTvOpenTime.setText(scene.opentime);
            mTvAddress.setText(scene.address);
            mTvSubTitle.setText(scene.intro);
        }
    }

    @Override
    public void onError2(String msg) {
        // scene stays null after a failure, so cover taps are ignored.
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_detail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_cover:
                if (scene == null)
                    return;
                // Opens the gallery for this scene, identified by its id with image type "scene"
                // and titled with its name.
                Intent intent = new Intent(PointDetailActivity.this, RoadBookImageActivity.class);
                intent.putExtra("title", scene.name);
                intent.putExtra("typeid", scene.id);
                intent.putExtra("imgtype", "scene");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking under "TripScene" starts here and ends in onPause, so each visible period
        // is counted once.
        trackPageStart("TripScene");
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd("TripScene");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Any other event type is ignored.
        if (event.type == Event.EventType.POINTDETAIL) {
            finish();
        }
    }
}
