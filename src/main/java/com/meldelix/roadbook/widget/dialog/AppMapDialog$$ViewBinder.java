/*
 * Binds the four rows of AppMapDialog, one per map app plus cancel, by id and clears them later.
 * bind builds a ViewUnbinder whose constructor assigns every field, so all four views must exist
 * in the layout the dialog sets. unbind resets them to null and refuses a second call.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class AppMapDialog$$ViewBinder<T extends AppMapDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends AppMapDialog> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws if its id is missing or the view is not a TextView.
            target.mTvBaiDu = finder.findRequiredViewAsType(source, R.id.tv_baidu, "field 'mTvBaiDu'", TextView.class);
            target.mTvGaoDe = finder.findRequiredViewAsType(source, R.id.tv_gaode, "field 'mTvGaoDe'", TextView.class);
            target.mTvGoogle = finder.findRequiredViewAsType(source, R.id.tv_google, "field 'mTvGoogle'", TextView.class);
            target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: null means unbind has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvBaiDu = null;
            target.mTvGaoDe = null;
            target.mTvGoogle = null;
            target.mTvCancel = null;

            this.target = null;
        }
    }
}
