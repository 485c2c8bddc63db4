/*
 * Binds the cover image, title and card of a RadioViewPagerAdapter.Holder from a page layout and
 * can release them. bind returns a RadioHolderUnbinder, which looks up the three views in its
 * constructor and remembers the holder. unbind nulls the three fields and then the holder
 * reference, after which a repeat call throws.
 */
package com.meldelix.roadbook.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class RadioViewPagerAdapter$Holder$$ViewBinder<T extends RadioViewPagerAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RadioHolderUnbinder<T>(target, finder, source);
    }

    protected static class RadioHolderUnbinder<T extends RadioViewPagerAdapter.Holder> implements Unbinder {
        protected T target;

        protected RadioHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with the quoted field name if the page layout lacks that
            // id.
            target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            // mCard is typed as CardView, so the card view in the layout must be that class or the
            // typed lookup fails.
            target.mCard = finder.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvCover = null;
            target.mTvTitle = null;
            target.mCard = null;

            this.target = null;
        }
    }
}
