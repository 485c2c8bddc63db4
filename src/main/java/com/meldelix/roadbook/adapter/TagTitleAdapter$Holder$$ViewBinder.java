/*
 * Binds a TagTitleAdapter.Holder's item layout, indicator text and name text from a row source,
 * and clears them on request. bind returns a TagTitleHolderUnbinder. Its constructor looks the
 * three views up and keeps the holder. Its unbind nulls the fields and then the holder reference,
 * so a second call throws.
 */
package com.meldelix.roadbook.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class TagTitleAdapter$Holder$$ViewBinder<T extends TagTitleAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TagTitleHolderUnbinder<T>(target, finder, source);
    }

    protected static class TagTitleHolderUnbinder<T extends TagTitleAdapter.Holder> implements Unbinder {
        protected T target;

        protected TagTitleHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails with its quoted field name if that id is missing from the row
            // layout.
            target.mLlItem = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
            // mTvLine is filled from the id tv_tag, so this field name does not match its id.
            target.mTvLine = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvLine'", TextView.class);
            target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran for this binding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLlItem = null;
            target.mTvLine = null;
            target.mTvName = null;

            this.target = null;
        }
    }
}
