/*
 * Binds the icon, title and subtitle views of a LayoutAdapter.Holder from a layout source, and
 * clears them again on request. bind returns a LayoutHolderUnbinder. Its constructor performs the
 * three lookups and keeps the holder. Its unbind nulls the three fields and then the kept holder,
 * which makes a second unbind fail.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class LayoutAdapter$Holder$$ViewBinder<T extends LayoutAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LayoutHolderUnbinder<T>(target, finder, source);
    }

    protected static class LayoutHolderUnbinder<T extends LayoutAdapter.Holder> implements Unbinder {
        protected T target;

        protected LayoutHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with the quoted field name if the row layout lacks that
            // id. The holder is therefore fully populated or binding fails.
            target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target shows the bindings were already cleared, so the call throws instead of
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvIcon = null;
            target.mTvTitle = null;
            target.mTvSubTitle = null;

            // Clearing target last sends any later unbind to the guard above, after the view
            // fields are already released.
            this.target = null;
        }
    }
}
