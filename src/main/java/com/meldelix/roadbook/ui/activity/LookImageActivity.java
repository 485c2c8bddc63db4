/*
 * Shows a swipeable, full-screen set of images taken from the PhotoModel passed in the "data"
 * extra, opening at the "position" extra. initView reads the intent and, only if a model is
 * present, copies its images and builds the ViewPager with LookImageAdapter. Each page inflates a
 * view, binds a Holder to it and loads the image through Glide, while a progress listener keyed by
 * the URL updates that page's bar. Tapping an image closes the screen with a fade.
 */
package com.meldelix.roadbook.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.http.interceptor.ProgressManager;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.PhotoModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.ProgressListener;
import com.meldelix.roadbook.widget.magicindicator.MagicIndicator;
import com.meldelix.roadbook.widget.scaleimage.ScaleView;

import java.util.ArrayList;
import java.util.List;

public class LookImageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;

    private PhotoModel photoModel;//图片实体
    /**
     * Filled once from the model; the adapter's count and pages read this list directly.
     */
    private List<ImageEntity> imageEntities = new ArrayList<>();//图片实体
    private int position = 0;

    /**
     * 初始化数据
     */
    private void loadIntent() {
        position = getIntent().getIntExtra("position", 0);
        photoModel = (PhotoModel) getIntent().getSerializableExtra("data");
        // Without a model nothing is added and no adapter is set, so the pager stays empty.
        if (null == photoModel) {
            return;
        }
        imageEntities.addAll(photoModel.imageEntities);
        setupViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        mViewPager.setCurrentItem(0);
        LookImageAdapter adapter = new LookImageAdapter(this);
        mViewPager.setAdapter(adapter);
        // The requested page is applied after the adapter is attached, so a position of 3 opens
        // the fourth image.
        mViewPager.setCurrentItem(position);
        // Keeps one page on each side alive, so neighbours are loaded before a swipe reaches them.
        mViewPager.setOffscreenPageLimit(1);
        mIndicator.setVisibility(View.GONE);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        loadIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_image;
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd("LookImage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("LookImage");
    }

    class LookImageAdapter extends PagerAdapter {

        private Context context;
        /**
         * Replaced on every instantiateItem, so it refers only to the most recently built page;
         * each page's loading callbacks capture their own Holder.
         */
        private Holder holder;
        private LayoutInflater inflater;

        public LookImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageEntities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view and Holder are built for each page; nothing is recycled, and destroyItem
            // just removes the view.
            View view = inflater.inflate(R.layout.item_look_image, container, false);
            // 获取控件
            holder = new Holder(view);
            // 设置数据
            holder.bindImage(imageEntities.get(position));

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        class Holder implements View.OnClickListener {
            @BindView(R.id.iv_image)
            ScaleView mIvImage;
            @BindView(R.id.progress)
            ProgressBar mProgress;
            @BindView(R.id.tv_copy)
            TextView mTvCopy;


            public Holder(View view) {
                ButterKnife.bind(this, view);
                mIvImage.setOnClickListener(this);
            }

            public void bindImage(final ImageEntity entity) {

                // The copy label appears only when isDebugMode() is true; tapping it passes the
                // image's resid to speak.
                if (isDebugMode()) {
                    mTvCopy.setVisibility(View.VISIBLE);
                    mTvCopy.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(View v) {
                            speak(entity.resid);
                        }
                    });
                }else {
                    mTvCopy.setVisibility(View.GONE);
                }


                final String url = CommonUtils.buildImageUrl(entity.resid, 0);
                // The listener is registered under the URL before the load starts, so progress
                // reported for that URL reaches this page's bar; both Glide callbacks remove it
                // again.
                ProgressManager.addListener(url, new ProgressListener() {
                    @Override
                    public void onIndexChanged(int progress) {
                        mProgress.setProgress(progress);//进度
                    }
                });
                // Memory and disk caches are both skipped, so every time a page is built its image
                // is fetched again.
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true)
                        .placeholder(R.color.black).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                GlideApp.with((Context) context).load(url).apply(requestOptions).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                ProgressManager.removeListener(url);
                                mProgress.setVisibility(View.GONE);
                                // Returning false lets Glide go on to update the target as usual;
                                // only the progress bar is hidden here.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                ProgressManager.removeListener(url);
                                mProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(mIvImage);
            }

            @Override
            public void onClick(View v) {
                // Only the image is wired to this listener; a tap closes the whole viewer with a
                // fade-out.
                switch (v.getId()) {
                    case R.id.iv_image:
                        finish();
                        overridePendingTransition(0, android.R.anim.fade_out);
                        break;
                }
            }
        }
    }
}
