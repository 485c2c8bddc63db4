/*
 * Binds the single image view of a MerchantImageAdapter.Holder and clears it later. bind returns
 * MerchantImageHolderUnbinder, whose constructor finds iv_res and stores the holder. unbind nulls
 * mIvRes and then the stored holder, so calling it twice throws.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class MerchantImageAdapter$Holder$$ViewBinder<T extends MerchantImageAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MerchantImageHolderUnbinder<T>(target, finder, source);
    }

    protected static class MerchantImageHolderUnbinder<T extends MerchantImageAdapter.Holder> implements Unbinder {
        protected T target;

        protected MerchantImageHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The lookup fails, naming field mIvRes in its message, if the layout has no iv_res
            // view.
            target.mIvRes = finder.findRequiredViewAsType(source, R.id.iv_res, "field 'mIvRes'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran once for this binding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvRes = null;

            this.target = null;
        }
    }
}
