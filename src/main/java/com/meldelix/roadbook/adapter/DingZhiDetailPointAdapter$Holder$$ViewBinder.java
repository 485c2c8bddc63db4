/*
 * Fills the four view fields of DingZhiDetailPointAdapter.Holder from a source by resource id and
 * returns an Unbinder that nulls them again. Every lookup happens when the binding object is
 * created, and its unbind may run once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class DingZhiDetailPointAdapter$Holder$$ViewBinder<T extends DingZhiDetailPointAdapter.Holder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    return new HolderBinding<>(target, finder, source);
  }

  protected static class HolderBinding<T extends DingZhiDetailPointAdapter.Holder> implements Unbinder {
    protected T target;

    protected HolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout lacking tv_index, iv_icon, tv_name or tv_subtitle
      // fails here with the quoted field name rather than leaving a field null.
      target.mTvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
      target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
      target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
      target.mTvSubtitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call, since the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvIndex = null;
      target.mIvIcon = null;
      target.mTvName = null;
      target.mTvSubtitle = null;

      // Nulled last so the check above detects repeated unbinds.
      this.target = null;
    }
  }
}
