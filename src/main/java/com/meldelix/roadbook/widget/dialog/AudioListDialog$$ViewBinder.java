/*
 * Binds AudioListDialog's trip title, close button and route list by id and clears them again.
 * bind performs all three lookups at once, and each throws if its view is missing or of another
 * type. unbind sets the fields to null and drops the dialog, so any further unbind call throws.
 */
package com.meldelix.roadbook.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class AudioListDialog$$ViewBinder<T extends AudioListDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends AudioListDialog> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field names only label the error raised when a lookup fails.
            target.mTvTripName = finder.findRequiredViewAsType(source, R.id.tv_trip_name, "field 'mTvTripName'", TextView.class);
            target.mFlClose = finder.findRequiredViewAsType(source, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvTripName = null;
            target.mFlClose = null;
            target.mRecyclerView = null;

            this.target = null;
        }
    }
}
