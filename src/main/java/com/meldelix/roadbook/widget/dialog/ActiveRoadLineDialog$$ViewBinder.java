/*
 * Binds the three text views of ActiveRoadLineDialog by id and clears them again. bind creates a
 * ViewUnbinder whose constructor looks up each view in the source and stores it in the dialog's
 * package-visible fields. unbind later sets those fields to null and drops its reference to the
 * dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class ActiveRoadLineDialog$$ViewBinder<T extends ActiveRoadLineDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ActiveRoadLineDialog> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing or the view is not a TextView;
            // the quoted field name goes into that error message.
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mTvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
            target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvTitle = null;
            target.mTvLeft = null;
            target.mTvRight = null;

            this.target = null;
        }
    }
}
