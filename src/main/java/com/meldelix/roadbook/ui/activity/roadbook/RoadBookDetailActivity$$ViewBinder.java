/*
 * Connects RoadBookDetailActivity to its layout. It looks up each view by resource id, casts it to
 * the field's type and stores it on the activity. It also attaches click listeners that call the
 * activity's tryListen, useRoadBook and back methods. The caller keeps the returned
 * ActivityUnbinder; its unbind call drops the activity reference.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.likebutton.LikeButton;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;

public class RoadBookDetailActivity$$ViewBinder<T extends RoadBookDetailActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups and listener wiring happen in the ActivityUnbinder constructor, so binding
        // is finished when this returns.
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends RoadBookDetailActivity> implements Unbinder {
        protected T target;

        /**
         * These keep the views that received click listeners. Only the listener needs backView, so
         * it has no activity field.
         */
        private View backView;
        private View tryListenView;
        private View useRoadBookView;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType fails with the quoted field description when the id is
            // missing from the layout or has another view type. Every id bound here must exist in
            // the activity's layout.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
            target.mTvRoadTitle = finder.findRequiredViewAsType(source, R.id.tv_road_book_title, "field 'mTvRoadTitle'", TextView.class);
            target.mTvMile = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMile'", TextView.class);
            target.mTvPointCnt = finder.findRequiredViewAsType(source, R.id.tv_point_cnt, "field 'mTvPointCnt'", TextView.class);
            target.mTvDuration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
            target.mTvSeason = finder.findRequiredViewAsType(source, R.id.tv_season, "field 'mTvSeason'", TextView.class);
            target.mTvIntro = finder.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
            target.mTvViewPointIntro = finder.findRequiredViewAsType(source, R.id.tv_view_point_intro, "field 'mTvViewPointIntro'", TextView.class);
            // This view backs both a field and a click method. It is looked up once, cast for the
            // field, then reused for the listener rather than searched again.
            view = finder.findRequiredView(source, R.id.iv_try_listen, "field 'mIvTryListen' and method 'tryListen'");
            target.mIvTryListen = (ImageView) finder.castView(view, R.id.iv_try_listen, "field 'mIvTryListen'");
            tryListenView = view;
            // DebouncingOnClickListener drops rapid repeat clicks, so tryListen is not toggled
            // twice by one double tap.
            tryListenView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.tryListen();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'useRoadBook'");
            target.mTvAction = (TextView) finder.castView(view, R.id.tv_action, "field 'mTvAction'");
            useRoadBookView = view;
            useRoadBookView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.useRoadBook();
                }
            });
            target.mLikeBtn = finder.findRequiredViewAsType(source, R.id.like_btn, "field 'mLikeBtn'", LikeButton.class);
            backView = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.back();
                }
            });
        }

        @Override
        public void unbind() {
            // Only the target reference is cleared. The views and their listeners stay as they
            // were set.
            this.target = null;
        }
    }
}
