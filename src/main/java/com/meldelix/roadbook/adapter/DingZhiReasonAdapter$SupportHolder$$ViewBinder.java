/*
 * Fills the five view fields of DingZhiReasonAdapter.SupportHolder from a source by resource id
 * and returns an Unbinder that clears them. The lookups run when the binding is created, and
 * unbind may run once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class DingZhiReasonAdapter$SupportHolder$$ViewBinder<T extends DingZhiReasonAdapter.SupportHolder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    return new SupportHolderBinding<>(target, finder, source);
  }

  protected static class SupportHolderBinding<T extends DingZhiReasonAdapter.SupportHolder> implements Unbinder {
    protected T target;

    protected SupportHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // left and right are looked up without a type, as plain Views, since only their visibility
      // is used; like the typed lookups below they are required and fail with the quoted field
      // name when absent.
      target.left = finder.findRequiredView(source, R.id.left, "field 'left'");
      target.right = finder.findRequiredView(source, R.id.right, "field 'right'");
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
      target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left = null;
      target.right = null;
      target.mTvTitle = null;
      target.mTvSubTitle = null;
      target.mIvIcon = null;

      // Nulled after the fields so the check above detects repeated calls.
      this.target = null;
    }
  }
}
