/*
 * Fills the title and subtitle fields of DingZhiInfoDetailAdapter.ViewHolder from a source by
 * resource id and returns an Unbinder that clears them again. Both lookups happen when the binding
 * is created, and unbind may run once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class DingZhiInfoDetailAdapter$ViewHolder$$ViewBinder<T extends DingZhiInfoDetailAdapter.ViewHolder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }

  protected static class ViewHolderBinding<T extends DingZhiInfoDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout without tv_title or tv_subtitle fails here, with
      // the quoted field name, instead of leaving the field null.
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvTitle = null;
      target.mTvSubTitle = null;

      // Nulled after the fields so the check above works.
      this.target = null;
    }
  }
}
