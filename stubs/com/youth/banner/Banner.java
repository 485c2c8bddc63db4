// Stand-in for youth's Banner (1.4.x carousel, not served): a ViewPager with one page per image, each filled by the
// image loader; turns pages every delayTime when auto play is on. Indicator gravity and style are kept, not drawn.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Touching the pager does not pause auto play, as it does in the library's banner.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private List<?> images = new ArrayList<>();
    private boolean autoPlay = true;
    private int delayTime = 2000, indicatorGravity, bannerStyle;

    private final Runnable turn = new Runnable() {
        @Override public void run() {
            if (pages.size() > 1) {
                // From the last page this jumps back to the first, scrolling across every page;
                // the library's banner adds edge pages so it wraps forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) { this(context, null); }
    public Banner(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface loader) { imageLoader = loader; return this; }
    public Banner setImages(List<?> list) { images = list == null ? new ArrayList<>() : list; return this; }
    public Banner isAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }
    public Banner setDelayTime(int delayTime) { this.delayTime = delayTime; return this; }
    public Banner setIndicatorGravity(int gravity) { indicatorGravity = gravity; return this; }
    public Banner setBannerStyle(int style) { bannerStyle = style; return this; }

    @SuppressWarnings("unchecked")
    public Banner start() {
        handler.removeCallbacks(turn);
        pages.clear();
        for (Object image : images) {
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), image, view);
            pages.add(view);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return pages.size(); }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        if (autoPlay) handler.postDelayed(turn, delayTime);
        return this;
    }

    public int getCurrentItem() { return pager.getCurrentItem(); }

    @Override protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
