/*
 * Binds the thirteen views that ActiveTaskActivity declares with @BindView straight into the
 * activity's fields, each found by resource id in source and cast to its declared type. bind hands
 * all the work to ActiveTaskUnbinder, whose constructor performs every lookup, so the fields are
 * set before bind returns. A missing or wrongly typed view makes findRequiredViewAsType fail, and
 * the quoted field name is used in that failure's message.
 */
package com.meldelix.roadbook.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class ActiveTaskActivity$$ViewBinder<T extends ActiveTaskActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActiveTaskUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target only so that unbind has something to release; it keeps no references to the
     * views themselves.
     */
    protected static class ActiveTaskUnbinder<T extends ActiveTaskActivity> implements Unbinder {
        protected T target;

        protected ActiveTaskUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each line looks up one id and writes one field, independent of the others, so their
            // order does not matter.
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mLlGroup = finder.findRequiredViewAsType(source, R.id.ll_share_group, "field 'mLlGroup'", LinearLayout.class);
            target.mLlCircle = finder.findRequiredViewAsType(source, R.id.ll_share_circle, "field 'mLlCircle'", LinearLayout.class);
            target.mRlShare = finder.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
            target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
            target.mTvDesc2 = finder.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'mTvDesc2'", TextView.class);
            target.mLlCircleLayout = finder.findRequiredViewAsType(source, R.id.ll_circle_layout, "field 'mLlCircleLayout'", LinearLayout.class);
            target.mLlCopy = finder.findRequiredViewAsType(source, R.id.ll_copy_wx, "field 'mLlCopy'", LinearLayout.class);
            target.mTvKf = finder.findRequiredViewAsType(source, R.id.tv_kf_wx, "field 'mTvKf'", TextView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
        }

        @Override
        public void unbind() {
            // Only the binder's own reference is dropped; the view fields already written into the
            // activity keep their values.
            target = null;
        }
    }
}
