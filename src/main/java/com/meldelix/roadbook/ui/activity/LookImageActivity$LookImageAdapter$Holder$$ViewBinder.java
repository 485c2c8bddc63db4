package com.meldelix.roadbook.ui.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.scaleimage.ScaleView;

/**
 * Binds the per-page Holder fields inside each inflated item_look_image view.
 */
public class LookImageActivity$LookImageAdapter$Holder$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.LookImageActivity.LookImageAdapter.Holder> implements butterknife.a.c_2<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new LookImageActivity$LookImageAdapter$Holder$$ViewBinder.HolderViewUnbinder<>(target, finder, source);
    }

    /**
     * Each Holder gets its own views, so every pager page binds independently of the others.
     */
    protected static class HolderViewUnbinder<T extends com.meldelix.roadbook.ui.activity.LookImageActivity.LookImageAdapter.Holder> implements Unbinder {
        protected T target;

        protected HolderViewUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.mIvImage = finder.a(source, R.id.iv_image, "field 'mIvImage'", ScaleView.class);
            target.mProgress = finder.a(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
            target.mTvCopy = finder.a(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
        }
    }
}
