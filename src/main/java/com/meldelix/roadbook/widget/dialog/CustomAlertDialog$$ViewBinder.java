/*
 * Attaches the six views of a CustomAlertDialog's layout to its fields, and later clears them.
 * bind does every required lookup at once in the unbinder's constructor. unbind sets the same
 * fields to null and drops its target, so a second unbind on the same unbinder throws.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

// Generated code from Butter Knife. Do not modify!
public class CustomAlertDialog$$ViewBinder<T extends CustomAlertDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new CustomAlertUnbinder<>(target, finder, source);
  }

  protected static class CustomAlertUnbinder<T extends CustomAlertDialog> implements Unbinder {
    protected T target;

    protected CustomAlertUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
      // The close control is looked up as a FrameLayout rather than an image, matching the
      // dialog's mFlClose field.
      target.mFlClose = finder.findRequiredViewAsType(source, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
      target.mTvNegative = finder.findRequiredViewAsType(source, R.id.tv_negative, "field 'mTvNegative'", TextView.class);
      target.mTvPositive = finder.findRequiredViewAsType(source, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target shows this unbinder has already cleared its bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvIcon = null;
      target.mFlClose = null;
      target.mTvTitle = null;
      target.mTvSubTitle = null;
      target.mTvNegative = null;
      target.mTvPositive = null;

      this.target = null;
    }
  }
}
