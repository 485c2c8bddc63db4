/*
 * Connects RoadBookGroupDetailActivity to its layout: bind looks up thirteen views by id in the
 * given source and stores each one in the matching activity field, and the returned Unbinder later
 * clears those same fields. Each lookup is required and typed, so a missing id or a view of
 * another class fails at bind time with an error naming the field, not later as a null or a cast
 * error. No click listeners are attached here, so the activity wires its own.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class RoadBookGroupDetailActivity$$ViewBinder<T extends RoadBookGroupDetailActivity> implements ViewBinder<T> {
    public RoadBookGroupDetailActivity$$ViewBinder() {
    }

    /**
     * Each call builds a new Binding; the Finder searches for views inside source, which is the
     * activity or view holding the inflated layout.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends RoadBookGroupDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Lookups run in field order, and the first failing one throws out of the constructor,
         * leaving the fields before it already set on the target.
         */
        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mIvWeather = finder.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
            target.mTvWeather = finder.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
            target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
            target.mTvAction = finder.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mTvImgCnt = finder.findRequiredViewAsType(source, R.id.tv_img_cnt, "field 'mTvImgCnt'", TextView.class);
            target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
            target.mRecycerFun = finder.findRequiredViewAsType(source, R.id.recycler_view_fun, "field 'mRecycerFun'", RecyclerView.class);
            target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
            target.mTvSubTitleLong = finder.findRequiredViewAsType(source, R.id.tv_subtitle_long, "field 'mTvSubTitleLong'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        }

        /**
         * The guard makes unbind single use: this.target is nulled as the last step, so a second
         * call throws.
         */
        public void unbind() {
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Dropping these references lets the views be collected with their layout while
                // the activity object lives on; any later access to these fields sees null.
                target.mScrollView = null;
                target.mFlBack = null;
                target.mIvWeather = null;
                target.mTvWeather = null;
                target.mTvCity = null;
                target.mTvAction = null;
                target.mTvTitle = null;
                target.mTvImgCnt = null;
                target.mIvCover = null;
                target.mRecycerFun = null;
                target.mTvSubTitle = null;
                target.mTvSubTitleLong = null;
                target.mRecyclerView = null;
                this.target = null;
            }
        }
    }
}
