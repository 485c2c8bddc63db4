/*
 * Fills a RandomNaviActivity's view fields from a layout source: bind hands everything to an
 * ActivityUnbinder, whose constructor looks up sixteen ids through the Finder and casts each view
 * to its field's declared type. Every lookup is required, so a missing id or a wrong view type
 * fails during binding rather than later inside the activity. The unbinder keeps a reference to
 * the target, but its unbind body is empty and leaves the fields set.
 */
package com.meldelix.roadbook.ui.activity.random;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;
import com.loopeer.shadow.ShadowView;

public class RandomNaviActivity$$ViewBinder<T extends RandomNaviActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All binding happens inside the unbinder's constructor, so the returned object is the
        // only handle the caller gets back.
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends RandomNaviActivity> implements Unbinder {
        protected T target;

        /**
         * Each assignment is an independent lookup, so their order does not matter. The quoted
         * third argument is only the description used in the error when a view is missing.
         */
        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mShadow = finder.findRequiredViewAsType(source, R.id.shadow_view, "field 'mShadow'", ShadowView.class);
            target.mEtBegin = finder.findRequiredViewAsType(source, R.id.et_begin, "field 'mEtBegin'", TextView.class);
            target.mEtEnd = finder.findRequiredViewAsType(source, R.id.et_end, "field 'mEtEnd'", TextView.class);
            target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
            target.mLlBottomSheet = finder.findRequiredViewAsType(source, R.id.ll_bottom_sheet, "field 'mLlBottomSheet'", LinearLayout.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
            target.mLlPath = finder.findRequiredViewAsType(source, R.id.ll_path_1, "field 'mLlPath'", LinearLayout.class);
            target.mTvTotalTime = finder.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
            target.mTvTotalDistance = finder.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
            target.mRvPath = finder.findRequiredViewAsType(source, R.id.rv_path, "field 'mRvPath'", RecyclerView.class);
            target.mLlVoice = finder.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
            target.mIvArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
            target.mTvNavi = finder.findRequiredViewAsType(source, R.id.tv_begin_navi, "field 'mTvNavi'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
        }
    }
}
