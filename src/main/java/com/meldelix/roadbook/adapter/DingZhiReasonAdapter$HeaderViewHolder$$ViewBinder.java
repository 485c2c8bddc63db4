/*
 * Fills the single heading text field of DingZhiReasonAdapter.HeaderViewHolder from a source and
 * returns an Unbinder that clears it. The lookup runs when the binding is created, and unbind may
 * run once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class DingZhiReasonAdapter$HeaderViewHolder$$ViewBinder<T extends DingZhiReasonAdapter.HeaderViewHolder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    return new HeaderViewHolderBinding<>(target, finder, source);
  }

  protected static class HeaderViewHolderBinding<T extends DingZhiReasonAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected HeaderViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Required lookup: a layout without tv_head fails here, naming the quoted field.
      target.mTvHead = finder.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws if unbind already ran, since target is then null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvHead = null;

      // Nulled last so the check above catches repeated calls.
      this.target = null;
    }
  }
}
