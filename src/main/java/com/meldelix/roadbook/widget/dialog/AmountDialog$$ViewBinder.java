/*
 * Binds AmountDialog's amount picker and commit button by id and releases them. The ViewUnbinder
 * constructor does the lookups and fills the dialog's fields; unbind sets them to null and drops
 * the dialog reference.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.AmountView;

public class AmountDialog$$ViewBinder<T extends AmountDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends AmountDialog> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // mAvCount must resolve to an AmountView, or the lookup throws with the quoted field
            // name in its message.
            target.mAvCount = finder.findRequiredViewAsType(source, R.id.av_count, "field 'mAvCount'", AmountView.class);
            target.mTvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mAvCount = null;
            target.mTvCommit = null;

            // Clearing target is what makes a repeated unbind throw at the null check above.
            this.target = null;
        }
    }
}
