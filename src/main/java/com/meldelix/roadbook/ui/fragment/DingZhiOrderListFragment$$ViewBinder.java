/*
 * Binds the order list fragment's recycler view and loading layout to views found by id. Each
 * lookup is required, so a layout missing either id fails at bind time. unbind only drops the
 * stored fragment reference. The fragment's fields keep their views, and a repeated call does not
 * throw.
 */
package com.meldelix.roadbook.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class DingZhiOrderListFragment$$ViewBinder<T extends DingZhiOrderListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<T>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends DingZhiOrderListFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name appears only in the error raised when the view is missing or
            // of another class.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Only the reference held here is cleared; mRecyclerView and mLlLoad on the fragment
            // are left set.
            target = null;
        }
    }
}
