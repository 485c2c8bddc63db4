/*
 * Binds the one text view of a HistoryAdapter.Holder and lets that binding be cleared later. bind
 * hands the finder, holder and source to HistoryHolderUnbinder, whose constructor looks the view
 * up and remembers the holder. unbind then nulls the holder's field and its own reference, so it
 * works once per bind.
 */
package com.meldelix.roadbook.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class HistoryAdapter$Holder$$ViewBinder<T extends HistoryAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HistoryHolderUnbinder<T>(target, finder, source);
    }

    protected static class HistoryHolderUnbinder<T extends HistoryAdapter.Holder> implements Unbinder {
        protected T target;

        protected HistoryHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name is the label for the error that ButterKnife raises if the
            // layout has no tv_history view.
            target.mTvHistory = finder.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is null only after an earlier unbind, so a second call throws rather than
            // passing quietly.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvHistory = null;

            this.target = null;
        }
    }
}
