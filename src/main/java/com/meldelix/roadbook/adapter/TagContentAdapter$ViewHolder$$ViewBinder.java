/*
 * Binds the item layout, tag icon and tag text of a TagContentAdapter.ViewHolder and clears them
 * later. bind creates a TagHolderUnbinder, which finds the three views and keeps the holder.
 * unbind nulls them and then the holder reference, which makes a repeated call throw.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class TagContentAdapter$ViewHolder$$ViewBinder<T extends TagContentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TagHolderUnbinder<T>(target, finder, source);
    }

    protected static class TagHolderUnbinder<T extends TagContentAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected TagHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The click target mLlItem comes from ll_item, and that view must be a LinearLayout.
            target.mLlItem = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
            // mIvIcon is filled from the id iv_tag, so the field name and the id differ.
            target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvIcon'", ImageView.class);
            target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were cleared by an earlier unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLlItem = null;
            target.mIvIcon = null;
            target.mTvTag = null;

            this.target = null;
        }
    }
}
