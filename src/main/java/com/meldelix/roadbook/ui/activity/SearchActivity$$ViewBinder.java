/*
 * Binds the search screen's views to a SearchActivity. bind returns an unbinder whose constructor
 * looks up nine views by id in the given source. It writes each one straight into the target's
 * package-visible fields, and unbind later drops the unbinder's reference to the target.
 */
package com.meldelix.roadbook.ui.activity;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;

public class SearchActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.SearchActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder,
                         final T target, Object source) {
        // All the lookups happen inside the constructor, so every field is set by the time bind
        // returns.
        return new SearchViewUnbinder<>(target, finder, source);
    }

    protected static class SearchViewUnbinder<T extends com.meldelix.roadbook.ui.activity.SearchActivity>
            implements Unbinder {
        protected T target;

        protected SearchViewUnbinder(T target,
                                     Finder finder, Object source) {
            this.target = target;

            // A lookup fails with an error naming the quoted field if the id is absent or the view
            // is not of the given class, so the layout must contain all nine ids.
            target.mEtSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
            target.mFlClear = finder.findRequiredViewAsType(source, R.id.fl_clear, "field 'mFlClear'", FrameLayout.class);
            target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", SlidingTabLayoutNoViewPager.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
            target.mLlHistory = finder.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
            target.mTvClear = finder.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Only the unbinder's own reference is cleared; the views stay assigned in the
            // activity's fields.
            target = null;
        }
    }
}
