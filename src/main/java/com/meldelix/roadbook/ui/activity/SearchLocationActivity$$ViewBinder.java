/*
 * Binds the location-search screen's five views into a SearchLocationActivity. The unbinder's
 * constructor finds each view by id in the source and assigns it to the matching field, and unbind
 * releases the target reference.
 */
package com.meldelix.roadbook.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLocationActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.SearchLocationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new LocationViewUnbinder<>(target, finder, source);
    }

    protected static class LocationViewUnbinder<T extends com.meldelix.roadbook.ui.activity.SearchLocationActivity>
            implements Unbinder {
        protected T target;

        protected LocationViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A missing id or a view of another class makes the lookup fail with an error naming
            // the quoted field; note that the list's id here is recyclerview.
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mFlClear = finder.findRequiredViewAsType(source, R.id.fl_clear, "field 'mFlClear'", FrameLayout.class);
            target.mEtSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        }

        @Override
        public void unbind() {
            // The activity's view fields are left as they are.
            target = null;
        }
    }
}
