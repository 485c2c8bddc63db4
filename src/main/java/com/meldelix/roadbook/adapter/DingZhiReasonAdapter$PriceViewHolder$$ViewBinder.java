/*
 * Fills the price, title and subtitle text fields of DingZhiReasonAdapter.PriceViewHolder from a
 * source by resource id and returns an Unbinder that clears them. All three lookups run when the
 * binding is created, and unbind may run once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class DingZhiReasonAdapter$PriceViewHolder$$ViewBinder<T extends DingZhiReasonAdapter.PriceViewHolder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    return new PriceViewHolderBinding<>(target, finder, source);
  }

  protected static class PriceViewHolderBinding<T extends DingZhiReasonAdapter.PriceViewHolder> implements Unbinder {
    protected T target;

    protected PriceViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing tv_price, tv_title or tv_subtitle fails here
      // with the quoted field name rather than leaving a field null.
      target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvPrice = null;
      target.mTvTitle = null;
      target.mTvSubTitle = null;

      // Nulled after the fields so the check above detects repeats.
      this.target = null;
    }
  }
}
