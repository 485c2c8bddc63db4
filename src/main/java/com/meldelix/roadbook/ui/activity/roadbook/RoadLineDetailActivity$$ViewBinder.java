/*
 * Fills the view fields of a RoadLineDetailActivity from a view source and hands back an Unbinder
 * that later drops the activity reference. bind only builds the unbinder, and its constructor does
 * every lookup at once, so all fifteen fields are set by the time bind returns. Each lookup finds
 * a required view by resource id and casts it to the field's declared type. The quoted field text
 * labels the error if that view is missing.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoadLineDetailActivity$$ViewBinder<T extends RoadLineDetailActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The lookups run inside the constructor, so the target's fields are filled during this
        // call, before any caller can touch them.
        return new RoadLineDetailUnbinder<>(target, finder, source);
    }

    protected static class RoadLineDetailUnbinder<T extends RoadLineDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Butterknife's required lookup fails with an exception when the id is not in the source.
         * A layout missing any of these ids stops the bind at that line, and the fields after it
         * stay unset.
         */
        protected RoadLineDetailUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
            target.mIvBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
            target.mIvFav = finder.findRequiredViewAsType(source, R.id.iv_fav, "field 'mIvFav'", ImageView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mTvGoNow = finder.findRequiredViewAsType(source, R.id.tv_go, "field 'mTvGoNow'", TextView.class);
            target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
            target.mLlVoice = finder.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
            target.mLlAddStroke = finder.findRequiredViewAsType(source, R.id.ll_add_stroke, "field 'mLlAddStroke'", LinearLayout.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
            target.mIvTask = finder.findRequiredViewAsType(source, R.id.iv_task, "field 'mIvTask'", ImageView.class);
            target.mTvChange = finder.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", TextView.class);
            target.mTvDingZhi = finder.findRequiredViewAsType(source, R.id.tv_dingzhi, "field 'mTvDingZhi'", TextView.class);
        }

        @Override
        public void unbind() {
            // Only the target reference is cleared. The views already assigned to the activity's
            // fields stay assigned.
            this.target = null;
        }
    }
}
