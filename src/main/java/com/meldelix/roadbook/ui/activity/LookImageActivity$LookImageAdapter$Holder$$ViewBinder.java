/*
 * Fills a pager page Holder's image, progress bar and copy label from the view passed as source;
 * the unbinder's constructor does all three lookups through the Finder, and unbind drops only its
 * reference to the holder.
 */
package com.meldelix.roadbook.ui.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.scaleimage.ScaleView;

public class LookImageActivity$LookImageAdapter$Holder$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.LookImageActivity.LookImageAdapter.Holder> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        // Here the source is the inflated page view rather than an activity, since Holder binds
        // against a single page.
        return new LookImageActivity$LookImageAdapter$Holder$$ViewBinder.HolderViewUnbinder<>(target, finder, source);
    }

    protected static class HolderViewUnbinder<T extends com.meldelix.roadbook.ui.activity.LookImageActivity.LookImageAdapter.Holder> implements Unbinder {
        protected T target;

        protected HolderViewUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mIvImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ScaleView.class);
            target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
            target.mTvCopy = finder.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
        }

        @Override
        public void unbind() {
            // The holder's fields keep their views after this.
            target = null;
        }
    }
}
