package com.meldelix.roadbook.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AvatarAdapter$Holder$$ViewBinder<T extends com.meldelix.roadbook.adapter.AvatarAdapter.Holder> implements butterknife.a.c_2<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        // Looks up the single icon view at construction; the returned Unbinder holds the target.
        return new AvatarHolderUnbinder<T>(target, finder, source);
    }

    protected static class AvatarHolderUnbinder<T extends com.meldelix.roadbook.adapter.AvatarAdapter.Holder> implements Unbinder {
        protected T target;

        protected AvatarHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            // Fails when iv_vote_icon is missing from the layout or is not an ImageView.
            target.mIvIcon = finder.a(source, R.id.iv_vote_icon, "field 'mIvIcon'", ImageView.class);
        }
    }
}
