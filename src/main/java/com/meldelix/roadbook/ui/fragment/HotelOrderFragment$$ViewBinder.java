/*
 * Binds the hotel order fragment's recycler view and loading layout by id from a source view. bind
 * returns an unbinder, and its constructor does the lookups and assigns them to the fragment's
 * fields.
 */
package com.meldelix.roadbook.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class HotelOrderFragment$$ViewBinder<T extends HotelOrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HotelOrderUnbinder<>(target, finder, source);
    }

    protected static class HotelOrderUnbinder<T extends HotelOrderFragment> implements Unbinder {
        protected T target;

        protected HotelOrderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup requires the id to be present with a matching type, and the string names
            // the field in the error raised otherwise.
            target.mRecyclerView =finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
            target.mLlLoad =finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Clears only the unbinder's reference; the fragment's view fields keep the bound
            // views.
            target = null;
        }
    }
}
