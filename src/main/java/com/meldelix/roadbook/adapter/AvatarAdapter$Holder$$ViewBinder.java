/*
 * Binds the single mIvIcon field of an AvatarAdapter.Holder to the iv_vote_icon ImageView and
 * clears it on unbind. The unbinder keeps the target between the two calls.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AvatarAdapter$Holder$$ViewBinder<T extends com.meldelix.roadbook.adapter.AvatarAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AvatarHolderUnbinder<T>(target, finder, source);
    }

    protected static class AvatarHolderUnbinder<T extends com.meldelix.roadbook.adapter.AvatarAdapter.Holder> implements Unbinder {
        protected T target;

        protected AvatarHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Fails if iv_vote_icon is missing from the row or is not an ImageView.
            target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_vote_icon, "field 'mIvIcon'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding twice throws, since the first call nulls the stored target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvIcon = null;

            this.target = null;
        }
    }
}
