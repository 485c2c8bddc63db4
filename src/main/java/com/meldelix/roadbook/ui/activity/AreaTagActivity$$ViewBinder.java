/*
 * Binds the six views that AreaTagActivity declares with @BindView into its fields by resource id,
 * among them the SmartRefreshLayout and the Toolbar. bind returns an unbinder whose constructor
 * does every lookup, and a missing or wrongly typed view fails on its own line.
 */
package com.meldelix.roadbook.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AreaTagActivity$$ViewBinder<T extends AreaTagActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AreaTagUnbinder<>(target, finder, source);
    }

    /**
     * Keeps only the target, so that unbind can release it.
     */
    protected static class AreaTagUnbinder<T extends AreaTagActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup reads one id from source and writes one field, independent of the others.
         */
        protected AreaTagUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Clears just this reference; the activity's view fields stay set.
            target = null;
        }
    }
}
