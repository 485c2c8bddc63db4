/*
 * Binds four views of a MerchantOptionsAdapter.Holder: an icon, key text, value text and location
 * icon. bind creates a MerchantOptionsHolderUnbinder. Its constructor performs the required
 * lookups in order and keeps the holder. Its unbind nulls all four fields and then its own holder
 * reference. After that, a further unbind throws.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class MerchantOptionsAdapter$Holder$$ViewBinder<T extends MerchantOptionsAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MerchantOptionsHolderUnbinder<T>(target, finder, source);
    }

    protected static class MerchantOptionsHolderUnbinder<T extends MerchantOptionsAdapter.Holder> implements Unbinder {
        protected T target;

        protected MerchantOptionsHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup stops binding with an error naming its field if that id is absent from
            // the layout, so later fields are not set either.
            target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
            target.mTvKey = finder.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
            target.mTvValue = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
            target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target is the sign that this binding has already been released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvIcon = null;
            target.mTvKey = null;
            target.mTvValue = null;
            target.mIvLocation = null;

            // Dropping the holder reference lets the holder be collected independently of this
            // unbinder.
            this.target = null;
        }
    }
}
